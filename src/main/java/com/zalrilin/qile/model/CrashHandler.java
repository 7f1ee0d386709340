/*
 * Process-wide uncaught-exception hook: it logs the throwable with a resource message, then passes
 * it to the handler that was installed before it.
 */
package com.zalrilin.qile.model;

import android.content.Context;
import android.util.Log;

import com.zalrilin.qile.util.GetResource;

/**
 * 记录未捕获的异常，再交给系统原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // The identity check stops a second init from saving this object as the previous handler,
        // which would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, GetResource.getResourceString(context, "crashhandler_show"), ex);
        // With no previous handler, the exception is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
