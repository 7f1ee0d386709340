/*
 * Robolectric tests that drive GameActivity through launch, patch update, lifecycle and the calls
 * the native game makes. They check results against the local HTTP server, Robolectric shadows and
 * the static state GameTestBase resets. Most tests wait for the engine view with launchToEngine.
 * Game-side calls go through asGame, and the main looper is idled so posted UI work has run before
 * anything is asserted. Static settings such as ConfigPublic.app_logo_style and
 * ConfigControlBean's game_type outlive a test, so the video test puts game_type back at its end.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.bean.ConfigControlBean;
import com.zalrilin.qile.model.ConfigPublic;
import com.zalrilin.qile.model.CrashHandler;
import com.zalrilin.qile.service.PushService;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.view.LoadVideoView;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class GameActivityTest extends GameTestBase {

    /**
     * Runs every task already due on the paused main looper without moving its clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Context context, String name) {
        return GetResource.getResourceString(context, name);
    }

    /**
     * Resolves a path inside the folder the server was built on, creating parent folders so the
     * file can be written at once. For example, "update/11.zip" becomes data/update/11.zip.
     */
    private File serverFile(String path) {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        return file;
    }

    /**
     * Writes update/<name> as a zip with one entry whose content is the zip's own name, so reading
     * an unpacked file shows which patch it came from.
     */
    private void zip(String name, String entry) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(serverFile("update/" + name)))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(name.getBytes());
        }
    }

    /**
     * Checks the start path: Chinese locale, the black theme, the crash handler, version 10 and
     * the resource path after launch. It then checks that the loading dialog is gone within three
     * seconds, that PushService was started and that a daily repeating alarm is set.
     */
    @Test
    public void launchRunsSplashUpdateAndLoadingIntoTheEngineView() {
        GameActivity activity = launchToEngine();
        assertEquals(Locale.CHINESE, activity.getResources().getConfiguration().locale);
        assertEquals(GetResource.getResourceStyleID(activity, "twzwBlackTheme"), activity.getThemeResId());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertEquals(10, activity.getCurrentVersionCode());
        // The expected path is filesDir/resource with a trailing slash.
        assertEquals(new File(activity.getFilesDir(), "resource").getPath() + "/", activity.getDiffResourcePath());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Moves the main looper clock on by 3 s so work posted with a delay inside that window
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(loading.isShowing());
        assertEquals(PushService.class.getName(), shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarmManager).getNextScheduledAlarm().getIntervalMs());

        // app_logo_style "2" must make a second setTheme call pick the light theme.
        ConfigPublic.app_logo_style = "2";
        activity.setTheme();
        assertEquals(GetResource.getResourceStyleID(activity, "twzwLightTheme"), activity.getThemeResId());
    }

    /**
     * Two launches must produce a single first-enter report, carrying the package name and version
     * code "10".
     */
    @Test
    public void firstEnterIsReportedOnceOverTwoLaunches() {
        GameActivity activity = launchToEngine();
        // Waiting for first_enter to be saved before relaunching means the second launch reads it.
        waitFor(() -> activity.getSharedPreferences("twzw_user_data", 0).getBoolean("first_enter", false));
        launchToEngine();
        assertEquals(1, server.firstEnterReports.size());
        assertEquals("com.zalrilin.qile", server.firstEnterReports.get(0).get("package"));
        assertEquals("10", server.firstEnterReports.get(0).get("versionCode"));
    }

    /**
     * Patches 9, 11 and 12 are served while the app is at 10. Only 11 and 12, the newer ones, are
     * unpacked, both into the same folder and with nested paths such as b/c.txt kept. The recorded
     * version becomes 12.
     */
    @Test
    public void updateUnzipsEachNewerPatchIntoOneFolderAndRecordsTheVersion() throws Exception {
        zip("9.zip", "old.txt");
        zip("11.zip", "a.txt");
        zip("12.zip", "b/c.txt");
        GameActivity activity = launchToEngine();
        assertEquals(12, activity.getCurrentVersionCode());
        File folder = new File(activity.getDiffResourcePath());
        assertEquals("11.zip", new String(Files.readAllBytes(new File(folder, "a.txt").toPath())));
        assertTrue(new File(folder, "b/c.txt").exists());
        assertFalse(new File(folder, "old.txt").exists());

        // the next launch starts from 12, so nothing is downloaded again
        new File(folder, "a.txt").delete();
        // a.txt was deleted just before, so its reappearing would mean 11.zip had been unpacked
        // again.
        assertEquals(12, launchToEngine().getCurrentVersionCode());
        assertFalse(new File(folder, "a.txt").exists());
    }

    /**
     * A served patch that is not a zip must bring up the unzip error dialog, whose positive button
     * finishes the activity. With the server stopped, the network exception dialog appears
     * instead.
     */
    @Test
    public void updateErrorsShowTheirExceptionDialog() throws Exception {
        Files.write(serverFile("update/11.zip").toPath(), "not a zip".getBytes());
        GameActivity activity = launch();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(activity, "unzip_error_dialog_title"), shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());

        server.stop();
        // Clearing the previous dialog makes the wait below end only on one raised by the offline
        // launch.
        ShadowAlertDialog.reset();
        GameActivity offline = launch();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(text(offline, "exection_network_title"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /**
     * Once the engine runs, pausing must show a background dialog and pass onPause to the SDK,
     * seen in its HandMutilSDK log. Resuming must close the dialog and pass onResume.
     */
    @Test
    public void pauseAndResumeAfterEngineStartShowAndCloseBackgroundAndReachXiaoMiSdk() {
        launchToEngine();
        controller.pause();
        Dialog background = ShadowDialog.getLatestDialog();
        assertTrue(background.isShowing());
        assertTrue(logged("HandMutilSDK", "onPause"));
        controller.resume();
        assertFalse(background.isShowing());
        assertTrue(logged("HandMutilSDK", "onResume"));
    }

    @Test
    public void deviceAndPackageFactsAnswerFromPackageAndDevice() {
        GameActivity activity = launchToEngine();
        // Version 10 and name "1.0.0" come from the test package's own manifest.
        assertEquals(10, activity.getPlatformVersionCode());
        assertEquals("1.0.0", activity.getPlatformVersionName());
        assertEquals(text(activity, "app_name"), activity.getApplicationName());
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress("a0:b1:c2:d3:e4:f5");
        // The MAC address is read from the connection info set on the shadow WifiManager.
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        assertEquals("a0:b1:c2:d3:e4:f5", activity.GetDeviceMac());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network counts as available but not as Wi-Fi. Clearing the active
        // network then makes it unavailable.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(activity.isNetworkAvailablei());
        assertFalse(activity.isWifiAvailable());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(activity.isNetworkAvailablei());
    }

    /**
     * openURL and KOTCrash are called from the GL thread as native code would call them. Idling in
     * asGame lets the browser intent and the crash dialog appear before the checks. cppCallOther
     * must answer "test1" with non-empty text and "test2" with "".
     */
    @Test
    public void cppSideCallsOpenBrowserShowCrashDialogAndAnswer() {
        GameActivity activity = launchToEngine();
        asGame(activity, () -> activity.openURL("http://127.0.0.1/notice"));
        asGame(activity, () -> activity.KOTCrash("lua error"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/notice", browser.getDataString());
        AlertDialog crash = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(activity, "basekot_kotcrash_title"), shadowOf(crash).getTitle());
        assertEquals("lua error", shadowOf(crash).getMessage());
        assertEquals(text(activity, "basekot_kotcrash_bt"), crash.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertFalse(activity.cppCallOther("test1", "{}").isEmpty());
        assertEquals("", activity.cppCallOther("test2", "{}"));
    }

    /**
     * Missing names give "" for strings, 0 for drawables and "" for unknown ConfigPublic keys.
     * app_id is read from the configuration.
     */
    @Test
    public void lookupsOfMissingNamesGiveEmptyValues() {
        Context context = launchToEngine();
        assertEquals("", GetResource.getResourceString(context, "no_such_string"));
        assertEquals(0, GetResource.getResourceDrawableID(context, "game_logo1"));
        assertEquals("", ConfigPublic.getParam("no_such_key"));
        assertEquals("10086", ConfigPublic.getParam("app_id"));
    }

    /**
     * A second openWebView reuses the first view. The content holds only the engine view and one
     * WebView, placed, sized and loaded as the second call asked. The back key goes back a page
     * when history exists, and removeWebView detaches the view and clears activity.loadWebView.
     */
    @Test
    public void webViewOpensAtItsPlaceTakesKeysAndIsRemoved() {
        GameActivity activity = launchToEngine();
        asGame(activity, () -> activity.openWebView(url + "/files/a.html", 10, 20, 300, 200));
        asGame(activity, () -> activity.openWebView(url + "/files/b.html", 30, 40, 320, 240));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 is the engine view, which launchToEngine waits for, so the WebView is child 1.
        WebView web = (WebView) content.getChildAt(1);
        assertEquals(2, content.getChildCount());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) web.getLayoutParams();
        assertArrayEquals(new int[]{30, 40, 320, 240}, new int[]{params.leftMargin, params.topMargin, params.width, params.height});
        assertEquals(url + "/files/b.html", shadowOf(web).getLastLoadedUrl());
        // Giving the page history makes the back press go back once and report itself as handled.
        shadowOf(web).setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        asGame(activity, () -> activity.removeWebView());
        assertNull(web.getParent());
        assertNull(activity.loadWebView);
    }

    /**
     * The video is added to m_viewGroup and played from its cache copy. It follows the activity's
     * pause and resume. On completion plus videoFinish it is removed and the native side is told.
     * With game_type "2" a skip view is also added through the WindowManager, and clicking it ends
     * the video and removes itself, making two playVideo calls in all.
     */
    @Test
    public void videoEndRemovesItAndTellsTheGameOnceAndSkipShowsForGameType2() {
        GameActivity activity = launchToEngine();
        // any asset stands for a movie here: the VideoView shadow does not decode it
        asGame(activity, () -> activity.playVideo("sdk.txt"));
        LoadVideoView video = activity.m_videoView;
        assertSame(activity.m_viewGroup, video.getParent());
        assertEquals(new File(activity.getCacheDir(), "sdk.txt").getPath(), shadowOf(video).getVideoPath());
        assertNull(activity.m_skipView);
        // Pausing the activity must pause the video, and resuming must start it again.
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // Completion is fired by hand because the shadow never plays to the end. The native
        // callback arrives asynchronously, so the test polls the JNI shadow's call log.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        activity.videoFinish();
        assertNull(video.getParent());
        waitFor(() -> ShadowJniHelper.calls.contains("playVideo"));

        ConfigControlBean.getInstance().game_type = "2";
        asGame(activity, () -> activity.playVideo("sdk.txt"));
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());
        // The skip view is taken to be the last view added to the window manager.
        View skip = windowManager.getViews().get(windowManager.getViews().size() - 1);
        skip.performClick();
        assertNull(activity.m_videoView);
        assertFalse(windowManager.getViews().contains(skip));
        waitFor(() -> ShadowJniHelper.calls.size() == 2);
        assertEquals(Collections.nCopies(2, "playVideo"), ShadowJniHelper.calls);
        // Restores the singleton's game_type so later tests start from "1".
        ConfigControlBean.getInstance().game_type = "1";
    }

    /**
     * A served APK must be downloaded to a file with the same bytes and opened with the
     * package-archive MIME type. A URL that fails must show the update failure toast.
     */
    @Test
    public void updateVersionDownloadsThePackageThenStartsInstallAndTellsAFailure() throws Exception {
        Files.write(serverFile("files/game.apk").toPath(), "apk bytes".getBytes());
        GameActivity activity = launchToEngine();
        asGame(activity, () -> activity.updateVersion(url + "/files/game.apk"));
        // The download completes asynchronously, so the test polls for the started install
        // activity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("apk bytes", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));

        asGame(activity, () -> activity.updateVersion(url + "/files/missing.apk"));
        waitFor(() -> text(activity, "update_show_fail_tips").equals(ShadowToast.getTextOfLatestToast()));
    }
}
