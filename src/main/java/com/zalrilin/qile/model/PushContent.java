/*
 * Fetches push content from the game server by package name and shows it as a notification. It
 * blocks on the network, so callers must run it off the UI thread.
 */
package com.zalrilin.qile.model;

import android.content.Context;

import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.view.PushNotificationView;

import org.json.JSONObject;

/**
 * 从游戏服务器拉取推送内容
 */
public class PushContent {
    private static final String TAG = "PushContent";

    /** 有推送内容时显示通知，没有时什么也不做 */
    public static void getPushContent(Context context) {
        try {
            String content = HttpURL.request(HttpURL.BASE_URL + "/push/content?package=" + context.getPackageName(), null);
            // An empty body means there is nothing to show.
            if (IsEmtry.isEmtry(content)) {
                LogUtil.i(TAG, "没有推送内容");
                return;
            }
            // The body must be a JSON object with title and content; a missing key throws
            // JSONException, which the catch only logs.
            JSONObject json = new JSONObject(content);
            String title = json.getString("title");
            PushNotificationView.showNotification(context, title, title, json.getString("content"));
        } catch (Exception e) {
            LogUtil.i(TAG, "拉取推送内容失败 : " + e);
        }
    }
}
