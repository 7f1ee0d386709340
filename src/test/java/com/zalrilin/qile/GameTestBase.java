/*
 * Base for GameActivity tests under Robolectric, with ShadowJniHelper recording native calls.
 * Before each test it starts a StubServer over a temporary folder and points every app and SDK
 * base URL at it. It also clears static state left by earlier tests in the same JVM, and it stops
 * the server afterwards. launch, launchToEngine, asGame and waitFor step the activity, the GL
 * thread and the paused main looper in the order real launches and native calls happen.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.meltavio.mutisdk.library.game.SdkUrls;
import com.meltavio.sdk.library.app.SdkInit;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.model.UploadUserData;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The server stand-in on this machine with the settings pointing at it, and GameActivity launched as Android does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJniHelper.class)
public abstract class GameTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Files written here are what the server returns, so tests place patches and downloads under
     * it.
     */
    protected File data;
    protected StubServer server;
    protected String url;
    /**
     * Set by launch, and used by tests to pause and resume the most recently launched activity.
     */
    protected ActivityController<GameActivity> controller;

    @Before
    public void startServer() throws Exception {
        data = folder.newFolder("server");
        server = new StubServer(data);
        url = server.start(0);
        // The static base URLs are set before any activity is built, so every request in the test
        // goes to this server.
        HttpURL.BASE_URL = url;
        SdkUrls.BASE_URL = url;
        com.meltavio.sdk.library.c.a.a = url;
        // Static fields outlive a test, so the JNI call log, the UploadUserData singleton, the pay
        // code, the last purchase and the paid flag are reset every time.
        ShadowJniHelper.calls.clear();
        ReflectionHelpers.setStaticField(UploadUserData.class, "instance", null);
        MiCommplatform.payCode = -18004;
        MiCommplatform.lastBuyInfo = null;
        SdkInit.paid = false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** onCreate to the end of the splash, where the update check starts */
    protected GameActivity launch() {
        // setup() runs create, start, postCreate, resume and visible. Idling one second then runs
        // the delayed splash work.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller.get();
    }

    protected GameActivity launchToEngine() {
        GameActivity activity = launch();
        // Child 0 of the content view becomes the Cocos2dx GL view only after update and loading
        // finish off the main thread, hence the polling.
        waitFor(() -> ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        return activity;
    }

    /** makes a call as the C++ game does, on the engine's GL thread, then runs what it posted to the UI thread */
    protected static void asGame(GameActivity activity, Runnable call) {
        // The latch tells the test thread the call has finished on the GL thread. Only then is
        // idling the main looper sure to catch the UI work it posted.
        CountDownLatch done = new CountDownLatch(1);
        activity.runOnGLThread(() -> {
            call.run();
            done.countDown();
        });
        waitFor(() -> done.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) {
        // Polls every 20 ms for up to 10 s, idling the main looper each round so work posted from
        // other threads can run. Once the deadline passes, the assertion fails the test with
        // "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static boolean logged(String tag, String text) {
        // Matches when any message logged under the tag contains the text anywhere, so "onPause"
        // also matches a longer message.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }
}
