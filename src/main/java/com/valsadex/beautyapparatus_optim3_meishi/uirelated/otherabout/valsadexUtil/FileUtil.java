package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * Writes the bitmap to the path as a JPEG; true when it was written.
     */
    public static boolean bytesToImageBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
