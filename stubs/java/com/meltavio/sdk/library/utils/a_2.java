// Stand-in for the maker's obfuscated sign-in/pay SDK (account settings): not the real SDK; see README.
package com.meltavio.sdk.library.utils;

import android.content.Context;
import java.util.Set;

public class a_2 {
    private static void putInt(Context c, String key, int v) {
        AppUtil_OuterAccess.prefs(c).edit().putInt(key, v).apply();
    }

    public static int an(Context c) {
        return AppUtil_OuterAccess.prefs(c).getInt("orientation", 0);
    }

    public static int a(String name, String type, String pkg, Context c) {
        return c.getResources().getIdentifier(name, type, pkg);
    }

    public static String a(Context c) {
        return AppUtil_OuterAccess.getHmAppid(c);
    }

    public static String c(Context c) {
        return AppUtil_OuterAccess.getChannelId(c);
    }

    public static String Y(Context c) {
        return AppUtil_OuterAccess.getDeviceId(c);
    }

    public static void g(Context c, String token) {
        AppUtil_OuterAccess.setToken(c, token);
    }

    public static String u(Context c) {
        return AppUtil_OuterAccess.get(c, "wx_app_id");
    }

    public static String v(Context c) {
        return AppUtil_OuterAccess.get(c, "wx_app_secret");
    }

    public static int aj(Context c) {
        return AppUtil_OuterAccess.prefs(c).getInt("track_data", 0);
    }

    public static void g(Context c, int v) {
        putInt(c, "login_state_g", v);
    }

    public static void i(Context c, int v) {
        putInt(c, "login_state_i", v);
    }

    public static void d(Context c, String userid) {
        AppUtil_OuterAccess.put(c, "userid", userid);
    }

    public static void j(Context c, String refToken) {
        AppUtil_OuterAccess.put(c, "ref_token", refToken);
    }

    public static void f(Context c, String password) {
        AppUtil_OuterAccess.put(c, "password", password);
    }

    public static void k(Context c, String flag) {
        AppUtil_OuterAccess.put(c, "login_flag", flag);
    }

    public static void a(Context c, String account, String password) {
        AppUtil_OuterAccess.put(c, "pwd_" + account, password);
    }

    public static void m(Context c, String account) {
        AppUtil_OuterAccess.prefs(c).edit().remove("pwd_" + account).apply();
    }

    public static void b(Context c, Set<String> accounts) {
        AppUtil_OuterAccess.prefs(c).edit().putStringSet("history_accounts", accounts).apply();
    }
}
