package unnamed;

/**
 * SDK 调试开关. Set from SceneAdParams.isDebug() at start-up; true until then, as
 * SceneAdSdk.isDebug() is without params.
 */
public final class DebugConfig {
    public static boolean debug = true;

    private DebugConfig() {
    }
}
