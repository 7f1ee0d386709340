/*
 * Reports device and package details to the game server once per installation. firstEnter checks a
 * SharedPreferences flag on the calling thread and, if it is unset, builds form parameters and
 * POSTs them on a pooled thread. The flag is set only after the POST succeeds, so a failed report
 * is retried on the next call.
 */
package com.zalrilin.qile.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.bean.PackageBean;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.io.IOException;

/**
 * 上报用户数据
 */
public class UploadUserData {
    private static final String TAG = "UploadUserData";
    private static final String FIRST_ENTER = "first_enter";
    private static UploadUserData instance;
    private Context context;

    private UploadUserData(Context context) {
        // Keeps the application context so the singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized UploadUserData getInstance(Context context) {
        if (instance == null) {
            instance = new UploadUserData(context);
        }
        return instance;
    }

    /** 安装后首次启动游戏时上报设备和安装包信息，上报成功后不再上报 */
    public void firstEnter() {
        final SharedPreferences preferences = context.getSharedPreferences("twzw_user_data", Context.MODE_PRIVATE);
        if (preferences.getBoolean(FIRST_ENTER, false)) {
            return;
        }
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                PackageBean bean = PackageBean.getInstance(context);
                // Uri.Builder is used only to percent-encode the pairs into a query string, which
                // is then sent as the form body.
                String params = new Uri.Builder()
                        .appendQueryParameter("package", context.getPackageName())
                        .appendQueryParameter("versionCode", bean.getVersionCode() + "")
                        .appendQueryParameter("versionName", bean.getVersionName())
                        .appendQueryParameter("mac", new DeviceBean(context).getMac())
                        .appendQueryParameter("model", Build.MODEL)
                        .appendQueryParameter("os", Build.VERSION.RELEASE)
                        .build().getEncodedQuery();
                try {
                    // The response body is ignored; any 200 reply counts as success.
                    HttpURL.request(HttpURL.BASE_URL + "/user/first_enter", params);
                    preferences.edit().putBoolean(FIRST_ENTER, true).apply();
                    LogUtil.i(TAG, "首次启动上报成功");
                } catch (IOException e) {
                    LogUtil.i(TAG, "首次启动上报失败 : " + e);
                }
            }
        });
    }
}
