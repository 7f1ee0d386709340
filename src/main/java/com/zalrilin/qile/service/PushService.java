/*
 * Runs a service that keeps polling for push content on a background pool thread, once every 30
 * minutes, until the service is destroyed. Callers go through startPushService, which first checks
 * the system's running-service list and on API 26+ starts the service as a foreground service.
 * onCreate then posts the foreground notification. Each onStartCommand stores the service in the
 * static mContext, which the poll loop reads on every pass, and starts the loop only once.
 * onDestroy cancels that loop.
 */
package com.zalrilin.qile.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.zalrilin.qile.model.PushContent;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.List;
import java.util.concurrent.Future;

/**
 * 推送服务
 */
public class PushService extends Service {
    private static final String TAG = "PushService";
    /**
     * Static, set on every onStartCommand before the loop starts, and read by the poll loop on
     * each pass.
     */
    public static Context mContext;
    /**
     * Must equal this class's fully qualified name, because isPushServiceRunning compares it with
     * the class names of running services.
     */
    public static String serviceName = "com.zalrilin.qile.service.PushService";
    /**
     * Notification id for the foreground notification posted in onCreate.
     */
    public static int SERVER_PUSH_ID = 100;
    /**
     * Null until the first onStartCommand; once set, it marks the loop as started and lets
     * onDestroy cancel it.
     */
    private Future<?> pollTask;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i(TAG, "执行了onCreate");
        // Services started with startForegroundService on API 26+ must call startForeground soon
        // after starting, or the system stops them. Its notification needs a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The channel id is TAG, the same id passed to the builder below, so the notification
            // lands in this channel. Low importance keeps it from making a sound.
            manager.createNotificationChannel(new NotificationChannel(TAG, GetResource.getResourceString(this, "push_title"), NotificationManager.IMPORTANCE_LOW));
            startForeground(SERVER_PUSH_ID, new Notification.Builder(this, TAG)
                    .setSmallIcon(GetResource.getResourceDrawableID(this, "game_icon")).build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(TAG, "执行了onStartCommand");
        // Assigned before handlerService so the loop never reads a null context on its first pass.
        mContext = this;
        handlerService();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the service is destroyed before any start command ran the loop.
        if (pollTask != null) {
            // Passing true interrupts the pool thread, so a loop blocked in Thread.sleep leaves at
            // once instead of after the rest of its interval.
            pollTask.cancel(true);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 在后台线程中循环拉取推送内容，每个服务只开一个，服务销毁时停止
     */
    private void handlerService() {
        LogUtil.i(TAG, "执行了handlerService");
        // Repeated startService calls reach onStartCommand again; this guard keeps one loop per
        // service instance.
        if (pollTask != null) {
            return;
        }
        pollTask = ThreadPoolUtil.threadCachedPool().submit(new Runnable() {

            @Override
            public void run() {
                // Each pass fetches push content, then blocks the pool thread for splitTime().
                // onDestroy interrupts the thread, which ends the loop at its sleep.
                while (true) {
                    PushContent.getPushContent(mContext);
                    try {
                        Thread.sleep(splitTime());
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
    }

    /**
     * 轮训的时间间隔
     */
    public long splitTime() {
        // 30 × 60 × 1000 = 1,800,000 ms, that is 30 minutes; the product fits in an int before
        // widening to long.
        return 30 * 60 * 1000;
    }

    /**
     * 启动服务
     */
    @SuppressLint("NewApi")
    public static void startPushService(Context contxt) {
        // Skips the start when a service with serviceName already appears, so callers may call
        // this on every launch.
        if (!isPushServiceRunning(contxt)) {
            LogUtil.i(TAG, "启动PushService");
            Intent pushServiceIntent = new Intent(contxt, PushService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                contxt.startForegroundService(pushServiceIntent);
            } else {
                contxt.startService(pushServiceIntent);
            }
        }
    }

    /**
     * 判断服务是否已经运行中
     */
    private static boolean isPushServiceRunning(Context contxt) {
        boolean isRunning = false;
        ActivityManager actManager = (ActivityManager) contxt.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 30 running services, so a match is found only within that list.
        List<ActivityManager.RunningServiceInfo> serverList = actManager.getRunningServices(30);
        if (serverList.size() > 0) {
            for (int i = 0; i < serverList.size(); i++) {
                if (serverList.get(i).service.getClassName().equals(serviceName)) {
                    LogUtil.i(TAG, "当前服务正在运行 : " + serviceName);
                    isRunning = true;
                    break;
                }
            }
            return isRunning;
        }
        return isRunning;
    }

}
