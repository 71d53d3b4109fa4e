package com.obraren.sceneadsdk.util.device;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息.
 */
public final class Machine {

    private Machine() {
    }

    /** The device's ANDROID_ID, or "" when there is none. */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
