package unnamed;

import android.content.Context;

/**
 * 全局 Context: the application context the SDK's helpers use.
 */
public final class ContextHolder {

    private static Context sContext;

    private ContextHolder() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
