/*
 * Shows the default push notification whenever its alarm fires. registAlarmReceiver schedules that
 * alarm to repeat daily, first firing one day after registration.
 */
package com.zalrilin.qile.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.view.PushNotificationView;

/**
 * 每天一次的默认推送
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "AlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i(TAG, "闹铃到时，显示默认推送");
        PushNotificationView.defaultPushNotification(context);
    }

    /** 注册每天重复的闹铃，重复注册时替换原来的闹铃 */
    public static void registAlarmReceiver(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same request code and Intent are used each time, so a new registration replaces the
        // earlier alarm instead of adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0);
        // RTC does not wake the device; a due alarm is delivered when the device next wakes.
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
