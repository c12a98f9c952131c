/*
 * Formats a millisecond duration as hours, minutes and seconds for video time display.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil;

import java.util.Locale;

/**
 * 视频工具
 */
public class VideoUtils {

    //毫秒转 时:分:秒，如 75000 -> 00:01:15
    public static String timeToStr(long ms) {
        // Integer division drops the leftover milliseconds, so 1999 ms shows as 00:00:01. Hours
        // are not capped at 24.
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
