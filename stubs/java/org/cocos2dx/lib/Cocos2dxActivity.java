// Stand-in for the cocos2d-x engine's Cocos2dxActivity: not the engine; see README.
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Cocos2dxActivity extends Activity {
    /** true once the engine view is shown */
    protected boolean cocos2dxInit;
    /** one thread stands for the engine's GL thread */
    private static final ExecutorService glThread = Executors.newSingleThreadExecutor();

    public abstract Cocos2dxGLSurfaceView onCreateView();

    /** deferred engine start: shows the view from onCreateView() */
    public void cocos2dxInit() {
        setContentView(onCreateView());
        cocos2dxInit = true;
    }

    /**
     * Runs on a plain worker, not cocos2d-x's GL render thread.
     */
    public void runOnGLThread(Runnable runnable) {
        glThread.execute(runnable);
    }
}
