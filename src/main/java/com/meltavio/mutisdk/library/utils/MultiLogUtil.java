/*
 * Thin wrapper that sends info-level messages to Android's Log under the caller's tag.
 */
package com.meltavio.mutisdk.library.utils;

import android.util.Log;

/**
 * 多渠道SDK日志
 */
public class MultiLogUtil
{
    public static void i(String tag, String msg)
    {
        Log.i(tag, msg);
    }
}
