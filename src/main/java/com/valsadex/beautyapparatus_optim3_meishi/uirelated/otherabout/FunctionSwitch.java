package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout;

/**
 * 全局状态: the current device model and the device image offset.
 */
public class FunctionSwitch {
    public static String CurrentDeviceModelName = "";
    public static int Angle;
    public static int row;
    public static int col;
    public static boolean isCheckError;
}
