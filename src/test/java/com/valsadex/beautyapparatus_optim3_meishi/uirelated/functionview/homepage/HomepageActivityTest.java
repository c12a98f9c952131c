/*
 * Exercises the home screen against a simulated device: the first-use overlay, tap and zoom, the
 * battery and long-suction prompts, the exit dialog, going offline, the phone camera and the
 * album's fingerprint gate. home brings the device online through the init screen, then builds
 * home and waits for its first frame. set and file deletions in the device folder change what the
 * device reports while the screen runs. tearDown destroys every controller in screens and waits
 * for the device to go fully offline.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.homepage;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.fingerprint.FingerprintManager;
import android.hardware.usb.*;
import android.os.SystemClock;
import android.util.Size;
import android.view.*;
import android.widget.*;
import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.TestDevice;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.CameraManager;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.album.AlbumListActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.initpage.InitFrameActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.dialog.*;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.Constant;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import java.io.File;
import java.nio.file.*;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomepageActivityTest {
    /**
     * Device properties as key=value lines for TestDevice.plug: a Wi-Fi ES unit at 80% battery.
     */
    private static final String[] ES = {"link=wifi", "ssid=GT5-0001", "vendor=valsadex", "product=ES", "license=L1", "sn=S1", "battery=80"};
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("config", Context.MODE_PRIVATE);
    /**
     * Controllers that tearDown destroys. It is empty until home fills it with the init screen and
     * then home.
     */
    private ActivityController<?>[] screens = {};
    private HomepageActivity home;
    private File folder;

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
        shadowOf(app.getSystemService(UsbManager.class)).setAttachedUsbAccessory(null);
        TestDevice.unplug();
        // the device's thread may outlive unplug()
        TestDevice.waitFor(() -> CameraManager.getInstance().getSDKCallbackOnlineStatus() == 4, 3000);
    }

    /** Device online through the init screen, then home with its first frame. */
    private void home(boolean overlay, String... device) throws Exception {
        // Both first-use overlay flags take the overlay argument, so the ES and cable overlays
        // either show or stay away.
        prefs.edit().putBoolean("isFirst", false).putBoolean(Constant.FIRST_SHOW_GUIDE_ES_TAG, overlay)
                .putBoolean(Constant.FIRST_SHOW_GUIDE_CABLE_BLACK_INSTRUMENT, overlay).commit();
        folder = TestDevice.plug(device);
        // Only a cable device is also reported as a USB accessory.
        if (device[0].equals("link=otg")) {
            shadowOf(app.getSystemService(UsbManager.class)).setAttachedUsbAccessory(new UsbAccessory("valsadex", "Cable", null, null, null, "1"));
        }
        screens = new ActivityController<?>[]{Robolectric.buildActivity(InitFrameActivity.class).setup(), null};
        assertTrue(TestDevice.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Any started screen means the init screen saw the device online. Home is then built
            // directly, not from that intent.
            return shadowOf(app).getNextStartedActivity() != null;
        }, 8000));
        screens[1] = Robolectric.buildActivity(HomepageActivity.class).setup();
        home = (HomepageActivity) screens[1].get();
        // A drawable on the image view marks the first frame from the device.
        assertTrue(TestDevice.waitFor(() -> image().getDrawable() != null, 3000));
    }

    private ImageView image() {
        return home.findViewById(R.id.homepage_camera_image);
    }

    private int visibility(int id) {
        return home.findViewById(id).getVisibility();
    }

    /** A tap on a control; the screen drops taps less than 500 ms (real time) apart. */
    private void click(int id) throws InterruptedException {
        Thread.sleep(510);
        home.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Sets one key of device.properties atomically (the last line wins). */
    private void set(String key, String value) throws Exception {
        // The temporary file sits in the same folder, so the move stays on one file store, which
        // ATOMIC_MOVE needs. A reader then sees either the old file or the new one with the line
        // appended, e.g. battery=80 followed by battery=15.
        Path props = new File(folder, "device.properties").toPath(), tmp = new File(folder, "next").toPath();
        Files.write(tmp, (new String(Files.readAllBytes(props)) + key + "=" + value + "\n").getBytes());
        Files.move(tmp, props, StandardCopyOption.ATOMIC_MOVE);
    }

    private float scale() {
        float[] values = new float[9];
        image().getImageMatrix().getValues(values);
        // Index 0 of the 3x3 matrix values is the x scale, MSCALE_X.
        return values[0];
    }

    @Test
    public void firstUseOverlayGoesNextThenIKnowAndStaysAway() throws Exception {
        home(true, ES);
        assertEquals(VISIBLE, visibility(R.id.homepage_guide_first));
        home.findViewById(R.id.guide_next_tv).performClick();
        assertEquals(GONE, visibility(R.id.homepage_guide_first));
        assertEquals(VISIBLE, visibility(R.id.homepage_guide_second));
        home.findViewById(R.id.guide_confirm_tv).performClick();
        assertEquals(GONE, visibility(R.id.homepage_guide_second));
        assertFalse(prefs.getBoolean(Constant.FIRST_SHOW_GUIDE_ES_TAG, true));
        home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        assertEquals(GONE, visibility(R.id.homepage_guide_first));
    }

    @Test
    public void tapTogglesControlsAndZoomScalesTheImageWithThePanelHidingAfter4s() throws Exception {
        home(false, ES);
        for (int shown : new int[]{GONE, VISIBLE}) {
            // A down and an up at the same point make one tap, and 400 ms of looper time lets
            // delayed tap handling run before the check. The first tap hides the controls and the
            // second brings them back.
            long t = SystemClock.uptimeMillis();
            image().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
            image().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            assertEquals(shown, visibility(R.id.homepage_setting));
        }
        float base = scale();
        // Indexed by level - 1, so levels 5, 3 and 1 pick the 5x, 3x and 1x buttons; the zeros at
        // indexes 1 and 3 are never reached.
        int[] levels = {R.id.homepage_change_ratio_1x, 0, R.id.homepage_change_ratio_3x, 0, R.id.homepage_change_ratio_5x};
        for (int level = 5; level >= 1; level -= 2) {
            click(R.id.homepage_change_ratio_img);
            assertEquals(VISIBLE, visibility(R.id.homepage_change_ratio_bt_rl));
            click(levels[level - 1]);
            // The image must scale by exactly the level over the starting scale, e.g. a base of
            // 0.4 gives 2.0 at 5x.
            assertEquals(base * level, scale(), 0.01);
            assertTrue(home.findViewById(levels[level - 1]).isSelected());
        }
        click(R.id.homepage_change_ratio_img);
        // After this last opening no level is picked, and the panel must hide by itself within 6 s
        // of real time while the zoom button stays.
        assertTrue(TestDevice.waitFor(() -> visibility(R.id.homepage_change_ratio_bt_rl) == GONE, 6000));
        assertEquals(VISIBLE, visibility(R.id.homepage_change_ratio_img));
    }

    @Test
    public void lowBatteryDialogSays20PercentFrom1To20AndLowVoltageAt0() throws Exception {
        home(false, ES);
        set("battery", "15");
        // A level of 15 lies in the 1 to 20 range, so the low-battery dialog opens with the 20%
        // text.
        assertTrue(TestDevice.waitFor(() -> ShadowDialog.getLatestDialog() != null, 3000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView prompt = dialog.findViewById(R.id.low_battery_prompt);
        assertTrue(dialog.isShowing() && prompt.getText().toString().contains("20%"));
        dialog.findViewById(R.id.low_battery_ok_bt).performClick();
        // Once dismissed, the dialog must stay closed for 2.5 s while the level is unchanged.
        assertFalse(TestDevice.waitFor(dialog::isShowing, 2500));
        set("battery", "0");
        // At 0 the same dialog instance returns with the low-voltage text, so prompt still points
        // at the view that changes.
        assertTrue(TestDevice.waitFor(dialog::isShowing, 3000));
        assertEquals(app.getString(R.string.App_Low_Voltage_Prompt), prompt.getText().toString());
        set("battery", "21");
        // At 21 the dialog closes by itself, and 20, the top of the range, opens it again.
        assertTrue(TestDevice.waitFor(() -> !dialog.isShowing(), 3000));
        set("battery", "20");
        assertTrue(TestDevice.waitFor(dialog::isShowing, 3000));
        assertTrue(prompt.getText().toString().contains("20%"));
    }

    @Test
    public void longSuctionPromptClosesByItself() throws Exception {
        // A cable device with longTime=1 raises the long-suction prompt.
        home(false, "link=otg", "vendor=valsadex", "product=Cable", "battery=80", "longTime=1");
        assertTrue(TestDevice.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LongTimePromptDialog, 3000));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Once the .jpg frames are removed from the device folder, the prompt must close within 5
        // s without a tap.
        for (File frame : folder.listFiles((dir, name) -> name.endsWith(".jpg"))) {
            frame.delete();
        }
        assertTrue(TestDevice.waitFor(() -> !prompt.isShowing(), 5000));
    }

    @Test
    public void backAsksToExitAndTheDialogStaysOrLeaves() throws Exception {
        home(false, ES);
        // Cancel comes first: the dialog closes and home stays. Then exit closes the dialog and
        // finishes home.
        for (int button : new int[]{R.id.app_exit_cancel_bt, R.id.app_exit_bt}) {
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            Dialog exit = ShadowDialog.getLatestDialog();
            assertTrue(exit instanceof AppExitDialog && exit.isShowing());
            exit.findViewById(button).performClick();
            assertFalse(exit.isShowing());
            assertEquals(button == R.id.app_exit_bt, home.isFinishing());
        }
        // Leaving through the exit dialog also leaves the device offline.
        assertFalse(CameraManager.getInstance().getDeviceOnlineStatus());
    }

    @Test
    public void settingsOpenAndTheDeviceGoingOfflineClosesHome() throws Exception {
        home(false, ES);
        click(R.id.homepage_setting);
        assertEquals("com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.setting.SettingActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Removing the properties file takes the device offline, and home must finish within 3 s.
        new File(folder, "device.properties").delete();
        assertTrue(TestDevice.waitFor(home::isFinishing, 3000));
    }

    @Test
    public void phoneCameraAsksForTheCameraPermissionFirst() throws Exception {
        home(false, ES);
        click(R.id.homepage_change_camera);
        // Without the permission, the tap only asks for CAMERA and the phone preview stays hidden.
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(GONE, visibility(R.id.homepage_camera_phone));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // With the permission granted, the second tap swaps the device image for the phone
        // preview.
        click(R.id.homepage_change_camera);
        assertEquals(VISIBLE, visibility(R.id.homepage_camera_phone));
        assertEquals(GONE, visibility(R.id.homepage_camera_image));
    }

    @Test
    public void phoneCameraOpensOncePerReturnAndSettingsBeforeItsSessionOpens() throws Exception {
        // A camera with id "1" is registered with 1920x1080 output sizes for JPEG and PRIVATE.
        android.hardware.camera2.CameraManager cameras = app.getSystemService(android.hardware.camera2.CameraManager.class);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21 /* JPEG, as the HAL gives it */, new Size(1920, 1080)).addOutputSize(ImageFormat.PRIVATE, new Size(1920, 1080)).build());
        shadowOf(cameras).addCamera("1", characteristics);
        // The static set itself is held, so its size follows each open the shadow records during
        // the test.
        java.util.Set<?> opened = ReflectionHelpers.getStaticField(ShadowCameraManager.class, "createdCameras"); // the host's opens
        // Granted before the tap, so the tap opens the preview without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        home(false, ES);
        click(R.id.homepage_change_camera);
        // the host hands the preview its surface; the camera opens, the preview session is not configured yet
        ((TextureView) home.findViewById(R.id.homepage_camera_phone)).getSurfaceTextureListener().onSurfaceTextureAvailable(null, 1080, 1920);
        ShadowLooper.idleMainLooper();
        assertEquals(1, opened.size());
        // Settings is opened while the camera is open but its preview session is not yet
        // configured.
        click(R.id.homepage_setting);
        assertNotNull(shadowOf(home).getNextStartedActivity());
        // A full stop and restart of home must open the camera again, giving 2 opens.
        screens[1].pause().stop().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(2, opened.size());
        screens[1].pause().resume(); // e.g. a permission dialog: the camera stayed open
        ShadowLooper.idleMainLooper();
        assertEquals(2, opened.size());
    }

    @Test
    public void albumButtonOpensTheAlbumAfterTheFingerprint() throws Exception {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home(false, ES);
        click(R.id.homepage_photo_image);
        assertTrue(((DialogFragment) home.getFragmentManager().findFragmentByTag("BiometricPromptDialog")).getDialog().isShowing());
        fingerprints.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertEquals(AlbumListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
