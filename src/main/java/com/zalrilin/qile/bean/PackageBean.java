/*
 * Singleton caching this app's version code, version name and label, read from PackageManager on
 * the first getInstance call.
 */
package com.zalrilin.qile.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 安装包信息
 */
public class PackageBean {
    private static PackageBean instance;
    private int versionCode;
    private String versionName;
    private String apkName;

    private PackageBean(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
            apkName = info.applicationInfo.loadLabel(manager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first caller's Context is used; later calls ignore their argument and return the
     * values read then.
     */
    public static synchronized PackageBean getInstance(Context context) {
        if (instance == null) {
            instance = new PackageBean(context);
        }
        return instance;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getApkName() {
        return apkName;
    }
}
