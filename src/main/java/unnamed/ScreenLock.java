/*
 * Holds one shared screen wake lock, created lazily on the first acquire() and let go by
 * release(). Both methods synchronize on the class.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

import com.obraren.callshow.base.CallShowApplication;

/**
 * Keeps the screen on while a theme video plays: one wake lock, held from acquire() until release().
 */
public final class ScreenLock {

    private static PowerManager.WakeLock wakeLock;

    private ScreenLock() {
    }

    @SuppressWarnings("deprecation")
    public static synchronized void acquire() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) CallShowApplication.getCallShowApplication()
                    .getSystemService(Context.POWER_SERVICE);
            // ON_AFTER_RELEASE keeps the screen lit for a short while after release rather than
            // turning it off at once.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    "callshow:video");
            // Not reference counted, so any number of acquire() calls are undone by a single
            // release().
            wakeLock.setReferenceCounted(false);
        }
        wakeLock.acquire();
    }

    public static synchronized void release() {
        // Calling release() before any acquire(), or twice in a row, does nothing; the lock object
        // is kept for reuse.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
