/*
 * Runs the camera manager singleton against the device folder that TestDevice sets up. The tests
 * plug a device in, initialise, unplug, and wait on the main looper for results. The first test
 * checks that each device status becomes a broadcast action and a matching offline-listener call,
 * in order, and that a refused device does not stop the next one from logging in. The second test
 * checks that listeners removed by their event code stop receiving events, while a listener still
 * registered keeps receiving them. Because the manager is shared, each test ends by unplugging and
 * waiting for it to report offline.
 */
package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;

import com.jni.UStorageDeviceModule;
import com.norelsys.ns108xalib.NS108XAccDevice;
import com.valsadex.beautyapparatus_optim3_meishi.TestDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/** The rules device init and the home screen rest on: device status to broadcast and listener calls, listener removal by code. */
@RunWith(RobolectricTestRunner.class)
public class CameraManagerTest {
    /**
     * Robolectric gives each test a fresh application, so the recorded broadcast intents start
     * empty in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same instance carries over between tests, which is why listeners are removed and the
     * device is unplugged before each test ends.
     */
    private final CameraManager manager = CameraManager.getInstance();

    /** Unplugs and waits until the offline report reached the programme. */
    @After
    public void unplug() {
        TestDevice.unplug();
        // Without this wait, the next test could start while the previous device still counts as
        // online.
        assertTrue(TestDevice.waitFor(() -> !manager.getDeviceOnlineStatus(), 3000));
    }

    @Test
    public void deviceStatusesBecomeBroadcastsAndOfflineListenerCalls() throws Exception {
        // Synchronized because the listener calls and the test's reads may come from different
        // threads.
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        CameraEventObserver.OfflineListener listener = new CameraEventObserver.OfflineListener() {
            public void onOfflineListener() { calls.add("offline"); }
            public void onOnlineListener() { calls.add("online"); }
            public void onConnectingListener() { calls.add("connecting"); }
            public void onConnectErrorListener(int reason) { calls.add("error" + reason); }
            public void onUpdataDeviceListener() { calls.add("update"); }
        };
        // Registered before init so that the first connecting call is not missed.
        manager.setOnOfflineListener(listener);
        TestDevice.plugWifi("GT5-0001", "GT5");
        manager.initProgrammeSdk(app);
        assertTrue(TestDevice.waitFor(() -> calls.contains("online"), 3000)); // after the programme type is set
        // Checked only after online, the value the manager is expected to set for this GT5 device.
        assertEquals(3, CameraManager.mProgrammeType);
        // Calls the cleanup method directly to go offline mid-test; it runs again when the test
        // ends.
        unplug();
        // a device whose ssid holds no device key is refused
        TestDevice.plug("link=wifi", "ssid=Camera-0001", "vendor=valsadex", "product=X");
        manager.initProgrammeSdk(app);
        // Waits for the error call rather than online, because this device is meant never to come
        // online.
        assertTrue(TestDevice.waitFor(() -> calls.contains("error2"), 3000));
        // Removed before the last plug, so the third device adds nothing to calls and the list
        // compared below ends with the refusal.
        manager.removeEventObserverListenser(CameraEventObserver.OFFLINE, listener);

        // The exact list proves the order: connecting comes before each outcome, and the refused
        // device gets no online or offline call.
        assertEquals(Arrays.asList("connecting", "online", "offline", "connecting", "error2"), calls);
        // The broadcasts mirror the listener calls one for one: FIND pairs with connecting,
        // REGIST_SUCCFUL with online, OFFLINE with offline and REGIST_ERROR with the error.
        assertEquals(Arrays.asList("DEVICE_FIND_NOTIFY", "DEVICE_REGIST_SUCCFUL_NOTIFY", "DEVICE_OFFLINE_NOTIFY",
                "DEVICE_FIND_NOTIFY", "DEVICE_REGIST_ERROR_NOTIFY"),
                shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).collect(Collectors.toList()));
        // a failed login does not keep the next device from coming online
        unplug();
        TestDevice.plugWifi("GT3-0001", "GT3");
        manager.initProgrammeSdk(app);
        // Waits on the manager's own status, because the offline listener has been removed.
        assertTrue(TestDevice.waitFor(manager::getDeviceOnlineStatus, 3000));
    }

    @Test
    public void listenersRemovedByTheirCodeGetNoMoreEvents() throws Exception {
        // One counter per listener, so each removal can be checked on its own.
        AtomicInteger frames = new AtomicInteger(), battery = new AtomicInteger(), longTime = new AtomicInteger(),
                offline = new AtomicInteger(), control = new AtomicInteger();
        CameraEventObserver.OnAcceptBitmapListener bitmapListener = bitmap -> frames.incrementAndGet();
        CameraEventObserver.OnBatteryAndChargingListener batteryListener = (level, charging, lowPowerOff) -> battery.incrementAndGet();
        CameraEventObserver.LongTimePromptListener longTimeListener = show -> longTime.incrementAndGet();
        CameraEventObserver.OfflineListener offlineListener = new CameraEventObserver.OfflineListener() {
            public void onOfflineListener() { offline.incrementAndGet(); }
            public void onOnlineListener() { }
            public void onConnectingListener() { }
            public void onConnectErrorListener(int reason) { }
            public void onUpdataDeviceListener() { }
        };
        // A second bitmap listener that stays registered shows that frames keep flowing. A counter
        // that stops then means the listener was removed, not that the stream stalled.
        CameraEventObserver.OnAcceptBitmapListener controlListener = bitmap -> control.incrementAndGet();
        manager.setOnAcceptBitmapListener(bitmapListener);
        // Both bitmap listeners sit under the same event code, so removal must pick out the given
        // instance rather than clearing the whole code.
        manager.setOnAcceptBitmapListener(controlListener);
        manager.setOnBatteryAndChargingListener(batteryListener);
        manager.setOnLongTimePromptListener(longTimeListener);
        manager.setOnOfflineListener(offlineListener);
        // Makes the USB manager report an attached accessory and supplies the accessory device
        // object before initOtgCamera runs.
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE))
                .setAttachedUsbAccessory(new UsbAccessory("maker", "cable", null, "1", null, (IUsbSerialReader) null));
        UStorageDeviceModule.getInstance().nsDevice = new NS108XAccDevice(app);
        // battery=50 and longTime=1 make the device send battery reports and long-time prompts as
        // well as frames.
        TestDevice.plug("link=otg", "battery=50", "longTime=1");
        manager.initOtgCamera();
        // Each listener must have fired at least once, so the later comparison is made against a
        // live stream.
        assertTrue(TestDevice.waitFor(() -> frames.get() > 0 && battery.get() > 0 && longTime.get() > 0, 3000));

        manager.removeEventObserverListenser(CameraEventObserver.BITMAP, bitmapListener);
        manager.removeEventObserverListenser(CameraEventObserver.BATTERY, batteryListener);
        manager.removeEventObserverListenser(CameraEventObserver.LONG_TIME, longTimeListener);
        manager.removeEventObserverListenser(CameraEventObserver.OFFLINE, offlineListener);
        // Snapshots taken just after the removals; growth of more than one event afterwards would
        // mean a listener was still attached.
        int[] before = {frames.get(), battery.get(), longTime.get()};
        int controlBefore = control.get();
        // More than three further frames at the control listener show that events kept arriving
        // after the removals.
        assertTrue(TestDevice.waitFor(() -> control.get() > controlBefore + 3, 3000));
        unplug();
        // Leaves the shared manager with none of this test's listeners registered.
        manager.removeEventObserverListenser(CameraEventObserver.BITMAP, controlListener);
        // one event may have been under way at the removal
        assertTrue(frames.get() <= before[0] + 1 && battery.get() <= before[1] + 1 && longTime.get() <= before[2] + 1);
        // The offline listener was removed before unplugging, so the unplug must not reach it.
        assertEquals(0, offline.get());
    }
}
