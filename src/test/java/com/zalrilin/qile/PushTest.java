/*
 * Checks the game's notifications under Robolectric. PushContent posts what push.json holds, and
 * AlarmReceiver's daily alarm picks its text from the shared ConfigControlBean.game_type.
 * PushService.startPushService starts the service only when it is not listed as running, and the
 * service keeps one polling thread from create to destroy. Every check reads the shadow
 * NotificationManager, the alarm queue, the started-service queue or the live threads.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zalrilin.qile.bean.ConfigControlBean;
import com.zalrilin.qile.model.PushContent;
import com.zalrilin.qile.receiver.AlarmReceiver;
import com.zalrilin.qile.service.PushService;
import com.zalrilin.qile.util.GetResource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

public class PushTest extends GameTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Gives the text of the first notification the shadow recorded, or null while none is active.
     * It is read right after a single post.
     */
    private String shownText() {
        return notifications.getActiveNotifications().length == 0 ? null
                : shadowOf(notifications).getNotification(0).extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void pushContentOnTheServerIsNotifiedAndNoneShowsNothing() throws Exception {
        PushContent.getPushContent(app);
        assertEquals(0, shadowOf(notifications).size());
        // After this write, the same call finds push.json in the data folder and posts its title
        // and content as a notification.
        Files.write(new File(data, "push.json").toPath(), "{\"title\":\"活动\",\"content\":\"双倍经验\"}".getBytes("UTF-8"));
        PushContent.getPushContent(app);
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("活动", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("双倍经验", shownText());
    }

    @Test
    public void dailyAlarmPostsTheDefaultPush() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ConfigControlBean.getInstance().game_type = "1";
        AlarmReceiver.registAlarmReceiver(app);
        // Fires the scheduled alarm, then idles the main looper so the receiver's posting runs
        // before the text is read.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GetResource.getResourceString(app, "push_content"), shownText());

        ConfigControlBean.getInstance().game_type = "2";
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GetResource.getResourceString(app, "push_content_xiyou"), shownText());
        // The config bean is a shared singleton, so game_type is put back for later tests.
        ConfigControlBean.getInstance().game_type = "1";
    }

    @Test
    public void pushServiceIsAskedForOnlyWhenNotRunning() {
        launchToEngine();
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, PushService.class);
        // With PushService listed as a running service, startPushService queues no start.
        // getNextStartedService pops the queue, so the earlier start is not seen twice.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        PushService.startPushService(app);
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Counts live threads with a stack frame in a nested or anonymous PushService class, which the
     * dollar sign marks. One poller gives 1.
     */
    private static long pollingThreads() {
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(PushService.class.getName() + "$"))).count();
    }

    @Test
    public void pushServiceRunsInTheForegroundAndPollsOnceUntilDestroyed() throws Exception {
        ServiceController<PushService> service = Robolectric.buildService(PushService.class, new Intent(app, PushService.class)).create();
        Notification foreground = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(notifications.getNotificationChannel(foreground.getChannelId()));

        service.startCommand(0, 1).startCommand(0, 2);
        waitFor(() -> pollingThreads() > 0);
        // Two start commands and a pause give a second poller time to appear; the count must still
        // be 1.
        Thread.sleep(300);
        assertEquals(1, pollingThreads());
        service.destroy();
        waitFor(() -> pollingThreads() == 0);
    }
}
