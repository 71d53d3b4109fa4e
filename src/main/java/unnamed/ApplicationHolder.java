/*
 * Holds the Application from init in a static field; it is null until init runs, and each later
 * call replaces it.
 */
package unnamed;

import android.app.Application;

/**
 * 全局 Application.
 */
public final class ApplicationHolder {

    private static Application sApplication;

    private ApplicationHolder() {
    }

    public static void init(Application application) {
        sApplication = application;
    }
}
