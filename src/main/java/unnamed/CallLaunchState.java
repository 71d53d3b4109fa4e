package unnamed;

/**
 * 启动状态: how this run of the app was started (from an incoming call, launch type).
 */
public final class CallLaunchState {

    private static volatile boolean fromPhone;
    private static volatile int launchType;

    private CallLaunchState() {
    }

    public static void setFromPhone(boolean value) {
        fromPhone = value;
    }

    public static void setLaunchType(int type) {
        launchType = type;
    }
}
