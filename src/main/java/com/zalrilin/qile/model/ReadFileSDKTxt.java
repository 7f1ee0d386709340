/*
 * Returns the first line of assets/sdk.txt, trimmed, as the platform SDK class name.
 */
package com.zalrilin.qile.model;

import android.content.Context;

import com.zalrilin.qile.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取assets下sdk.txt中的平台SDK类名
 */
public class ReadFileSDKTxt {
    private static final String TAG = "ReadFileSDKTxt";

    public static String readSDKTxt(Context context) {
        // Stays empty when sdk.txt cannot be opened or read.
        String className = "";
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("sdk.txt"), "UTF-8"));
            className = reader.readLine().trim();
            reader.close();
        } catch (IOException e) {
            LogUtil.i(TAG, "读取sdk.txt失败");
        }
        LogUtil.i(TAG, "平台SDK类名 : " + className);
        return className;
    }
}
