package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.wifimanager;

public interface IWifiManager {
    boolean isOpened();

    boolean openWifi();

    /**
     * A listener gets every scan result list from now on; setting one starts a scan.
     */
    void setOnWifiChangeListener(OnWifiChangeListener listener);

    boolean connectSavedWifi(IWifi wifi);

    boolean connectOpenWifi(IWifi wifi);

    boolean connectEncryptWifi(IWifi wifi, String password);

    void destroy();
}
