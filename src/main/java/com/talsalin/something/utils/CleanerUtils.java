package com.talsalin.something.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.talsalin.something.XmossSdk;

/**
 * 内存占用
 */
public class CleanerUtils {

    private static final CleanerUtils sInstance = new CleanerUtils();

    public static CleanerUtils getInstance() {
        return sInstance;
    }

    /**
     * @return 已用内存百分比，取不到时返回 0
     */
    public int getCurrentMemoryPercent() {
        ActivityManager am = (ActivityManager) XmossSdk.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return 0;
        }
        return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }
}
