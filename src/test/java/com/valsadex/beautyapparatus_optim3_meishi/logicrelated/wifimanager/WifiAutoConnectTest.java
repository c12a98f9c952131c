/*
 * Checks how the init screen moves the phone onto a device's Wi-Fi network. It switches Wi-Fi on,
 * joins the first device network in the scan, and leaves a phone already on one alone. When
 * nothing answers within 4 s it shows the "no device" view, whose button opens the system Wi-Fi
 * picker. phoneOn stages the shadow Wi-Fi manager's connection and scan results, start rebuilds
 * the init screen with permissions granted, and until polls the worker threads while moving the
 * main looper's clock. start destroys the previous screen first, so only one screen at a time
 * reacts to scans.
 */
package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.wifimanager;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.SystemClock;
import android.view.View;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.TestDevice;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.activity.GuidePagerActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.initpage.InitFrameActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Joining a device network from the init screen, and the "no device" view's Wi-Fi picker. */
@RunWith(RobolectricTestRunner.class)
public class WifiAutoConnectTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final ShadowWifiManager host = shadowOf(wifi);
    /**
     * Kept so start can destroy the earlier screen, and so one test can close the screen itself.
     */
    private ActivityController<InitFrameActivity> init;

    @After
    public void unplug() {
        TestDevice.unplug();
    }

    /**
     * Stages the phone's current network and a scan list given as SSID, capabilities pairs. For
     * example, ("HomeNet", "GT3-0001", "[ESS]") yields one open GT3-0001 result. An odd count of
     * scan strings throws on the missing capabilities. A null ssid leaves the WifiInfo's SSID
     * unset.
     */
    private void phoneOn(String ssid, String... scan) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
        }
        host.setConnectionInfo(info);
        List<ScanResult> results = new ArrayList<>();
        for (int i = 0; i < scan.length; i += 2) {
            ScanResult result = new ScanResult();
            result.SSID = scan[i];
            result.capabilities = scan[i + 1];
            results.add(result);
        }
        host.setScanResults(results);
    }

    /**
     * Grants storage, location and camera and clears isFirst before building the screen. The 100
     * ms idle runs what the screen posts while starting.
     */
    private InitFrameActivity start() {
        if (init != null) {
            init.pause().stop().destroy();
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        app.getSharedPreferences("config", 0).edit().putBoolean("isFirst", false).commit();
        init = Robolectric.buildActivity(InitFrameActivity.class).setup();
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        return init.get();
    }

    /** Waits for the worker threads, moving the clock by step ms a round (0: the 4 s timeout can't strike). */
    private static boolean until(int step, BooleanSupplier condition) {
        // Each round moves the looper clock by step ms and then checks the condition;
        // TestDevice.waitFor gives up after 10 s of real time.
        return TestDevice.waitFor(() -> {
            ShadowLooper.idleMainLooper(step, MILLISECONDS);
            return condition.getAsBoolean();
        }, 10000);
    }

    private static boolean shown(InitFrameActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void wifiOffIsSwitchedOnAndTheDeviceNetworkJoinedWhereTheDeviceComesOnline() throws Exception {
        phoneOn("HomeNet", "HomeNet", "[WPA2-PSK-CCMP][ESS]", "GT3-0001", "[ESS]");
        // Wi-Fi starts off, so the screen has to enable it before it can join anything.
        host.setWifiState(android.net.wifi.WifiManager.WIFI_STATE_DISABLED);
        InitFrameActivity activity = start();
        assertTrue(until(100, () -> shown(activity, R.id.init_loading_ll)));
        assertTrue(wifi.isWifiEnabled());
        // The clock is held here, so the 4 s timeout cannot beat the join.
        assertTrue(until(0, () -> host.getLastEnabledNetwork() != null));
        WifiConfiguration joined = host.getWifiConfiguration(host.getLastEnabledNetwork().first);
        // The SSID is stored in quotes, and the open [ESS] network is joined with key management
        // NONE.
        assertEquals("\"GT3-0001\"", joined.SSID);
        assertTrue(joined.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertTrue(shown(activity, R.id.init_loading_ll));
        assertFalse(shown(activity, R.id.init_not_device_rl));

        TestDevice.plugWifi("GT3-0001", "GT3"); // the device answers on its network
        Intent[] next = new Intent[1];
        // The array slot carries the started intent out of the lambda.
        assertTrue(until(100, () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(GuidePagerActivity.class.getName(), next[0].getComponent().getClassName());
        ShadowLooper.idleMainLooper(4000, MILLISECONDS); // the scan's 4 s "no device" timer was cancelled
        assertFalse(shown(activity, R.id.init_not_device_rl));
    }

    @Test
    public void aClosedInitScreenStartsNoMoreAutoConnect() {
        phoneOn("HomeNet");
        host.setWifiState(android.net.wifi.WifiManager.WIFI_STATE_DISABLED);
        start();
        assertTrue(until(0, wifi::isWifiEnabled)); // the retry in 2.5 s is pending
        // A condition that never holds turns waitFor into a 200 ms pause for the worker threads.
        TestDevice.waitFor(() -> false, 200);
        init.pause().stop().destroy();
        init = null;
        // Moving the clock 3 s runs the pending retry after the screen is gone.
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        TestDevice.waitFor(() -> false, 300);
        // No receiver for scan results may remain, so neither the closed screen nor its retry is
        // still listening.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(r -> r.intentFilter.hasAction(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)));
    }

    @Test
    public void noResultWithin4sShowsNoDeviceWhoseButtonOpensTheWifiPicker() {
        phoneOn("HomeNet");
        InitFrameActivity activity = start();
        assertTrue(until(0, () -> shown(activity, R.id.init_loading_ll)));
        // The no-device view must come at least 4 s of clock time after loading showed; the clock
        // moves in 100 ms steps until it appears.
        long connecting = SystemClock.uptimeMillis();
        assertTrue(until(100, () -> shown(activity, R.id.init_not_device_rl)));
        assertTrue(SystemClock.uptimeMillis() - connecting >= 4000);
        activity.findViewById(R.id.init_not_device_connect).performClick();
        // The button uses the implicit Wi-Fi picker action, so the intent is checked by its
        // action, not its component.
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void firstDeviceNamedResultIsJoinedSavedOrWithThePassword() {
        phoneOn("HomeNet", "HomeNet", "[ESS]", "Printer", "[WPA2-PSK-CCMP][ESS]");
        InitFrameActivity activity = start();
        // With the clock held, the no-device view can only come from a scan holding no device
        // network, not from the timer, and nothing gets configured.
        assertTrue(until(0, () -> shown(activity, R.id.init_not_device_rl)));
        assertTrue(wifi.getConfiguredNetworks().isEmpty());

        // wisdom-01 comes before GT3-0001 in the scan, so it is the one joined, with the shared
        // device password from Constant.
        phoneOn("HomeNet", "HomeNet", "[ESS]", "wisdom-01", "[WPA2-PSK-CCMP][ESS]", "GT3-0001", "[ESS]");
        start();
        assertTrue(until(0, () -> host.getLastEnabledNetwork() != null));
        WifiConfiguration joined = host.getWifiConfiguration(host.getLastEnabledNetwork().first);
        assertEquals("\"wisdom-01\"", joined.SSID);
        assertEquals("\"" + Constant.CONNECT_WIFI_PASSWORD + "\"", joined.preSharedKey);

        // A network the phone already saved is enabled by its own id and no new configuration is
        // added. That leaves wisdom-01 and GT5-0002 as the 2 configured networks.
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"GT5-0002\"";
        int savedId = wifi.addNetwork(saved);
        phoneOn("HomeNet", "GT5-0002", "[WPA2-PSK-CCMP][ESS]");
        start();
        assertTrue(until(0, () -> host.getLastEnabledNetwork().first == savedId));
        assertEquals(2, wifi.getConfiguredNetworks().size());
    }

    @Test
    public void phoneAlreadyOnADeviceNetworkOrWithAnUnreadableSsidIsNotMoved() {
        // Covers a phone already on a device network and one whose SSID was left unset. Both keep
        // their network: 5 s of clock time passes the no-device timeout, yet neither loading nor
        // no-device appears.
        for (String ssid : new String[]{"GT3-0001", null}) {
            phoneOn(ssid, "GT5-0002", "[ESS]");
            InitFrameActivity activity = start();
            ShadowLooper.idleMainLooper(5000, MILLISECONDS);
            TestDevice.waitFor(() -> false, 300);
            assertFalse(shown(activity, R.id.init_loading_ll) || shown(activity, R.id.init_not_device_rl));
        }
        phoneOn("HomeNet");
        InitFrameActivity activity = start();
        assertTrue(until(0, () -> shown(activity, R.id.init_loading_ll)));
        // The phone switches to a device network while the screen is still loading. The broadcast
        // makes the screen read the new scan, and it then neither joins anything nor shows
        // no-device.
        phoneOn("Godness-7", "Godness-7", "[ESS]");
        app.sendBroadcast(new Intent(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        TestDevice.waitFor(() -> false, 300);
        assertFalse(shown(activity, R.id.init_not_device_rl));
        assertTrue(wifi.getConfiguredNetworks().isEmpty());
    }
}
