/*
 * Checks the init screen's album button. With no secure lock screen it opens the album at once.
 * With a secure device and an enrolled fingerprint it first shows the biometric prompt, from which
 * the user can fall back to the lock screen's credential check or pass with a fingerprint.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.fingerprint;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.hardware.fingerprint.FingerprintManager;
import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.album.AlbumListActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.initpage.InitFrameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AlbumGateTest {
    private InitFrameActivity activity;

    /**
     * Returns the started screen's class name, or the action for an implicit intent, or null when
     * the tap started nothing, as happens when the prompt is shown instead.
     */
    private String tapAlbum() {
        activity.findViewById(R.id.select_photo_tv).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void albumOpensAtOnceWithoutSecureLockElseAfterFingerprintOrLockScreenCheck() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
        // Storage is granted up front so the tap is not turned into a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(InitFrameActivity.class).setup().get();
        assertEquals(AlbumListActivity.class.getName(), tapAlbum());
        KeyguardManager keyguard = app.getSystemService(KeyguardManager.class);
        // Both lock checks report secure and one fingerprint is enrolled, which is what puts the
        // album behind the prompt.
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        assertNull(tapAlbum());
        // The prompt is a framework DialogFragment, found by its tag in the activity's framework
        // fragment manager.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("BiometricPromptDialog");
        assertTrue(dialog.getDialog().isShowing());
        // Falling back to the password must start the system's confirm-credential screen.
        dialog.getDialog().findViewById(R.id.use_password_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, shadowOf(activity).getNextStartedActivity().getAction());
        // A later tap again only prompts; the album opens once the fingerprint is accepted.
        assertNull(tapAlbum());
        fingerprints.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertEquals(AlbumListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
