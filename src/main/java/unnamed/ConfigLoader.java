package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.obraren.sceneadsdk.config.data.ConfigBean;
import com.obraren.sceneadsdk.log.LogUtils;

/**
 * SDK 配置加载: fetches the SDK config from the config service, keeps the last one and posts
 * ConfigEvent(1, config) on the bus.
 */
public final class ConfigLoader {

    private static final String TAG = "ConfigLoader";
    private static final String CONFIG_PATH = "scenead_core_service/api/sdkConfig/";

    private static volatile ConfigLoader sInstance;

    private final Context context;
    private volatile ConfigBean config;

    private ConfigLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConfigLoader getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ConfigLoader.class) {
                if (sInstance == null) {
                    sInstance = new ConfigLoader(context);
                }
            }
        }
        return sInstance;
    }

    /** The last config loaded, or null before the first load. */
    public ConfigBean getConfig() {
        return config;
    }

    /** Loads the config; callback (may be null) gets it or the failure message. */
    public void loadConfig(final ResultCallback<ConfigBean> callback) {
        NetRequest.builder(context)
                .url(NetHosts.getBaseUrl() + CONFIG_PATH)
                .method(Request.Method.GET)
                .success(data -> {
                    ConfigBean loaded = new Gson().fromJson(data.toString(), ConfigBean.class);
                    config = loaded;
                    SdkEventBus.getDefault().post(new ConfigEvent(ConfigEvent.TYPE_LOADED, loaded));
                    if (callback != null) {
                        callback.onSuccess(loaded);
                    }
                })
                .fail(error -> {
                    LogUtils.logw(TAG, "load config failed: " + error);
                    if (callback != null) {
                        callback.onFailure(String.valueOf(error.getMessage()));
                    }
                })
                .build()
                .send();
    }
}
