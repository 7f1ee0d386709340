/*
 * Answers connectivity questions from the single active network that ConnectivityManager reports.
 */
package com.zalrilin.qile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkState {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This returns null when no network is active, which both callers must handle.
        return manager.getActiveNetworkInfo();
    }

    /** 是否有可用网络 */
    public static boolean isNetworkConnect(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A null network counts as not connected.
        return info != null && info.isConnected();
    }

    /** 当前是否为WIFI网络 */
    public static boolean isWifiAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A connected mobile network gives false here while isNetworkConnect gives true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
