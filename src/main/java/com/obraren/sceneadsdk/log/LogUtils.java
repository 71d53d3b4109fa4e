/*
 * A logcat wrapper. Info, debug, verbose and warn are written only while DebugConfig.debug is on,
 * while both error forms are always written. A null or empty tag falls back to "SceneAdSdk", and a
 * null message is written as "null".
 */
package com.obraren.sceneadsdk.log;

import android.util.Log;

import unnamed.DebugConfig;

/**
 * SDK 日志: writes to logcat; only errors are written when debug is off.
 */
public final class LogUtils {

    private static final String DEFAULT_TAG = "SceneAdSdk";

    private LogUtils() {
    }

    public static void logi(String tag, String msg) {
        if (DebugConfig.debug) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void logd(String tag, String msg) {
        if (DebugConfig.debug) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void logv(String tag, String msg) {
        if (DebugConfig.debug) {
            Log.v(tag(tag), String.valueOf(msg));
        }
    }

    public static void logw(String tag, String msg) {
        if (DebugConfig.debug) {
            Log.w(tag(tag), String.valueOf(msg));
        }
    }

    public static void loge(String tag, String msg) {
        // Not gated by the debug flag, so errors always reach logcat.
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void loge(String tag, Throwable throwable) {
        Log.e(tag(tag), String.valueOf(throwable), throwable);
    }

    private static String tag(String tag) {
        // For example, tag(null) and tag("") both give "SceneAdSdk".
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }
}
