/*
 * Keeps two pieces of app-wide guide state in one process-wide instance. The first is whether any
 * activity is started, set by onAppStateChanged from whoever counts activities. The second is the
 * latest guide config JSON, which refreshConfig fetches through NetRequest as a GET to the config
 * path on the base host. getConfig returns null until a refresh has succeeded, and a failed
 * refresh only logs a warning and keeps the previous config.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.obraren.sceneadsdk.log.LogUtils;

import org.json.JSONObject;

/**
 * 引导: whether the app is in the foreground, and the guide config from the config service.
 */
public final class GuideHelper {

    private static final String CONFIG_PATH = "scenead_core_service/api/guide/config";
    private static volatile GuideHelper sInstance;

    private final Context context;
    private volatile JSONObject config;
    private boolean foreground;

    private GuideHelper(Context context) {
        // The application context is kept so the long-lived singleton does not hold an activity.
        this.context = context.getApplicationContext();
    }

    public static GuideHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (GuideHelper.class) {
                if (sInstance == null) {
                    sInstance = new GuideHelper(context);
                }
            }
        }
        return sInstance;
    }

    /** startedActivities: the number of started activities; 0 means the app is in the background. */
    public void onAppStateChanged(int startedActivities) {
        // For example, 1 means foreground and 0 means background; a negative count also reads as
        // background.
        foreground = startedActivities > 0;
    }

    public boolean isForeground() {
        return foreground;
    }

    public JSONObject getConfig() {
        return config;
    }

    public void refreshConfig() {
        NetRequest.builder(context)
                .url(NetHosts.getBaseUrl() + CONFIG_PATH)
                .method(Request.Method.GET)
                .success(data -> config = data)
                .fail(error -> LogUtils.logw("GuideHelper", "guide config failed: " + error))
                .build()
                .send();
    }
}
