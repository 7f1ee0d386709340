/*
 * Sets the locale of the app's resources from a short code, and only the codes CN, TW and EN have
 * any effect. It changes the context's current Configuration in place and writes it back.
 */
package com.zalrilin.qile.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 设置默认语言
 */

public class SetDefaultLanguage {
    private static final String TAG = "SetDefaultLanguage";
    private static final String CHINESE = "CN";
    private static final String TAIWAN = "TW";
    private static final String ENGLISH = "EN";

    public static void changeAppLanguage(Context context, String lang) {
        LogUtil.i(TAG, "设置app语言为 ：" + lang);

        // Matching is case-sensitive and lang must be non-null, so "cn" leaves the locale
        // unchanged.
        if (lang.equals(CHINESE) || lang.equals(TAIWAN) || lang.equals(ENGLISH)) {
            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            DisplayMetrics dm = resources.getDisplayMetrics();
            if (CHINESE.equals(lang)) {
                // Locale.CHINESE carries only the language zh, while TAIWAN below is zh_TW.
                config.locale = Locale.CHINESE;
            } else if (TAIWAN.equals(lang)) {
                config.locale = Locale.TAIWAN;
            } else if (ENGLISH.equals(lang)) {
                config.locale = Locale.ENGLISH;
            }
            // Pushes the changed config into these Resources, so later string lookups through them
            // use the new locale.
            resources.updateConfiguration(config, dm);
        }
    }
}
