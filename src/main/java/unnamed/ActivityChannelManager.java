/*
 * Process-wide singleton that stores the activity channel in a private preferences file, so it
 * survives restarts.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 活动渠道: keeps the activity channel across starts.
 */
public final class ActivityChannelManager {

    private static volatile ActivityChannelManager sInstance;
    private final SharedPreferences prefs;

    private ActivityChannelManager(Context context) {
        prefs = context.getSharedPreferences("scenesdk_activity_channel", Context.MODE_PRIVATE);
    }

    public static ActivityChannelManager getInstance(Context context) {
        // Double-checked locking on the volatile field builds one instance. It keeps the
        // application context, so no activity is held.
        if (sInstance == null) {
            synchronized (ActivityChannelManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityChannelManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public void setActivityChannel(String activityChannel) {
        // apply() writes to disk in the background and returns at once.
        prefs.edit().putString("activity_channel", activityChannel).apply();
    }
}
