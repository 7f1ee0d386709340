// Stand-in for the maker's obfuscated sign-in/pay SDK (logging): not the real SDK; see README.
package com.meltavio.sdk.library.utils;

import android.util.Log;

public class h {
    public static void a(String tag, String msg) {
        Log.i(tag, msg);
    }
}
