/*
 * Loads and shows an ad for one scene ID. load() reuses an unshown cached loader from
 * AdLoaderCache when one exists. Otherwise it requests the position config, and configCallback
 * turns the config items into a linked chain of AdLoaders, one per usable ad source in config
 * order. It then starts either a group loader or, when there is none, the optional ECPM-sorted
 * chain followed by the head loader. Results reach the caller through IAdListener, and show(),
 * getNativeAd() and getAdInfo() read from whichever loader in the chain succeeded. destroy() sets
 * a flag that makes later load(), show() and config callbacks return early.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdWorker {

    /* 广告对应的唯一ID标识 */
    private String sceneAdId;
    /* 广告加载和展示相关的回调监听 */
    private IAdListener listener;
    /* 广告加载器链表的头部 */
    private AdLoader loader;
    /**
     * Built only when the factory returns no group loader; each rebuild destroys the previous one
     * before replacing it.
     */
    private EcpmLoaderChain sortedLoader;
    /**
     * Created from all chain loaders and the config's concurrent number; when non-null, loading
     * starts through it instead of the head loader.
     */
    private AdLoaderGroup groupLoader;
    public static final String TAG = "xmscenesdk";
    private Context context;
    /* 广告对应的父Activity */
    private Activity activity;
    /* 广告加载器初始化对应的参数 */
    private AdWorkerParams params;
    /**
     * Set once by destroy() and never cleared, so a destroyed worker stays unusable.
     */
    private volatile AtomicBoolean destroyed = new AtomicBoolean();
    /**
     * Stamped at the start of load(); loadSources subtracts it to get the config request time,
     * which only the head loader receives.
     */
    private long requestStartTime;
    /**
     * Set at construction and reset when a config yields a loader, just before loading starts.
     */
    private long createTime;

    /**
     * The shorter constructors pass null params and listener; isUseCache() and isForceCache()
     * treat null params as false.
     */
    public AdWorker(Activity activity, String sceneAdId) {
        this(activity, sceneAdId, null);
    }

    public AdWorker(Activity activity, String sceneAdId, AdWorkerParams params) {
        this(activity, sceneAdId, params, null);
    }
    /**
     * @param listener 广告加载的监听回调
     */
    public AdWorker(Activity activity, String sceneAdId, AdWorkerParams params, IAdListener listener) {
        // Kept apart from activity because destroy() nulls activity; this context is what the
        // config request and statistics use.
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.sceneAdId = sceneAdId;
        this.params = params;
        this.listener = listener;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * Loaders already built keep the listener they were given; the new one is used by
     * notifyLoaded, the failure callbacks and loaders created afterwards.
     */
    public void setListener(IAdListener listener) {
        this.listener = listener;
    }

    /**
     * Head of the chain, not necessarily the loader that succeeded.
     */
    public AdLoader getLoader() {
        return loader;
    }

    /**
     * Keeps usable sources in config order and links one loader per source. Example: config [GDT,
     * CSJ, X] with no registered source for X gives loaders GDT (index 0) and CSJ (index 1), with
     * GDT.next = CSJ.
     */
    private void loadSources(ArrayList<PositionConfigBean.PositionConfigItem> sources, int type) {

        // A null list leaves loader, groupLoader and sortedLoader as they were.
        if (sources == null) {
            return;
        }
        List<AdSource> adSources = new ArrayList<>();
        List<PositionConfigBean.PositionConfigItem> adPositions = new ArrayList<>();
        boolean isUseCache = isUseCache();

        //按配置顺序筛选可用的广告源
        for (int i = 0; i < sources.size(); i++) {
            PositionConfigBean.PositionConfigItem adPosition = sources.get(i);
            AdSource adSource = SourceManager.getInstance().getSource(adPosition.getAdPlatform());
            if (adSource == null) {
                LogUtils.loge(null, "getAdSource return null : " + adPosition.getAdPlatform());
                continue;
            }
            // In cache mode, a source that cannot cache this ad type is dropped unless params
            // force caching.
            if (isUseCache){
                if (!adSource.canCache(adPosition.getAdType()) && !isForceCache()) {
                    continue;
                }
            }
            // Both lists grow together, so index i of adSources always belongs to index i of
            // adPositions.
            adSources.add(adSource);
            adPositions.add(adPosition);
        }
        // Time from load() to config arrival, passed to the head loader below.
        long cost = System.currentTimeMillis() - requestStartTime;
        //构建加载器链表
        if (adSources.size() > 0) {
            List<AdLoader> listLoader = new ArrayList<>();
            // The previous head is destroyed before being replaced.
            if (loader != null) {
                loader.destroy();
            }
            loader = AdLoaderFactory.createLoader(activity, adSources.get(0), adPositions.get(0), listener, params, sceneAdId);
            loader.setCurrentIndex(0);
            loader.setRequestConfigTimeCost(cost);
            loader.setTargetWorker(this);
            listLoader.add(loader);
            AdLoader lastLoader = loader;
            // Each loader's index matches its slot in listLoader, adSources and adPositions.
            for (int i = 1; i < adSources.size(); i++) {
                AdLoader nextLoader = AdLoaderFactory.createLoader(activity, adSources.get(i), adPositions.get(i), listener, params, sceneAdId);
                nextLoader.setCurrentIndex(i);
                nextLoader.setTargetWorker(this);
                lastLoader.setNextLoader(nextLoader);
                listLoader.add(nextLoader);
                lastLoader = nextLoader;
            }
            // type is the config's concurrent number; a null group loader means the ECPM-sorted
            // chain is built instead.
            groupLoader = AdLoaderFactory.createGroupLoader(listLoader, type, sceneAdId);
            if (groupLoader == null) {
                if (sortedLoader != null) {
                    sortedLoader.destroy();
                }
                sortedLoader = AdLoaderFactory.createSortedLoader(listLoader, adPositions);
            }
        }
    }

    public EcpmLoaderChain getSortedLoader() {
        return sortedLoader;
    }

    /**
     * 有未展示的缓存加载器时直接使用缓存，否则请求广告配置并构建加载器链表
     */
    public void load() {
        // Stamped before the early returns so loadSources always measures from the latest call.
        requestStartTime = System.currentTimeMillis();
        if (isDestroyed()) {
            LogUtils.loge(TAG, "AdWorker 已经执行destroy() 了");
            return;
        }
        if (!SceneAdSdk.hasSdkInit()) {
            if (listener != null) {
                listener.onAdFailed("pleases init sdk first");
            }
            return;
        }

        // A cached loader is reused only while it has not been shown; toEntity binds it to this
        // worker's activity, params and listener, and onAdLoaded goes through TaskExecutor rather
        // than being called inline.
        AdLoader cacheLoader = AdLoaderCache.getInstance().get(sceneAdId);
        //检查缓存
        if (cacheLoader != null && !cacheLoader.isShow()) {
            LogUtils.logv(TAG, "缓存没有过期， position: " + sceneAdId);
            loader = cacheLoader.toEntity(activity, params, listener);
            TaskExecutor.execute(() -> notifyLoaded());
        } else {// 没有缓存数据，那么请求线上数据
            LogUtils.logv(TAG, sceneAdId + "广告配置开始请求数据");
            // The outcome arrives in configCallback.
            PositionConfigRequester.getInstance(context).request(sceneAdId, configCallback);
        }
    }

    private void notifyLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private boolean isUseCache() {
        return params != null && params.isUseCache();
    }

    private boolean isForceCache() {
        return params != null && params.isForceCache();
    }

    /**
     * Asks the head for the succeeded loader, so the result is null until some loader in the chain
     * has succeeded.
     */
    public AdSource getSucceedSource() {
        if (loader != null && loader.getSucceedLoader() != null) {
            return loader.getSucceedLoader().getSource();
        }
        return null;
    }

    public AdLoader getSucceedLoader() {
        return loader != null ? loader.getSucceedLoader() : null;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public void show() {
        // -1 is passed when the caller gives no position in the scene.
        show(-1);
    }

    /**
     * Does nothing after destroy() or before any loader exists.
     */
    public void show(int positionInScene) {
        if (isDestroyed()) {
            return;
        }
        if (loader != null) {
            loader.show(positionInScene);
        }
    }

    /**
     * Null when no loader exists or none has succeeded.
     */
    public NativeAd<?> getNativeAd() {
        AdLoader succeedLoader = null;
        if (loader != null) {
            succeedLoader = loader.getSucceedLoader();
        }
        return succeedLoader != null ? succeedLoader.getNativeADData() : null;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public void destroy() {
        // The flag is set first so config callbacks still in flight see isDestroyed() and return.
        destroyed.set(true);
        if (this.loader != null) {
            this.loader.destroy();
            this.loader = null;
        }
        if (groupLoader != null) {
            groupLoader.destroy();
            groupLoader = null;
        }

        activity = null;
        params = null;
    }

    public boolean isDestroyed() {
        return destroyed.get();
    }

    /**
     * Both callbacks return at once on a destroyed worker, so no listener call or statistic
     * follows destroy().
     */
    private PositionConfigCallback configCallback = new PositionConfigCallback() {
        /**
         * @param config 拿到广告配置信息数据
         */
        @Override
        public void onSuccess(PositionConfigBean config) {
            if(isDestroyed()){
                return;
            }
            LogUtils.logd(TAG,sceneAdId + "广告配置请求成功");
            // Loading proceeds only for a non-empty adConfig list; an empty or missing one goes to
            // the failure branch below.
            if (config != null && config.getAdConfig() != null && !config.getAdConfig().isEmpty()) {
                if (config.getAdConfig() != null) {
                    LogUtils.logd(TAG, sceneAdId + "广告配置数组:" + config.getAdConfig().toString());
                }
                loadSources(config.getAdConfig(), config.getConcurrentNumber());
                // Null here means no loader was ever built, so failure goes to the listener and
                // statistic type 2 is recorded.
                if (loader == null) {
                    LogUtils.loge(TAG,sceneAdId + "广告配置解析获取loader为空");
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onAdFailed(sceneAdId + "广告配置解析获取loader为空");
                            }
                        }
                    });
                    AdStatistics.getInstance(context).statConfigError(2, sceneAdId, "", "", "广告配置解析获取loader为空");
                    return;
                }
                createTime = System.currentTimeMillis();
                // The group path starts loading itself; otherwise the sorted chain preloads by
                // ECPM and then the head loader loads.
                if (groupLoader != null) {
                    LogUtils.logd(TAG, "开始第一个广告组加载 sceneAdId:" + sceneAdId);
                    groupLoader.startLoad();
                }else{
                    if (sortedLoader != null) {
                        LogUtils.logd(TAG, "开始加载设置排序ecpm广告源 sceneAdId:" + sceneAdId);
                        sortedLoader.preLoadByEcmp();
                    }
                    loader.load();
                }
            }else{
                // Unlike the other two failure paths, this one records no statistic.
                LogUtils.loge(TAG,sceneAdId + "广告配置下发数据为空");
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdFailed("广告配置下发数据为空");
                        }
                    }
                });
            }
        }

        @Override
        public void onFail(String msg) {
            if(isDestroyed()){
                return;
            }
            LogUtils.loge(null, sceneAdId + msg);
            // Statistic type 3 marks a failed config request.
            AdStatistics.getInstance(context).statConfigError(3, sceneAdId, "", "", msg);
            TaskExecutor.execute(() -> {
                if (listener != null) {
                    listener.onAdFailed(msg);
                }
            });
        }
    };

    /**
     * Reflects the last successful config load, or construction time if none.
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * Null until a loader in the chain has succeeded.
     */
    public AdInfo getAdInfo() {
        AdLoader succeedLoader = getSucceedLoader();
        if (succeedLoader != null) {
            return succeedLoader.getAdInfo();
        }
        return null;
    }
}
