/*
 * Application base class for the game; its onCreate runs the platform's own setup first and then
 * writes one info log line.
 */
package com.meltavio.mutisdk.library.api;

import android.app.Application;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;

/**
 * 多渠道SDK的Application，游戏的Application继承它
 */
public class HandApplication extends Application
{
    private static final String TAG = "HandApplication";

    @Override
    public void onCreate()
    {
        super.onCreate();
        MultiLogUtil.i(TAG, "--------------onCreate-------------");
    }
}
