/*
 * Singleton that GETs the install-reminder config through NetRequest and passes it to the caller's
 * callback, parsed by Gson into ConfigData, or passes the failure message. It stores nothing and
 * posts no bus event.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.obraren.sceneadsdk.installReminder.data.ConfigData;

/**
 * 安装提醒配置: fetches the install-reminder config (the video floating tip) from the config
 * service.
 */
public final class ConfigManager {

    private static final String CONFIG_PATH = "scenead_core_service/api/installReminder/config";
    private static volatile ConfigManager sInstance;

    private final Context context;

    private ConfigManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the class; the first caller's context is kept and later ones are
     * ignored.
     */
    public static ConfigManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Both branches call callback without a null check, so callers must pass a non-null callback.
     */
    public void fetchConfig(final ResultCallback<ConfigData> callback) {
        NetRequest.builder(context)
                .url(NetHosts.getBaseUrl() + CONFIG_PATH)
                .method(Request.Method.GET)
                .success(data -> callback.onSuccess(new Gson().fromJson(data.toString(), ConfigData.class)))
                .fail(error -> callback.onFailure(String.valueOf(error.getMessage())))
                .build()
                .send();
    }
}
