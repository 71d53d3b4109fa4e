package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Prepares the libraries the SDK calls before anything else (utilcode's application).
 */
public final class SdkBootstrap {

    private SdkBootstrap() {
    }

    public static void prepare(Application application) {
        Utils.init(application);
    }
}
