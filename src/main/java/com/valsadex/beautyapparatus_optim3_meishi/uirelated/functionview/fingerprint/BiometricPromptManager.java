package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.fingerprint;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * Fingerprint check for the album: shows BiometricPromptDialog and runs FingerprintManager behind
 * it, reporting to an OnBiometricIdentifyCallback.
 */
public class BiometricPromptManager {

    private Activity mActivity;

    public static BiometricPromptManager from(Activity activity) {
        return new BiometricPromptManager(activity);
    }

    private BiometricPromptManager(Activity activity) {
        mActivity = activity;
    }

    private FingerprintManager getFingerprintManager() {
        return (FingerprintManager) mActivity.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /**
     * A sensor, at least one enrolled fingerprint and a secure lock screen.
     */
    public boolean isBiometricPromptEnable() {
        FingerprintManager fingerprintManager = getFingerprintManager();
        KeyguardManager keyguardManager = (KeyguardManager) mActivity.getSystemService(Context.KEYGUARD_SERVICE);
        // Phones without a sensor have no fingerprint service at all.
        return fingerprintManager != null && fingerprintManager.isHardwareDetected()
                && fingerprintManager.hasEnrolledFingerprints() && keyguardManager.isKeyguardSecure();
    }

    /**
     * The dialog closing while the check still runs cancels it and reports onCancel. Success and
     * "use password" end the check first, so their dismissal reports nothing more.
     */
    public void authenticate(final OnBiometricIdentifyCallback callback) {
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final BiometricPromptDialog dialog = BiometricPromptDialog.newInstance();
        dialog.setOnBiometricPromptDialogActionCallback(new BiometricPromptDialog.OnBiometricPromptDialogActionCallback() {
            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onUsePassword() {
                cancellationSignal.cancel();
                callback.onUsePassword();
            }

            @Override
            public void onDialogDismiss() {
                if (!cancellationSignal.isCanceled()) {
                    cancellationSignal.cancel();
                    callback.onCancel();
                }
            }
        });
        dialog.show(mActivity.getFragmentManager(), "BiometricPromptDialog");
        // The dialog's views must exist before a result calls setState.
        mActivity.getFragmentManager().executePendingTransactions();
        callback.onShow();
        getFingerprintManager().authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                dialog.setState(BiometricPromptDialog.STATE_ERROR);
                callback.onError(errorCode, String.valueOf(errString));
            }

            @Override
            public void onAuthenticationFailed() {
                dialog.setState(BiometricPromptDialog.STATE_FAILED);
                callback.onFailed();
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                cancellationSignal.cancel();
                dialog.setState(BiometricPromptDialog.STATE_SUCCEED);
                callback.onSucceeded();
            }
        }, null);
    }

    public interface OnBiometricIdentifyCallback {
        void onShow();

        void onUsePassword();

        void onSucceeded();

        void onFailed();

        void onError(int code, String reason);

        void onCancel();
    }
}
