package unnamed;

import android.app.Application;

/**
 * The start-up work that runs off the main thread: the SDK config is fetched.
 */
public final class AsyncInitHelper {

    private AsyncInitHelper() {
    }

    public static void init(Application application) {
        ConfigLoader.getInstance(application).loadConfig(null);
    }
}
