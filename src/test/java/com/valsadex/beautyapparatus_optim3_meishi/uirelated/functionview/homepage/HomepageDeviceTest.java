/*
 * Robolectric tests of the home screen reached through the init screen with a simulated device
 * plugged in by TestDevice, covering live frames, photo and MP4 saving, the battery readout and
 * the long-time prompt. home() grants permissions, marks the notice and each guide as seen, plugs
 * the device described by "key=value" strings, fakes an attached USB accessory for a cable link,
 * and builds the init screen; once that screen starts its next activity, home() builds the home
 * screen. tearDown() closes both screens and waits until the device is offline, so each test must
 * have called home(), because both controllers are used there. await() polls while advancing
 * simulated time.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.homepage;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.TestDevice;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.CameraManager;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.guidepage.activity.UsePointsActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.initpage.InitFrameActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.dialog.LongTimePromptDialog;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.dialog.LowBatteryDialog;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.AppPathInfo;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The home screen with a device online: frames, photo, video, battery, long suction. */
@RunWith(RobolectricTestRunner.class)
public class HomepageDeviceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<InitFrameActivity> init;
    private ActivityController<HomepageActivity> home;

    @After
    public void tearDown() {
        TestDevice.waitFor(() -> false, 500); // the album query the screen started answers before it closes
        home.pause().stop().destroy();
        init.pause().stop().destroy();
        TestDevice.unplug();
        // Waiting for offline keeps the next home() call from seeing the previous connection still
        // online.
        await(() -> !CameraManager.getInstance().getDeviceOnlineStatus());
    }

    /**
     * Each poll advances the main looper by one simulated second before checking, so timers and
     * delayed posts fire; the 10000 ms limit is real time, spent inside waitFor.
     */
    private static void await(BooleanSupplier condition) {
        assertTrue(TestDevice.waitFor(() -> {
            ShadowLooper.idleMainLooper(1, SECONDS);
            return condition.getAsBoolean();
        }, 10000));
    }

    /** The home screen after the device came online through the init screen (guides and overlay seen before). */
    private HomepageActivity home(String... device) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // Committed before the init screen is built, so the screen reads these values when it
        // starts.
        SharedPreferences.Editor config = app.getSharedPreferences("config", 0).edit().putBoolean("isFirst", false);
        for (String flag : new String[]{"XQB_TAG", "ES_TAG", "Acne_Needle", "WIFI_BLACK_INSTRUMENT", "CABLE_BLACK_INSTRUMENT"}) {
            config.putBoolean("FIRST_SHOW_GUIDE_" + flag, false);
        }
        config.commit();
        TestDevice.plug(device);
        // The link key must be the first argument; calling with no arguments would throw here.
        if (device[0].equals("link=otg")) {
            // For a cable link the shadow USB manager reports one attached accessory; the null
            // serial reader is cast to pick the constructor overload.
            shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE))
                    .setAttachedUsbAccessory(new UsbAccessory("maker", "cable", null, "1", null, (IUsbSerialReader) null));
        }
        init = Robolectric.buildActivity(InitFrameActivity.class).setup();
        // The init screen's started intent is only recorded, not launched, so the home screen is
        // built separately once that intent exists.
        await(() -> shadowOf(init.get()).getNextStartedActivity() != null);
        home = Robolectric.buildActivity(HomepageActivity.class).setup();
        return home.get();
    }

    @Test
    public void framesShowAndPhotoIsSavedAsJpegOfLastFrame() throws Exception {
        HomepageActivity activity = home("link=wifi", "ssid=GT3-0001", "vendor=valsadex", "product=GT3");
        ImageView image = activity.findViewById(R.id.homepage_camera_image);
        // Waits until a decoded frame from the simulated device is on screen.
        await(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap frame = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(320, frame.getWidth());

        activity.findViewById(R.id.homepage_take_photo).performClick();
        // The toast marks the end of the save; the count of 1 expects no earlier toast in this
        // test.
        await(() -> ShadowToast.shownToastCount() == 1);
        File[] photos = new File(AppPathInfo.getSaveCameraDataPath()).listFiles((dir, name) -> name.endsWith(".JPG"));
        assertEquals(1, photos.length);
        byte[] jpeg = Files.readAllBytes(photos[0].toPath());
        // 0xFF followed by 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(frame.getWidth(), photo.getWidth());
        assertEquals(frame.getHeight(), photo.getHeight());
        // For a 320-pixel-wide frame, column 160 is the middle; this one pixel samples whether the
        // photo is the shown frame.
        assertEquals(frame.getPixel(160, 120), photo.getPixel(160, 120));
        // A one-element array lets the listener lambda hand the path back to the test.
        String[] saved = new String[1];
        CameraManager.getInstance().takePhoto(frame, (ok, path, type) -> saved[0] = path); // the listener is told the saved file
        assertTrue(TestDevice.waitFor(() -> saved[0] != null, 3000));
        assertTrue(new File(saved[0]).isFile());
    }

    @Test
    public void recordingSavesMp4OfTheFramesShownMeanwhile() throws Exception {
        HomepageActivity activity = home("link=wifi", "ssid=GT3-0001", "vendor=valsadex", "product=GT3");
        // The lambda counts every frame delivered; an atomic counter keeps the value read by the
        // waiting test consistent if frames arrive on another thread.
        AtomicInteger shown = new AtomicInteger();
        CameraManager.getInstance().setOnAcceptBitmapListener(bitmap -> shown.incrementAndGet());
        await(() -> shown.get() > 0);
        activity.findViewById(R.id.homepage_action_change).performClick();
        Thread.sleep(600); // taps under 500 ms apart are dropped
        activity.findViewById(R.id.homepage_take_photo).performClick();
        // The count at the start tap; only frames after it belong to the recording.
        int start = shown.get();
        // At least six frames must be delivered while recording, within 5000 ms.
        assertTrue(TestDevice.waitFor(() -> shown.get() >= start + 6, 5000));
        activity.findViewById(R.id.homepage_take_photo).performClick();
        // Frames shown between the taps, for example 47 minus 40 gives 7, so the MP4 must hold 6
        // to 8 frames.
        int frames = shown.get() - start;
        await(() -> ShadowToast.shownToastCount() == 1);
        File[] videos = new File(AppPathInfo.getSaveCameraDataPath()).listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, videos.length);
        // In an MP4 file, bytes 4 to 7 hold the type of the first box, after its 4-byte size.
        assertEquals("ftyp", new String(Files.readAllBytes(videos[0].toPath()), 4, 4, "US-ASCII"));
        // jcodec reads the frame total from the first video track's metadata; the delta form of
        // assertEquals below allows a difference of one.
        int encoded = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(videos[0])).getVideoTracks().get(0).getMeta().getTotalFrames();
        assertEquals(frames, encoded, 1); // a frame in flight at a tap may fall either side
    }

    @Test
    public void wifiStatusInfoShowsBatteryAndLowBatteryDialog() throws Exception {
        // A battery of 15 is expected to appear as "15%" and to raise the low-battery dialog.
        HomepageActivity activity = home("link=wifi", "ssid=Godness-0001", "vendor=valsadex", "product=PAI020", "battery=15");
        TextView battery = activity.findViewById(R.id.charge_progress_value);
        await(() -> "15%".equals(battery.getText().toString()));
        // The low-battery dialog must be the latest one shown, and still showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LowBatteryDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cableBatteryAndLongSuctionReachBatteryViewAndPrompt() throws Exception {
        home("link=wifi", "ssid=GT3-0001", "vendor=valsadex", "product=GT3");
        tearDown(); // a GT3 (whose battery is hidden) was used before in this run
        // A cable device with no ssid or product string, reporting 10 % battery and a long suction
        // time, so both prompts are expected.
        HomepageActivity activity = home("link=otg", "vendor=valsadex", "battery=10", "longTime=1");
        TextView battery = activity.findViewById(R.id.charge_progress_value);
        // Battery text and the long-time prompt are awaited together; the low-battery dialog is
        // then searched among all dialogs shown, since either dialog may be the latest.
        await(() -> "10%".equals(battery.getText().toString())
                && ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LongTimePromptDialog && d.isShowing()));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LowBatteryDialog && d.isShowing()));
    }
}
