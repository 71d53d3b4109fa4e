/*
 * Stand-in for the reporter of the CSJ (Pangle) UROI conversion SDK, a closed SDK: init keeps the
 * app id, setDebug the debug flag.
 */
package unnamed;

import android.app.Application;

public final class CsjUroiReporter {

    private static String sAppId;
    private static boolean sDebug;

    private CsjUroiReporter() {
    }

    public static void init(Application application, String appId) {
        sAppId = appId;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }
}
