/*
 * Logs, through LogUtil and so only in debug mode, the system's free memory and low-memory flag
 * along with this process's Java heap usage and limit.
 */
package com.zalrilin.qile.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 打印进程内存信息
 */
public class PrintProcessMemory {
    private static final String TAG = "PrintProcessMemory";

    public static void printMemoryInfo(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        Runtime runtime = Runtime.getRuntime();
        // Shifting right by 10 divides bytes by 1024, so 2097152 bytes prints as 2048KB. Heap in
        // use is totalMemory minus freeMemory.
        LogUtil.i(TAG, "系统可用内存 : " + (memoryInfo.availMem >> 10) + "KB, 低内存 : " + memoryInfo.lowMemory
                + ", 进程已用内存 : " + ((runtime.totalMemory() - runtime.freeMemory()) >> 10) + "KB, 进程最大内存 : "
                + (runtime.maxMemory() >> 10) + "KB");
    }
}
