package unnamed;

import android.content.Context;
import android.view.View;

/**
 * 锁屏工具: the switch's effect on the screen receiver, priority lookups between apps, and a hit
 * test for the lock page's touch handling.
 */
public final class LockScreenUtils {

    private LockScreenUtils() {
    }

    /**
     * Applies the user's lock switch. With updateReceiver the screen receiver follows it:
     * registered when on (the registrar still needs the app switch), unregistered when off.
     */
    public static void applyLockEnabled(boolean enabled, boolean updateReceiver) {
        if (!updateReceiver) {
            return;
        }
        if (enabled) {
            LockScreenManager.getRegistrar().register();
        } else {
            LockScreenManager.getRegistrar().unregister();
        }
    }

    /** The package's lock-screen priority from the server list, or null when not listed yet. */
    public static Integer getPriority(Context context, String pkgName) {
        return LockScreenManager.getController().getPriority(pkgName);
    }

    /**
     * Above 0 when ownPkg ranks higher than otherPkg, below 0 when lower, 0 when equal. A higher
     * number is a higher priority; an unlisted package counts as 0.
     */
    public static int comparePackagePriority(Context context, String otherPkg, String ownPkg) {
        Integer other = getPriority(context, otherPkg);
        Integer own = getPriority(context, ownPkg);
        return Integer.compare(own == null ? 0 : own, other == null ? 0 : other);
    }

    /** Whether (x, y), in window coordinates, falls on the shown view. */
    public static boolean isPointInView(View view, float x, float y) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }
}
