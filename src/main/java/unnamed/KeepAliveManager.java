package unnamed;

import android.app.Application;
import android.content.Intent;

import com.obraren.sceneadsdk.log.LogUtils;

/**
 * 保活: starts KeepAliveService.
 */
public final class KeepAliveManager {

    private KeepAliveManager() {
    }

    public static void start(Application application) {
        try {
            application.startService(new Intent(application, KeepAliveService.class));
        } catch (RuntimeException e) {
            // a background start may be refused by the system
            LogUtils.loge("KeepAliveManager", e);
        }
    }
}
