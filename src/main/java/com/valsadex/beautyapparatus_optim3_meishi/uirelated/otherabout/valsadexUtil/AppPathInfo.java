package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil;

import com.valsadex.beautyapparatus_optim3_meishi.uirelated.WDApplication;

import java.io.File;

/**
 * 应用路径信息
 */
public class AppPathInfo {

    /**
     * The folder photos and videos are saved in, under the app's external files dir; it is made
     * here because the video recorder writes into it without checking.
     */
    public static String getSaveCameraDataPath() {
        File folder = new File(WDApplication.getInstance().getExternalFilesDir(null), "BeautyApparatus");
        folder.mkdirs();
        return folder.getAbsolutePath();
    }
}
