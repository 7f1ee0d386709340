/*
 * Builds and posts a notification whose tap brings GameActivity forward. defaultPushNotification
 * picks the title and text from string resources and passes them to showNotification. The text
 * depends on the game type in ConfigControlBean, and the title doubles as the ticker text.
 */
package com.zalrilin.qile.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.bean.ConfigControlBean;
import com.zalrilin.qile.util.GetResource;

/**
 * 推送通知显示
 */
public class PushNotificationView {

    /**
     * 显示推送通知
     *
     * @param tipsTitle    提示内容
     * @param contentTitle 标题内容
     * @param contentText  推送通知内容
     */
    public static void showNotification(Context context, String tipsTitle, String contentTitle, String contentText) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, GameActivity.class);
        // REORDER_TO_FRONT moves an existing GameActivity to the top of the task instead of
        // creating a new one, and SINGLE_TOP delivers the intent to it when it is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 and flags 0 make each call match the same PendingIntent, so every
        // notification opens the same target.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);//启动当前的应用程序

        Notification notification = new Notification.Builder(context).setAutoCancel(true).setTicker(tipsTitle).setContentTitle(contentTitle)
                .setContentText(contentText).setContentIntent(pendingIntent)
                .setSmallIcon(GetResource.getResourceDrawableID(context, "game_icon"))
                .setWhen(System.currentTimeMillis()).build();
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, notification);
    }

    /**
     * 默认的推送通知信息
     */
    public static void defaultPushNotification(Context context) {
        String notificationTitle = GetResource.getResourceString(context, "push_title");
        String notificationContent = GetResource.getResourceString(context, "push_content");
        // Only game_type "2" selects the alternate text; any other value, including null, keeps
        // push_content.
        if ("2".equals(ConfigControlBean.getInstance().game_type)) {
            notificationContent = GetResource.getResourceString(context, "push_content_xiyou");
        }
        PushNotificationView.showNotification(context, notificationTitle, notificationTitle, notificationContent);
    }

}
