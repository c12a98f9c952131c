/*
 * Receives each scan result list; WifiManager calls it from its scan receiver with a freshly built
 * list each time.
 */
package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.wifimanager;

import java.util.List;

public interface OnWifiChangeListener {
    void onWifiChanged(List<IWifi> wifis);
}
