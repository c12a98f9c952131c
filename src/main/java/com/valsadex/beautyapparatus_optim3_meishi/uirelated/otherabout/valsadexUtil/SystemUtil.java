/*
 * Styles an activity's status bar in one of two ways: transparent, with the content laid out
 * beneath it, or as a solid colour taken from a resource. In the solid case the icon tone is
 * picked from that colour's luminance. The white, black and theme shortcuts all call
 * setStatusBarColor(Activity, int), so the layout and icon flags are set in one place.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.valsadex.beautyapparatus_optim3.R;

/**
 * 状态栏设置
 */
public class SystemUtil {

    //透明状态栏，内容延伸到状态栏下
    public static void setStatusBarView(Activity activity) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Clearing the light-status-bar flag gives light icons over whatever shows through. The
        // two layout flags let the content draw under the bar.
        decor.setSystemUiVisibility((decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    //白色状态栏
    public static void setStatusBarColor(Activity activity) {
        setStatusBarColor(activity, R.color.appwhite);
    }

    /**
     * A status bar of the colour resource, above the content; dark icons on a light colour.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        int color = ContextCompat.getColor(activity, colorRes);
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Both flags are cleared first, so neither an earlier transparent setup nor an earlier
        // light colour lingers. The light flag is then set again only for bright colours.
        int flags = decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Luminance runs from 0 to 1. White gives 1, so it gets dark icons; black gives 0, so it
        // keeps light icons.
        decor.setSystemUiVisibility(ColorUtils.calculateLuminance(color) > 0.5 ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
        window.setStatusBarColor(color);
    }

    //黑色状态栏（手机摄像头画面）
    public static void setStatusBarColorBlack(Activity activity) {
        setStatusBarColor(activity, R.color.appblack);
    }

    //主题色状态栏（设备画面）
    public static void setStatusBarColorAppbar(Activity activity) {
        setStatusBarColor(activity, R.color.appbar);
    }

    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
