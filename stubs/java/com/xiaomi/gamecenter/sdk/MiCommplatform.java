// Stand-in for the Xiaomi game center SDK (sign-in, billing, exit): not the real SDK; see README.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import java.util.Random;
import java.util.UUID;

public class MiCommplatform {
    public static int payCode = -18004;
    public static int exitCode = 10002;
    public static MiBuyInfo lastBuyInfo;
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public static void Init(Activity activity, MiAppInfo info) {
        Log.i("MiCommplatform", "Init appId=" + info.getAppId() + " appKey=" + info.getAppKey());
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /**
     * Unlike the Xiaomi SDK, which signs in through its own screens and servers, this answers at
     * once with code 0 and a random session.
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        SharedPreferences sp = activity.getSharedPreferences("mi_stand_in", Activity.MODE_PRIVATE);
        long uid = sp.getLong("uid", 0);
        if (uid <= 0) {
            uid = 1L + new Random().nextInt(Integer.MAX_VALUE);
            sp.edit().putLong("uid", uid).apply();
        }
        listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString(), "mi" + uid));
    }

    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        lastBuyInfo = info;
        listener.finishPayProcess(payCode);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitCode);
    }
}
