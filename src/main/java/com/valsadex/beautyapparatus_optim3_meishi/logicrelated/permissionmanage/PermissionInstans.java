/*
 * Stateless singleton with yes-or-no runtime permission checks through ContextCompat; it does not
 * ask the user for anything.
 */
package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.permissionmanage;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 权限检查
 */
public class PermissionInstans {

    private static final PermissionInstans mInstance = new PermissionInstans();

    public static PermissionInstans getInstance() {
        return mInstance;
    }

    public boolean isHavaStoragePermission(Context context) {
        // Storage counts as granted only when both read and write are granted.
        return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                && isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean isHavaCameraPermission(Context context) {
        return isGranted(context, Manifest.permission.CAMERA);
    }

    private boolean isGranted(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED counts as not granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
