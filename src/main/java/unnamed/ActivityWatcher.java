package unnamed;

import android.app.Activity;

/**
 * Counts the activities created in this process and keeps the last one's name.
 */
public final class ActivityWatcher {

    private static int sCreatedCount;
    private static String sLastCreated;

    private ActivityWatcher() {
    }

    public static void onCreated(Activity activity) {
        sCreatedCount++;
        sLastCreated = activity.getClass().getName();
    }

    public static int getCreatedCount() {
        return sCreatedCount;
    }

    public static String getLastCreated() {
        return sLastCreated;
    }
}
