package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息: facts about this app's own package.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    /** When the app was first installed, in epoch millis; 0 when it can't be read. */
    public static long getInstallTime(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
