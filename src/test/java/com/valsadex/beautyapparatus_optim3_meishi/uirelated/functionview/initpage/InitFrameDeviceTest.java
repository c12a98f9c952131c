/*
 * Robolectric tests of the init screen's device discovery: how a device simulated by TestDevice
 * leads to the no-device view, the guide pager or the use-points screen, and which programme type
 * CameraManager records. start() grants permissions, sets the notice flag, plugs a device when
 * arguments are given and builds the screen. next() and assertNoDevice() poll through await(),
 * which advances the main looper a simulated second per poll for up to 10000 ms. assertGuide()
 * builds the guide from the started intent and checks its first page and page count. unplug() runs
 * after each test and is also called between cases, so each plug starts from an offline state.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.initpage;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.TestDevice;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.CameraManager;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.activity.GuidePagerActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.activity.UsePointsActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.otg.CableGuideFirstPageFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.acneneedle.AcneNeedleGuideFirstPageFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.blackinstrument.GuideFirstPageFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.es.EsGuideFirstPageFragment;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.fragment.wifi.nasalabsorption.NasalAbsorptionGuideFirstPageFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Device init over Wi-Fi and cable, and the guide each programme type opens. */
@RunWith(RobolectricTestRunner.class)
public class InitFrameDeviceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Unplugs and waits until the offline report reached the programme (unplug returns before it does). */
    @After
    public void unplug() {
        TestDevice.unplug();
        await(() -> !CameraManager.getInstance().getDeviceOnlineStatus());
    }

    /** Starts the init screen, all permissions granted, the notice agreed before unless asked for. */
    private ActivityController<InitFrameActivity> start(boolean notice, String... device) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // With notice true the first test expects the user notice dialog to be the latest dialog
        // shown.
        app.getSharedPreferences("config", 0).edit().putBoolean("isFirst", notice).commit();
        // With no device arguments nothing is plugged, and the screen searches with no device
        // online.
        if (device.length > 0) {
            TestDevice.plug(device);
        }
        return Robolectric.buildActivity(InitFrameActivity.class).setup();
    }

    /** Moves the clock a second at a time until the condition holds. */
    private static void await(BooleanSupplier condition) {
        assertTrue(TestDevice.waitFor(() -> {
            ShadowLooper.idleMainLooper(1, SECONDS);
            return condition.getAsBoolean();
        }, 10000));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the one seen in the successful poll
     * is kept in the array; a second call would return null.
     */
    private static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void assertNoDevice(Activity activity) {
        await(() -> activity.findViewById(R.id.init_not_device_rl).getVisibility() == View.VISIBLE);
        // Once the no-device view shows, no activity may have been started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    private void assertGuide(Intent intent, Class<?> firstPage, int pages) {
        assertEquals(GuidePagerActivity.class.getName(), intent.getComponent().getClassName());
        // The guide is built from the intent so its extras pick the pages, then destroyed so it
        // does not outlive the case.
        ActivityController<GuidePagerActivity> guide = Robolectric.buildActivity(GuidePagerActivity.class, intent).setup();
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((ViewPager) guide.get().findViewById(R.id.guide_viewpager)).getAdapter();
        assertEquals(firstPage, adapter.getItem(0).getClass());
        assertEquals(pages, adapter.getCount());
        guide.pause().stop().destroy();
    }

    @Test
    public void wifiDeviceSearchesConnectsOpensGuideThenUsePointsAndRetriesWhenOffline() throws Exception {
        ActivityController<InitFrameActivity> init = start(true);
        InitFrameActivity activity = init.get();
        // Before any device is found, the find-device image is the search icon.
        assertEquals(R.drawable.ic_search_device, shadowOf(((ImageView) activity.findViewById(R.id.app_find_device)).getDrawable()).getCreatedFromResId());
        List<Integer> connecting = new ArrayList<>();
        // Each DEVICE_FIND_NOTIFY broadcast records the loading view's visibility at that moment,
        // so the test can check both the visibility and how many finds occurred.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                connecting.add(activity.findViewById(R.id.init_loading_ll).getVisibility());
            }
        }, new IntentFilter("DEVICE_FIND_NOTIFY"));
        // Plugged after the screen is up, while it is already searching.
        TestDevice.plugWifi("GT3-0001", "GT3");
        // Agreeing to the notice lets the screen go on to the guide.
        shadowOf(ShadowDialog.getLatestDialog()).clickOn(R.id.user_notice_bt);
        // The guide flag for this device is still unset, so the first connection opens its
        // four-page guide.
        assertGuide(next(activity), NasalAbsorptionGuideFirstPageFragment.class, 4);
        assertEquals(View.VISIBLE, (int) connecting.get(0));

        // With this guide marked as seen, the reconnect below skips the guide and opens the
        // use-points screen.
        app.getSharedPreferences("config", 0).edit().putBoolean("FIRST_SHOW_GUIDE_XQB_TAG", false).commit();
        TestDevice.unplug();
        assertNoDevice(activity);
        TestDevice.plugWifi("GT3-0001", "GT3");
        assertEquals(UsePointsActivity.class.getName(), next(activity).getComponent().getClassName());
        // Two broadcasts, one for each plug.
        assertEquals(2, connecting.size());
        init.pause().stop().destroy();
    }

    @Test
    public void otherVendorOrNoDeviceEndsOnNoDevice() throws Exception {
        // A matching ssid and product but a different vendor must still end on the no-device view.
        ActivityController<InitFrameActivity> init = start(false, "link=wifi", "ssid=GT3-0002", "vendor=other", "product=GT3");
        assertNoDevice(init.get());
        init.pause().stop().destroy();
        // Waits for offline before the second case plugs nothing.
        unplug();

        // The phone sits on an unrelated Wi-Fi network with no device plugged, and the title must
        // read as not-device.
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(home);
        init = start(false);
        assertNoDevice(init.get());
        assertEquals(app.getString(R.string.Init_Not_Device_Title),
                ((TextView) init.get().findViewById(R.id.init_device_title)).getText().toString());
        init.pause().stop().destroy();
    }

    @Test
    public void eachProgrammeTypeOpensItsGuide() throws Exception {
        // Each row gives the ssid, the product, the expected first guide page, the page count and
        // the expected mProgrammeType; for example, the second row expects
        // EsGuideFirstPageFragment, 2 pages and type 3.
        Object[][] cases = {
                {"GT3-0001", "GT3", NasalAbsorptionGuideFirstPageFragment.class, 4, 3},
                {"GT5-0001", "GT5", EsGuideFirstPageFragment.class, 2, 3},
                {"Godness-0001", "PAI020", GuideFirstPageFragment.class, 4, 1},
                {"wisdom-0001", "PAI032", AcneNeedleGuideFirstPageFragment.class, 3, 1}};
        for (Object[] c : cases) {
            ActivityController<InitFrameActivity> init = start(false, "link=wifi", "ssid=" + c[0], "vendor=valsadex", "product=" + c[1]);
            assertGuide(next(init.get()), (Class<?>) c[2], (int) c[3]);
            // Both sides are compared as objects, the field being boxed to match the Integer in
            // the row.
            assertEquals(c[4], CameraManager.mProgrammeType);
            init.pause().stop().destroy();
            // Unplug and wait for offline, so the next case's plug starts clean.
            unplug();
        }
    }

    @Test
    public void attachedAccessoryStartsCableProgrammeWithoutVendorCheck() throws Exception {
        // The vendor string is not the expected one, yet the test expects the cable guide, so the
        // cable path skips the vendor check.
        ActivityController<InitFrameActivity> init = start(false, "link=otg", "vendor=other");
        UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        shadowOf(usb).setAttachedUsbAccessory(new UsbAccessory("maker", "cable", null, "1", null, (IUsbSerialReader) null));
        // The attach broadcast is sent only after the shadow reports the accessory, so the screen
        // finds it when it reacts.
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED));
        assertGuide(next(init.get()), CableGuideFirstPageFragment.class, 4);
        // Type 2 is the programme type this test expects for a cable connection.
        assertEquals(2, CameraManager.mProgrammeType);
        init.pause().stop().destroy();
    }
}
