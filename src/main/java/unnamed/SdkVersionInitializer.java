/*
 * Keeps the SDK version code given at start-up in memory and also writes it to private
 * preferences.
 */
package unnamed;

import android.app.Application;

/**
 * Records the SDK version this app runs.
 */
public final class SdkVersionInitializer {

    private static final String PREFS = "scenesdk_version";
    private static int sVersionCode;

    private SdkVersionInitializer() {
    }

    public static void init(Application application, int versionCode) {
        sVersionCode = versionCode;
        application.getSharedPreferences(PREFS, 0).edit().putInt("version_code", versionCode).apply();
    }

    public static int getVersionCode() {
        // Returns only the in-memory copy, which is 0 until init runs in this process.
        return sVersionCode;
    }
}
