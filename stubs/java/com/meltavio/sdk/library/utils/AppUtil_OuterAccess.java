// Stand-in for the maker's obfuscated sign-in/pay SDK (settings, config, HTTP): not the real SDK; see README.
package com.meltavio.sdk.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Properties;
import java.util.UUID;

public class AppUtil_OuterAccess {
    private static final String TAG = "AppUtil_OuterAccess";

    static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("meltavio_sdk", Context.MODE_PRIVATE);
    }

    static String get(Context c, String key) {
        return prefs(c).getString(key, "");
    }

    static void put(Context c, String key, String value) {
        prefs(c).edit().putString(key, value).apply();
    }

    public static Properties readPropertites(Context c, String assetPath) {
        try {
            InputStream in = c.getAssets().open(assetPath);
            try {
                Properties p = new Properties();
                p.load(in);
                return p;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static String getZipString2Json(String s) {
        return s;
    }

    public static String getHmAppid(Context c) {
        return get(c, "hm_appid");
    }

    public static void setHmAppid(Context c, String v) {
        put(c, "hm_appid", v);
    }

    public static String getHmAppKey(Context c) {
        return get(c, "hm_appkey");
    }

    public static void setHmAppKey(Context c, String v) {
        put(c, "hm_appkey", v);
    }

    public static String getToken(Context c) {
        return get(c, "token");
    }

    public static void setToken(Context c, String v) {
        put(c, "token", v);
    }

    public static String getChannelId(Context c) {
        Properties p = readPropertites(c, "config/SDK14.properties");
        return p == null ? "" : p.getProperty("channelid", "");
    }

    public static String getDataeyeId(Context c) {
        return get(c, "dataeye_id");
    }

    public static String getDeviceId(Context c) {
        String id = get(c, "device_id");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            put(c, "device_id", id);
        }
        return id;
    }

    public static String Md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void doAppHttpClientPost(final String url, final RequestParams params, final Handler handler) {
        new Thread(() -> {
            Message m;
            try {
                HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                con.setConnectTimeout(10000);
                con.setReadTimeout(10000);
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = con.getOutputStream();
                out.write(params.toString().getBytes("UTF-8"));
                out.close();
                if (con.getResponseCode() != 200) {
                    throw new IOException("HTTP " + con.getResponseCode());
                }
                InputStream in = con.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    body.write(buf, 0, n);
                }
                in.close();
                m = handler.obtainMessage(1, body.toString("UTF-8"));
            } catch (Exception e) {
                Log.i(TAG, "POST " + url + " failed", e);
                m = handler.obtainMessage(-1);
            }
            m.sendToTarget();
        }).start();
    }

    public static LoginTrace getHmLoginTrace() {
        return new LoginTrace();
    }

    public static class LoginTrace {
        public void onAfter(Activity activity, String msg) {
            Log.i(TAG, "login failed: " + msg);
        }
    }
}
