/*
 * Sends Log.i output only while a static flag is on. The flag starts false, so nothing logs until
 * debug(context, true) is called.
 */
package com.zalrilin.qile.util;

import android.content.Context;
import android.util.Log;

/**
 * 日志输出，debug关闭时不输出
 */
public class LogUtil {
    private static boolean isDebug = false;

    public static void debug(Context context, boolean debug) {
        isDebug = debug;
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }
}
