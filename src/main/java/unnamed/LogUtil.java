package unnamed;

import com.obraren.sceneadsdk.log.LogUtils;

/**
 * The app's log calls, written through the SDK's log.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        LogUtils.logi(tag, msg);
    }
}
