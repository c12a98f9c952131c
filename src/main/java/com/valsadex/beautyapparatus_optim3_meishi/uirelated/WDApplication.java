/*
 * Publishes the running Application through a static getter and can create a temp folder in its
 * external cache dir.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated;

import android.app.Application;

import java.io.File;

/**
 * 应用入口
 */
public class WDApplication extends Application {
    private static WDApplication instance;

    public static WDApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
    }

    /**
     * 创建临时缓存目录 (needs the storage permission)
     */
    public void createTempCacheDir() {
        File dir = new File(getExternalCacheDir(), "temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
