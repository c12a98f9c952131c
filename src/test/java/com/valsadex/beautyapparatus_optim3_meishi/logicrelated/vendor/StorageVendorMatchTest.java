package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.vendor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The vendor check behind device init: only the maker's own name passes; a missing or look-alike vendor is refused. */
public class StorageVendorMatchTest {
    @Test
    public void onlyTheMakersVendorIsAccepted() {
        assertTrue(StorageVendorMatch.vendorMatch("valsadex"));
        for (String vendor : new String[]{null, "", "other", "valsadex2", "notvalsadex"}) {
            assertFalse(vendor, StorageVendorMatch.vendorMatch(vendor));
        }
    }
}
