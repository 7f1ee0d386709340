// Stand-in for the maker's obfuscated sign-in/pay SDK (event tracking): not the real SDK; see README.
package com.meltavio.sdk.library.f.a;

import android.util.Log;
import java.util.HashMap;

public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public void a(int event, HashMap<String, String> data) {
        Log.i("Tracking", "event " + event + " " + data);
    }
}
