// Stand-in for the DataEye ad tracking SDK (account events): not the real SDK; see README.
package com.dataeye.tracking.sdk.trackingAPI;

import android.util.Log;

public class DCTrackingPoint {
    public static void createAccount(String accountId) {
        Log.i("DCTrackingPoint", "createAccount " + accountId);
    }

    public static void login(String accountId) {
        Log.i("DCTrackingPoint", "login " + accountId);
    }
}
