/*
 * Launches JddFirstDialog at most once per install through a process-wide instance that holds the
 * application context and the "scenesdk_jdd" preferences file. showFirstDialog sets the
 * "first_dialog_shown" flag before it starts the activity, so any later call returns at once, even
 * if the first start did not get as far as showing the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * The welcome (first) dialog, shown once per install.
 */
public final class JddDialogManager {

    private static volatile JddDialogManager sInstance;

    private final Context context;
    private final SharedPreferences prefs;

    private JddDialogManager(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("scenesdk_jdd", Context.MODE_PRIVATE);
    }

    public static JddDialogManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (JddDialogManager.class) {
                if (sInstance == null) {
                    sInstance = new JddDialogManager(context);
                }
            }
        }
        return sInstance;
    }

    public void showFirstDialog() {
        if (prefs.getBoolean("first_dialog_shown", false)) {
            return;
        }
        prefs.edit().putBoolean("first_dialog_shown", true).apply();
        Intent intent = new Intent(context, JddFirstDialog.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
