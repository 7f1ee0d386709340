/*
 * Reads the Wi-Fi MAC address reported by WifiManager; it keeps the application context so no
 * Activity is held.
 */
package com.zalrilin.qile.bean;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * 设备信息
 */
public class DeviceBean {
    private Context context;

    public DeviceBean(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getMac() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }
}
