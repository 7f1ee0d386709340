// Stand-in for the maker's obfuscated sign-in/pay SDK (tracking data): not the real SDK; see README.
package com.meltavio.sdk.library.f;

import android.content.Context;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public String a(Context c) {
        Map<String, String> m = new HashMap<>();
        m.put("deviceid", AppUtil_OuterAccess.getDeviceId(c));
        m.put("package", c.getPackageName());
        return new JSONObject(m).toString();
    }
}
