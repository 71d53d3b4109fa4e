package unnamed;

import android.os.SystemClock;

import com.obraren.sceneadsdk.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Loaded ads kept for a slot (AdPreloader), handed to the next AdWorker of that slot that loads
 * while the ad is not older than the max cache time (AdCacheManager).
 */
public class AdLoaderCache {

    private static final AdLoaderCache INSTANCE = new AdLoaderCache();

    private final Map<String, AdLoader> loaders = new HashMap<>();
    private final Map<String, Long> cacheTimes = new HashMap<>();

    public static AdLoaderCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String sceneAdId, AdLoader loader) {
        loaders.put(sceneAdId, loader);
        cacheTimes.put(sceneAdId, SystemClock.elapsedRealtime());
    }

    /** The slot's cached loader, or null when there is none or it has expired (it is then dropped). */
    public synchronized AdLoader get(String sceneAdId) {
        Long cacheTime = cacheTimes.get(sceneAdId);
        if (cacheTime != null && SystemClock.elapsedRealtime() - cacheTime > AdCacheManager.getInstance().getMaxCacheMinute() * 60 * 1000L) {
            loaders.remove(sceneAdId);
            cacheTimes.remove(sceneAdId);
        }
        return loaders.get(sceneAdId);
    }
}
