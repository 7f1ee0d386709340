// Stand-in for the maker's obfuscated sign-in/pay SDK (billing): not the real SDK; see README.
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.os.Bundle;

public class SdkInit {
    public static boolean paid;
    private static Activity activity;

    public SdkInit(Activity activity) {
        SdkInit.activity = activity;
    }

    public static Activity getSdkInitActivtiy() {
        return activity;
    }

    public void gamePay(Activity activity, String goodName, double money, String object, String sid, String sname,
            int noLogin, SdkResultCallBack cb) {
        if (paid) {
            cb.onSuccess(new Bundle());
        } else {
            cb.onFailture(0, "unpaid: billing stand-in");
        }
    }
}
