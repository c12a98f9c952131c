/*
 * Tests the notice InitFrameActivity shows at start. Agreeing with camera already granted must
 * close it, ask only for the four missing permissions, and leave the plugged Wi-Fi device offline
 * until the permission result arrives, then online; a later activity shows no new notice. The
 * prompt's two links must open the privacy and terms pages, and exit must kill the process.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.TestDevice;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.camera.CameraManager;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.initpage.InitFrameActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class UserNoticeDialogTest {
    @After
    public void tearDown() {
        TestDevice.unplug();
    }

    @Test
    public void agreeAsksMissingPermissionsThenInitsDeviceAndNoticeNeverReturns() throws Exception {
        TestDevice.plugWifi("GT3-0001", "GT3");
        // CAMERA is granted beforehand, so the request checked below must leave it out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        InitFrameActivity activity = Robolectric.buildActivity(InitFrameActivity.class).setup().get();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.user_notice_bt).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(notice.isShowing());
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(CameraManager.getInstance().getDeviceOnlineStatus());
        // Robolectric does not answer permission requests, so the result is delivered by hand with
        // code 124 and empty arrays.
        activity.onRequestPermissionsResult(124, new String[0], new int[0]);
        assertTrue(TestDevice.waitFor(() -> CameraManager.getInstance().getDeviceOnlineStatus(), 5000));
        Robolectric.buildActivity(InitFrameActivity.class).setup();
        // The latest dialog is still the first one, so the second activity showed no notice.
        assertEquals(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitEndsTheAppAndLinksOpenPrivacyAndTerms() {
        Robolectric.buildActivity(InitFrameActivity.class).setup();
        Dialog notice = ShadowDialog.getLatestDialog();
        TextView prompt = notice.findViewById(R.id.user_notice_prompt);
        ClickableSpan[] links = ((Spanned) prompt.getText()).getSpans(0, prompt.length(), ClickableSpan.class);
        String[] pages = {"/privacy.html", "/service.html"};
        for (int i = 0; i < 2; i++) {
            // Each click must start an activity whose data string ends in the page path, privacy
            // first, then terms.
            links[i].onClick(prompt);
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().endsWith(pages[i]));
        }
        notice.findViewById(R.id.exit_bt).performClick();
        // ShadowProcess records the kill of this pid instead of ending the run.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
