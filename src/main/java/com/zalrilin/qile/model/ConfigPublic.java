/*
 * Loads a properties file from assets into a static Properties table shared by all callers, then
 * caches app_logo_style from it. getParam reads that shared table, so values appear only after
 * getSDKconfig has run. Loading a second file adds to the same table and overrides matching keys.
 */
package com.zalrilin.qile.model;

import android.content.Context;

import com.zalrilin.qile.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取assets下的公共配置文件
 */
public class ConfigPublic {
    private static final String TAG = "ConfigPublic";
    private static ConfigPublic instance;
    private static Properties properties = new Properties();

    /** logo主题样式 1:黑色 2:白色 */
    public static String app_logo_style;

    private Context context;

    private ConfigPublic(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ConfigPublic getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigPublic(context);
        }
        return instance;
    }

    public void getSDKconfig(String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            properties.load(in);
            in.close();
        } catch (IOException e) {
            // A missing or unreadable file is only logged; app_logo_style then comes from any
            // earlier load, or is the empty string.
            LogUtil.i(TAG, "读取配置文件失败 : " + fileName);
        }
        app_logo_style = getParam("app_logo_style");
    }

    /** 配置中没有的参数返回空字符串 */
    public static String getParam(String key) {
        return properties.getProperty(key, "");
    }
}
