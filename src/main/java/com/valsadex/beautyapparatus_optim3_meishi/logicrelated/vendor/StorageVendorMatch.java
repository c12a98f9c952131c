package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.vendor;

/**
 * 厂商校验: only devices of the vendors listed here are accepted.
 */
public class StorageVendorMatch {
    private static final String[] VENDORS = {"valsadex"};

    public static boolean vendorMatch(String vendor) {
        for (String name : VENDORS) {
            if (name.equalsIgnoreCase(vendor)) {
                return true;
            }
        }
        return false;
    }
}
