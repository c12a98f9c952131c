/*
 * Hands a newly saved file to the system media scanner so that galleries list it. All callers
 * share one instance through getInstance.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.media;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 通知系统媒体库
 */
public class OperateLocalMedia {

    private static final OperateLocalMedia mInstance = new OperateLocalMedia();

    public static OperateLocalMedia getInstance() {
        return mInstance;
    }

    //让媒体库收录新保存的文件
    public void updateMediaSqlite(Context context, String path) {
        // A null MIME type lets the scanner infer the type from the extension; the null callback
        // means no notice when the scan is done.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
