// Stand-in for the DataEye ad tracking SDK (install id): not the real SDK; see README.
package com.dataeye.tracking.sdk.trackingAPI;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public class DCTrackingAgent {
    public static String getUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("dataeye_stand_in", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            sp.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
