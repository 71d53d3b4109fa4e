package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a slot's ad ahead of time and keeps it in AdLoaderCache, where the next AdWorker of that
 * slot finds it. One preload per slot at a time, and none while a cached ad is waiting.
 */
public class AdPreloader {

    private static final String TAG = "xmscenesdk_preload";
    private static final AdPreloader INSTANCE = new AdPreloader();

    private final Map<String, AdWorker> loading = new HashMap<>();

    public static AdPreloader getInstance() {
        return INSTANCE;
    }

    /** useCache: only sources whose ads can be cached are loaded. */
    public void preload(Activity activity, String sceneAdId, boolean useCache) {
        AdLoader cached = AdLoaderCache.getInstance().get(sceneAdId);
        if (loading.containsKey(sceneAdId) || (cached != null && !cached.isShow())) {
            return;
        }
        AdWorkerParams params = new AdWorkerParams();
        params.setUseCache(useCache);
        AdWorker worker = new AdWorker(activity, sceneAdId, params, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                AdWorker preloaded = loading.remove(sceneAdId);
                if (preloaded != null && preloaded.getSucceedLoader() != null) {
                    LogUtils.logi(TAG, "预加载成功 sceneAdId:" + sceneAdId);
                    AdLoaderCache.getInstance().put(sceneAdId, preloaded.getSucceedLoader());
                }
            }

            @Override
            public void onAdFailed(String msg) {
                LogUtils.loge(TAG, "预加载失败 sceneAdId:" + sceneAdId + " " + msg);
                AdWorker failed = loading.remove(sceneAdId);
                if (failed != null) {
                    failed.destroy();
                }
            }
        });
        loading.put(sceneAdId, worker);
        worker.load();
    }
}
