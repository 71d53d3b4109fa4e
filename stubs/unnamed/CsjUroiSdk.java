/*
 * Stand-in for the CSJ (Pangle) UROI conversion SDK, a closed SDK: init keeps its config.
 */
package unnamed;

import android.app.Application;

public final class CsjUroiSdk {

    private static CsjUroiConfig sConfig;

    private CsjUroiSdk() {
    }

    public static void init(Application application, CsjUroiConfig config) {
        sConfig = config;
    }
}
