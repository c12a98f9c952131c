/*
 * Singleton that keeps one connectivity receiver registered while it has listeners, and calls each
 * listener's onIpChange on every non-sticky connectivity broadcast. The receiver is registered on
 * the application when the first listener is added and unregistered when the last one is removed.
 */
package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.ipchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.valsadex.beautyapparatus_optim3_meishi.uirelated.WDApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络变化监听: tells its listeners when the phone's network changes.
 */
public class IpChangManager {
    private static final IpChangManager instance = new IpChangManager();
    private final List<IpChangListener> mListeners = new CopyOnWriteArrayList<>();

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registering for CONNECTIVITY_ACTION delivers the last sticky broadcast at once.
            // Skipping it keeps a fresh registration from being reported as a change.
            if (isInitialStickyBroadcast()) {
                return;
            }
            for (IpChangListener listener : mListeners) {
                listener.onIpChange();
            }
        }
    };

    public interface IpChangListener {
        void onIpChange();
    }

    public static IpChangManager getInstance() {
        return instance;
    }

    public void addWifiChangeListener(IpChangListener listener) {
        // Registers when the list is empty before the add. A listener added again is ignored, so
        // the list holds only distinct listeners.
        if (mListeners.isEmpty()) {
            WDApplication.getInstance().registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removerWifiChangeListener(IpChangListener listener) {
        // Unregisters only when this call removed a listener and left the list empty. Removing an
        // unknown listener therefore never unregisters the receiver.
        if (mListeners.remove(listener) && mListeners.isEmpty()) {
            WDApplication.getInstance().unregisterReceiver(mReceiver);
        }
    }
}
