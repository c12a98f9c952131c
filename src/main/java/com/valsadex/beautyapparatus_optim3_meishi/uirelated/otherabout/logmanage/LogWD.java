/*
 * Writes debug logs tagged "LogWD" plus the level, for example LogWD8, each prefixed with the
 * caller object's class name.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.logmanage;

import android.util.Log;

/**
 * 日志输出，level 为模块标记（2 图像, 8 界面, 16 拍照录像）
 */
public class LogWD {

    public static void writeMsg(Object tag, int level, String msg) {
        Log.d("LogWD" + level, tag.getClass().getName() + ": " + msg);
    }
}
