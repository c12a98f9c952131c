/*
 * Adapts the system WifiManager to IWifiManager. The constructor registers a scan-results receiver
 * at once, which rebuilds the network list and passes it to the current listener, and setting a
 * listener starts a scan. Connecting either enables a saved network by its id or adds a new
 * configuration, open or with a quoted pre-shared key, and enables it. destroy unregisters the
 * receiver and must be called once for each instance.
 */
package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.wifimanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * IWifiManager over the system WifiManager. Each scan result list is handed to the listener; a
 * network is joined by adding (or, when saved, reusing) its WifiConfiguration and enabling it.
 */
public class WifiManager implements IWifiManager {
    /**
     * The application context from create, so the receiver registered on it does not hold an
     * Activity.
     */
    private final Context mContext;
    private final android.net.wifi.WifiManager mWifiManager;
    private OnWifiChangeListener mListener;

    /**
     * Results that arrive while no listener is set are dropped. Each delivery reads the scan
     * results from the system again.
     */
    private final BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mListener != null) {
                mListener.onWifiChanged(acceptScanWifis());
            }
        }
    };

    /**
     * The only way to build one. Each call registers its own receiver, so each instance needs its
     * own destroy.
     */
    public static IWifiManager create(Context context) {
        return new WifiManager(context.getApplicationContext());
    }

    private WifiManager(Context context) {
        mContext = context;
        mWifiManager = (android.net.wifi.WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        context.registerReceiver(mScanReceiver, new IntentFilter(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    @Override
    public boolean isOpened() {
        return mWifiManager.isWifiEnabled();
    }

    @Override
    public boolean openWifi() {
        return mWifiManager.setWifiEnabled(true);
    }

    @Override
    public void setOnWifiChangeListener(OnWifiChangeListener listener) {
        mListener = listener;
        // A null listener stops deliveries and starts no scan.
        if (listener != null) {
            mWifiManager.startScan();
        }
    }

    private List<IWifi> acceptScanWifis() {
        // The system stores the SSIDs of saved networks in double quotes, which is why the scan
        // SSID is passed through quote before matching.
        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
        List<IWifi> wifis = new ArrayList<>();
        for (ScanResult result : mWifiManager.getScanResults()) {
            // Scan entries with an empty SSID, such as hidden networks, are left out.
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            WifiConfiguration saved = null;
            // Checks every saved configuration for each result; when more than one matches, the
            // last one wins.
            for (WifiConfiguration config : configs) {
                if (quote(result.SSID).equals(config.SSID)) {
                    saved = config;
                }
            }
            // Counts as encrypted when the capabilities string names any listed scheme; for
            // example, "[WPA2-PSK-CCMP][ESS]" matches and "[ESS]" alone does not.
            wifis.add(new Wifi(result.SSID, saved, result.capabilities.matches(".*(WEP|WPA|PSK|EAP|SAE).*")));
        }
        return wifis;
    }

    @Override
    public boolean connectSavedWifi(IWifi wifi) {
        // Only valid for an IWifi from this manager's list with isSaved true, because both the
        // cast and mSaved depend on it. Passing true asks the system to disable other networks
        // while connecting.
        return mWifiManager.enableNetwork(((Wifi) wifi).mSaved.networkId, true);
    }

    @Override
    public boolean connectOpenWifi(IWifi wifi) {
        WifiConfiguration config = newConfig(wifi);
        // KeyMgmt.NONE marks the network as open.
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        return connect(config);
    }

    @Override
    public boolean connectEncryptWifi(IWifi wifi, String password) {
        WifiConfiguration config = newConfig(wifi);
        // A quoted key is read by WifiConfiguration as an ASCII passphrase.
        config.preSharedKey = quote(password);
        return connect(config);
    }

    private WifiConfiguration newConfig(IWifi wifi) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quote(wifi.name());
        return config;
    }

    private boolean connect(WifiConfiguration config) {
        int networkId = mWifiManager.addNetwork(config);
        // addNetwork returns -1 on failure, and the && then skips enableNetwork and returns false.
        return networkId != -1 && mWifiManager.enableNetwork(networkId, true);
    }

    private static String quote(String text) {
        // For example, MyNet becomes "MyNet" including the quote marks.
        return "\"" + text + "\"";
    }

    @Override
    public void destroy() {
        // Stops scan deliveries. The receiver was registered once in the constructor, so this must
        // run only once.
        mContext.unregisterReceiver(mScanReceiver);
    }

    /**
     * Keeps each scan entry with its matching saved configuration, if any, so connectSavedWifi can
     * reach its networkId.
     */
    private static class Wifi implements IWifi {
        private final String mName;
        private final WifiConfiguration mSaved;
        private final boolean mEncrypt;

        Wifi(String name, WifiConfiguration saved, boolean encrypt) {
            mName = name;
            mSaved = saved;
            mEncrypt = encrypt;
        }

        @Override
        public String name() {
            return mName;
        }

        @Override
        public boolean isSaved() {
            return mSaved != null;
        }

        @Override
        public boolean isEncrypt() {
            return mEncrypt;
        }
    }
}
