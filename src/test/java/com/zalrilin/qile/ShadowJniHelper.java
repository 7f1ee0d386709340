/*
 * Robolectric shadow that turns JniHelper's static callbacks to the game into strings in calls. It
 * is a copy-on-write list, so tests can iterate it while callbacks add entries from other threads.
 */
package com.zalrilin.qile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records what the Java side tells the C++ game. */
@Implements(JniHelper.class)
public class ShadowJniHelper {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    @Implementation
    protected static void playVideoCallback() {
        calls.add("playVideo");
    }

    @Implementation
    protected static void platformLoginCallback(String openid, String token, String timeStamp) {
        // Drops the timestamp; tests match only the open id and token.
        calls.add("login " + openid + " " + token);
    }

    @Implementation
    protected static void platformReturnLoginCallback() {
        calls.add("returnLogin");
    }

    @Implementation
    protected static void platformPaySuccessCallback(String orderId) {
        calls.add("pay " + orderId);
    }
}
