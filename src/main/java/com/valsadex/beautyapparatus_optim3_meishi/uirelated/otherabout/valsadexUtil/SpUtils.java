/*
 * Keeps boolean settings in the app-private preferences file named "config", opened once per
 * instance and shared by both accessors.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存储
 */
public class SpUtils {

    private SharedPreferences mSp;

    public SpUtils(Context context) {
        mSp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() writes to disk in the background, but the in-memory value changes at once, so a
        // following getBoolean already sees it.
        mSp.edit().putBoolean(key, value).apply();
    }
}
