package unnamed;

import android.app.Activity;

/**
 * 沉浸式状态栏: the content is laid out under a transparent status bar; dark asks for dark
 * status-bar icons. The outside-scene SDK's status-bar helper does the work.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static void setImmersive(Activity activity, boolean dark) {
        com.talsalin.something.utils.statusbar.StatusBarUtil.setTranslate(activity, !dark);
    }
}
