/*
 * Writes a debug-level message to Android's logcat under the given tag.
 */
package unnamed;

import android.util.Log;

/**
 * Debug logging.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
