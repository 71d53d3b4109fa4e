/*
 * Static, process-wide values with one setter each; only adClosed and dialogShown also have a
 * getter. Nothing is persisted, so every value starts at false or 0 in a new process and lasts
 * only for that process.
 */
package unnamed;

/**
 * 应用状态: values the start-up sync keeps for the rest of the app for this run.
 */
public final class AppStateHolder {

    /**
     * Each field is volatile, so a value set on one thread is seen by a later read on another
     * thread. Each setter is a single write with no read-modify-write step.
     */
    private static volatile boolean adClosed;
    private static volatile long lastClickTime;
    private static volatile boolean splashShown;
    private static volatile boolean homeShown;
    private static volatile boolean dialogShown;
    private static volatile boolean adEnabled;
    private static volatile int lastShowTime;
    private static volatile int pointCache;
    private static volatile boolean bannerShown;

    private AppStateHolder() {
    }

    public static void setAdClosed(boolean closed) {
        adClosed = closed;
    }

    public static boolean isAdClosed() {
        return adClosed;
    }

    public static void setLastClickTime(long time) {
        lastClickTime = time;
    }


    public static void setSplashShown(boolean shown) {
        splashShown = shown;
    }


    public static void setHomeShown(boolean shown) {
        homeShown = shown;
    }


    public static void setDialogShown(boolean shown) {
        dialogShown = shown;
    }

    public static boolean isDialogShown() {
        return dialogShown;
    }

    public static void setAdEnabled(boolean enabled) {
        adEnabled = enabled;
    }


    public static void setLastShowTime(int time) {
        lastShowTime = time;
    }


    public static void setPointCache(int point) {
        pointCache = point;
    }


    public static void setBannerShown(boolean shown) {
        bannerShown = shown;
    }

}
