/*
 * Drives the init and home screens through a permission the user refuses for good. The screen must
 * then offer a dialog leading to the app's settings page, and must re-check the permission when
 * the user comes back. Each test taps a control, answers the pending request with refuse, and
 * presses the dialog's button with settingsFromDialog, which returns the settings intent so a
 * result can be sent for it. Both helpers take the next started-for-result intent, so they must be
 * called in the order the screen starts its requests.
 */
package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.permissionmanage;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.homepage.HomepageActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.initpage.InitFrameActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.dialog.GeneralDialog;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionRefusedForGoodTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is MODE_PRIVATE. The screens under test keep their refused-for-good flags in this
     * same file, so the assertions read them from here.
     */
    private final SharedPreferences config = app.getSharedPreferences("config", 0);

    @Test
    public void storageRefusedForGoodOnTheInitScreenLeadsToSettingsAndComingBackReChecks() {
        InitFrameActivity init = Robolectric.buildActivity(InitFrameActivity.class).setup().get();
        View album = init.findViewById(R.id.select_photo_tv);
        // While a rationale is still to be shown, the first refusal counts as an ordinary one, so
        // the flag stays false.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        album.performClick();
        refuse(init, 1224);
        assertFalse(config.getBoolean("STORAGE_PERMISSION_TAG", false));
        album.performClick();
        // Turning the rationale off before the second refusal arrives is what makes the screen
        // treat it as refused for good.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, false);
        refuse(init, 1224);
        assertTrue(config.getBoolean("STORAGE_PERMISSION_TAG", false));
        // No permission request is made this time; the tap opens the settings dialog instead.
        album.performClick();
        // Settings answers RESULT_CANCELED either way, so the screen has to look at the permission
        // itself. Still refused, it shows the dialog again, which the next settingsFromDialog call
        // requires.
        shadowOf(init).receiveResult(settingsFromDialog(init), Activity.RESULT_CANCELED, null);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        shadowOf(init).receiveResult(settingsFromDialog(init), Activity.RESULT_CANCELED, null);
        // The default of true makes this fail if the flag were removed rather than written false.
        assertFalse(config.getBoolean("STORAGE_PERMISSION_TAG", true));
        assertEquals(Strings.getString(R.string.App_Request_Permission_Suss, app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraRefusedForGoodOnHomeLeadsToSettingsAndComingBackGrantedClearsTheFlag() throws Exception {
        config.edit().putBoolean(Constant.FIRST_SHOW_GUIDE_WIFI_BLACK_INSTRUMENT, false).commit();
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        View change = home.findViewById(R.id.homepage_change_camera);
        change.performClick();
        // No rationale was set in this test, so the shadow package manager answers false and a
        // single refusal already counts as for good.
        refuse(home, 1223);
        assertTrue(config.getBoolean("CAMERA_PERMISSION_TA", false));
        // Home drops a tap that comes less than 500 ms of real time after the previous one, so
        // real time must pass before the second tap.
        Thread.sleep(510);
        change.performClick();
        Intent settings = settingsFromDialog(home);
        // Granted before the result is delivered, so the re-check on return finds the camera
        // allowed.
        shadowOf(app).grantPermissions(CAMERA);
        shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertFalse(config.getBoolean("CAMERA_PERMISSION_TA", true));
        assertEquals(Strings.getString(R.string.App_Request_Permission_Suss, app), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Answers the next permission request as if the user denied every permission in it, after
     * checking it was started with the expected code. Sending the request intent back with the
     * names and one PERMISSION_DENIED per name reaches the activity as its permission result. For
     * example, two names give {DENIED, DENIED}.
     */
    private static void refuse(Activity activity, int requestCode) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] denied = new int[names.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, denied));
    }

    /**
     * Presses OK on the showing GeneralDialog and checks that it starts the app details settings
     * screen for this package under request code 1222. Returns that intent so the caller can send
     * a result back for it.
     */
    private static Intent settingsFromDialog(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GeneralDialog && dialog.isShowing());
        dialog.findViewById(R.id.general_dialog_ok_bt).performClick();
        // The button's work may be posted to the main looper, so the looper is run before the
        // started intent is looked up.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1222, started.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), started.intent.getDataString());
        return started.intent;
    }
}
