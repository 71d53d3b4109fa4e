package unnamed;

/**
 * 广告缓存时长: how long a loaded ad may wait in the cache.
 */
public final class AdCacheManager {

    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private volatile int maxCacheMinute = 30;

    private AdCacheManager() {
    }

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public void setMaxCacheMinute(int maxCacheMinute) {
        this.maxCacheMinute = maxCacheMinute;
    }

    public int getMaxCacheMinute() {
        return maxCacheMinute;
    }
}
