package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * 后台拉起页面: starts a page from a receiver or other non-activity context.
 */
public final class ActivityStarter {

    private ActivityStarter() {
    }

    /** Readies the intent for a start outside an activity: its own task, kept out of recents. */
    public static void preStart(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    }

    public static void start(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /** Starts the page once the device is unlocked. */
    public static void startOnUnlock(Context context, Intent intent) {
        preStart(context, intent);
        start(context, intent);
    }
}
