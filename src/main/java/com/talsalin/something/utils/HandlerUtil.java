package com.talsalin.something.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 切换到主线程执行
 */
public class HandlerUtil {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void runInMainTheard(Runnable runnable) {
        sMainHandler.post(runnable);
    }

    public static void runInMainTheard(Runnable runnable, long delayMillis) {
        sMainHandler.postDelayed(runnable, delayMillis);
    }
}
