package unnamed;

import android.app.Application;
import android.os.SystemClock;

/**
 * Notes when the application was attached, the start of the app's start-up time.
 */
public final class ApplicationAttachHandler {

    private static long sAttachTime;

    private ApplicationAttachHandler() {
    }

    public static void onAttach(Application application) {
        sAttachTime = SystemClock.elapsedRealtime();
    }
}
