/*
 * Static helper for a game SDK that keeps configuration and initialization flags in static fields.
 * It delivers a callback's success or failure as a task on TaskExecutor instead of calling it
 * directly.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;

public class GameSdkHandler {
    private static final String TAG = "BqGameHandler";
    private static String appKey;
    private static boolean initFlag;
    private static volatile PositionConfigBean positionConfig;

    /**
     * volatile so a value written on one thread is seen by readers on other threads.
     */
    private static volatile boolean sdkInitialized;

    private static void notifyReady(AdCallback adCallback) {
        TaskExecutor.execute(new Runnable() {
            public void run() {
                // The null check runs inside the task, so a null callback is silently ignored.
                if (adCallback != null) {
                    adCallback.onSuccess();
                }

            }
        });
    }

    private static void notifyError(AdCallback adCallback, Exception e) {
        TaskExecutor.execute(new Runnable() {
            public void run() {
                if (adCallback != null) {
                    // Only e.getMessage() is passed on, and it may be null; e itself must be
                    // non-null or the task throws.
                    adCallback.onFailure(e.getMessage());
                }

            }
        });
    }

    public static synchronized void init(Application application, AdCallback callback) {
    }

    private static void loadConfig(final Application application, final PositionConfigBean positionConfig) {
        if (sdkInitialized) {
            return;
        }
    }

    public static void warnUnsupportedOs(Context context, String suffix) {
        MainThreadToast.show(context, "不支持低版本，仅支持android 5.0或以上版本!");
    }

    public static void initSdk(Application application, String extra) {
    }
}
