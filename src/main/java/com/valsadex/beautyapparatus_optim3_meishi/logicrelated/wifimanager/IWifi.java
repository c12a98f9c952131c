package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.wifimanager;

/**
 * One scanned Wi-Fi network.
 */
public interface IWifi {
    String name();

    boolean isSaved();

    boolean isEncrypt();
}
