package com.obraren.sceneadsdk.ad.loader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.global.AdSourceType;
import com.obraren.sceneadsdk.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.function.Consumer;

import unnamed.AdInfo;
import unnamed.AdLoaderGroup;
import unnamed.AdStatistics;
import unnamed.AdWorker;
import unnamed.EcpmLoaderChain;
import unnamed.PlatformAdTypes;
import unnamed.TaskExecutor;

/**
 * 广告加载器: loads one configured ad source of a slot through its platform SDK
 * (loadAfterInit) and shows it (doShow). The loaders of a slot form a chain: a loader that fails
 * calls loadNext(), which loads the next one, or reports the slot as failed at the end. With an
 * ECPM chain (EcpmLoaderChain) or a group (AdLoaderGroup) the results go there instead, and they
 * pick the loader whose ad the caller gets.
 * <p>
 * The loaders call adListener, which records their result and routes it; the caller's listener
 * (getSourceListener) hears onAdLoaded only for the loader picked, and every show/click/close
 * event, until the loader is destroyed.
 */
public abstract class AdLoader {

    protected static final String AD_LOG_TAG = "xmscenesdk";

    public String sceneAdId;
    /* 平台的广告位id */
    public String positionId;
    /* 是否已有加载结果，以及加载是否成功 */
    public boolean mHasLoadResult;
    public boolean loadSucceed;
    /* SDK 返回的实际ECPM价格，没有时为 null */
    public Double curADSourceEcpmPrice;
    /* 配置的ECPM价格 */
    public double thirdEcpm;
    public Context application;
    public int adType;
    public int adStyle;

    protected Activity activity;
    protected AdWorkerParams params;
    /* loader 回调使用的监听：记录结果并转给调用方 */
    protected IAdListener adListener;
    protected NativeAd<?> nativeAdData;

    private final AdSource source;
    private IAdListener sourceListener;
    private final IAdListener deliverListener = new DeliverListener();
    private AdLoader nextLoader;
    private int currentIndex;
    private long requestConfigTimeCost;
    private AdWorker targetWorker;
    private EcpmLoaderChain ecpmEntryLoader;
    private AdLoaderGroup loaderGroup;
    private boolean preLoaded;
    /* 此加载器的广告已作为加载成功的广告交给调用方 */
    private boolean succeed;
    private boolean shown;
    private volatile boolean destroyed;
    private String failMessage;
    private long loadStartTime;

    protected AdLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                       IAdListener listener, AdWorkerParams params, String sceneAdId) {
        this.activity = activity;
        this.application = activity.getApplicationContext();
        this.source = source;
        this.sourceListener = listener;
        this.params = params;
        this.sceneAdId = sceneAdId;
        this.positionId = positionConfigItem.getAdId();
        this.adType = positionConfigItem.getAdType();
        this.thirdEcpm = positionConfigItem.getEcpm();
        this.adListener = new LoadResultListener();
    }

    /**
     * Loads this source; the ECPM target that is already loading on its own (preLoadByECMP) is
     * passed over, and the chain goes on with the next loader.
     */
    public void load() {
        if (destroyed) {
            return;
        }
        if (ecpmEntryLoader != null && preLoaded) {
            if (mHasLoadResult && nextLoader == null) {
                ecpmEntryLoader.handleLoadFailed(this);
            } else {
                ecpmEntryLoader.loadNext(this, nextLoader);
            }
            return;
        }
        startLoad();
    }

    /** Starts the ECPM target before the chain, so its price is known when the others load. */
    public void preLoadByECMP() {
        preLoaded = true;
        startLoad();
    }

    private void startLoad() {
        LogUtils.logi(AD_LOG_TAG, getClass().getSimpleName() + " 开始加载 sceneAdId:" + sceneAdId + ",position:" + positionId
                + ",index:" + currentIndex);
        loadStartTime = SystemClock.elapsedRealtime();
        if (!source.isReady()) {
            source.init(application, SceneAdSdk.getParams());
        }
        loadAfterInit();
    }

    protected abstract void loadAfterInit();

    /** This loader failed: the next loader loads, or the slot fails when there is none. */
    protected void loadNext() {
        if (destroyed) {
            return;
        }
        mHasLoadResult = true;
        loadSucceed = false;
        if (loaderGroup != null) {
            loaderGroup.onLoadResult(this);
            return;
        }
        EcpmLoaderChain chain = getEcpmChain();
        if (chain != null) {
            chain.onAdFailed(this, nextLoader);
        } else if (nextLoader != null) {
            nextLoader.load();
        } else {
            notifyAllFailed();
        }
    }

    /**
     * Reports the slot as failed, with the reason of this (last) loader. Posted, so a reason
     * recorded right after loadNext() is included.
     */
    public void notifyAllFailed() {
        TaskExecutor.execute(() -> {
            if (!destroyed && sourceListener != null) {
                sourceListener.onAdFailed(failMessage != null ? failMessage : "all ad load failed");
            }
        });
        AdStatistics.getInstance(application).reportAllAdFailed(adType, sceneAdId, source.getSourceType(), positionId);
    }

    /** Records why this loader failed. */
    public void loadFailStat(String msg) {
        failMessage = msg;
        onLoadAdFailed(msg);
        JSONObject properties = new JSONObject();
        try {
            properties.put("ad_position", sceneAdId)
                    .put("ad_source", source != null ? source.getSourceType() : "")
                    .put("ad_position_id", positionId)
                    .put("ad_type", adType)
                    .put("ad_index", currentIndex)
                    .put("config_cost", requestConfigTimeCost)
                    .put("load_cost", SystemClock.elapsedRealtime() - loadStartTime)
                    .put("error_msg", msg);
        } catch (JSONException e) {
            LogUtils.loge(AD_LOG_TAG, e);
        }
        AdStatistics.getInstance(application).track("ad_load_fail", properties);
    }

    protected void onLoadAdFailed(String failedReason) {
        LogUtils.loge(AD_LOG_TAG, getClass().getSimpleName() + " sceneAdId: " + sceneAdId + ", positionId: " + positionId
                + ", 加载失败：" + failedReason);
    }

    /** Shows the loaded ad: the ECPM chain's pick, or the loader whose ad the caller got. */
    public void show(int positionInScene) {
        if (destroyed) {
            return;
        }
        AdLoader succeedLoader = getSucceedLoader();
        if (succeedLoader != null) {
            succeedLoader.shown = true;
        }
        EcpmLoaderChain chain = getEcpmChain();
        if (chain != null) {
            chain.doShow(adStyle);
        } else if (succeedLoader != null) {
            succeedLoader.doShow();
        } else if (sourceListener != null) {
            sourceListener.onAdShowFailed();
        }
    }

    public abstract void doShow();

    /** Shows the next loader's ad instead of this one's. */
    protected void showNext() {
        AdLoader next = nextLoader != null ? nextLoader.getSucceedLoader() : null;
        if (next != null) {
            next.shown = true;
            next.doShow();
        } else if (sourceListener != null) {
            sourceListener.onAdShowFailed();
        }
    }

    public boolean isShow() {
        return shown;
    }

    /** Draws nativeAdData into the banner container. */
    protected void renderNativeView() {
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        if (nativeAdData == null || container == null) {
            LogUtils.loge(AD_LOG_TAG, getClass().getSimpleName() + " 没有信息流数据或容器，无法展示");
            adListener.onAdShowFailed();
            return;
        }
        LinearLayout view = createNativeView(container.getContext());
        container.addView(view);
        nativeAdData.registerView(container, view);
    }

    /** Draws nativeAdData in a popup over the activity; closing it closes the ad. */
    protected void renderNativeInteraction() {
        if (nativeAdData == null || activity == null || activity.isFinishing()) {
            LogUtils.loge(AD_LOG_TAG, getClass().getSimpleName() + " 没有信息流数据或页面，无法展示");
            adListener.onAdShowFailed();
            return;
        }
        LinearLayout view = createNativeView(activity);
        TextView close = new TextView(activity);
        close.setText("关闭");
        view.addView(close);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> adListener.onAdClosed());
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        nativeAdData.registerView(view, view);
    }

    private LinearLayout createNativeView(Context context) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.WHITE);
        ImageView tag = new ImageView(context);
        tag.setImageResource(nativeAdData.getAdTag());
        view.addView(tag);
        TextView description = new TextView(context);
        description.setText(nativeAdData.getDescription());
        view.addView(description);
        List<String> images = nativeAdData.getImageUrlList();
        if (images != null && !images.isEmpty()) {
            ImageView image = new ImageView(context);
            view.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Glide.with(context).load(images.get(0)).into(image);
        }
        return view;
    }

    /** Rebinds a cached loader, loaded earlier, to a new page and listener. */
    public AdLoader toEntity(Activity activity, AdWorkerParams params, IAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.sourceListener = listener;
        this.targetWorker = null;
        this.ecpmEntryLoader = null;
        this.loaderGroup = null;
        this.nextLoader = null;
        this.succeed = true;
        return this;
    }

    /** The loader, from this one on, whose ad the caller got; null before that. */
    public AdLoader getSucceedLoader() {
        for (AdLoader loader = this; loader != null; loader = loader.nextLoader) {
            if (loader.succeed) {
                return loader;
            }
        }
        return null;
    }

    private EcpmLoaderChain getEcpmChain() {
        return targetWorker != null && targetWorker.getSortedLoader() != null ? targetWorker.getSortedLoader() : ecpmEntryLoader;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setRequestConfigTimeCost(long requestConfigTimeCost) {
        this.requestConfigTimeCost = requestConfigTimeCost;
    }

    public void setTargetWorker(AdWorker targetWorker) {
        this.targetWorker = targetWorker;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public void setEcpmEntryLoader(EcpmLoaderChain ecpmEntryLoader) {
        this.ecpmEntryLoader = ecpmEntryLoader;
    }

    public void setLoaderGroup(AdLoaderGroup loaderGroup) {
        this.loaderGroup = loaderGroup;
    }

    public AdSource getSource() {
        return source;
    }

    /** The caller's listener; its onAdLoaded marks this loader as the one the caller got. */
    public IAdListener getSourceListener() {
        return sourceListener != null ? deliverListener : null;
    }

    public NativeAd<?> getNativeADData() {
        return nativeAdData;
    }

    public AdInfo getAdInfo() {
        return new AdInfo(source.getSourceType(), positionId, adType, curADSourceEcpmPrice != null ? curADSourceEcpmPrice : thirdEcpm);
    }

    public int getAdType() {
        return adType;
    }

    public String getPositionId() {
        return positionId;
    }

    public AdSourceType getAdSourceType() {
        return PlatformAdTypes.resolveAdSourceType(this);
    }

    public boolean isVideo() {
        return false;
    }

    /** Whether the SDK tells this ad's price (curADSourceEcpmPrice), so it can be an ECPM target. */
    public boolean isSupportCalculateECPM() {
        return false;
    }

    /** No callback reaches the caller after this; the rest of the chain is destroyed too. */
    public void destroy() {
        destroyed = true;
        if (nextLoader != null) {
            nextLoader.destroy();
        }
    }

    /** Passes events on to the caller's listener while the loader is alive. */
    private class DeliverListener implements IAdListener {
        private void deliver(Consumer<IAdListener> event) {
            if (!destroyed && sourceListener != null) {
                event.accept(sourceListener);
            }
        }

        @Override
        public void onAdLoaded() {
            deliver(listener -> {
                succeed = true;
                LogUtils.logi(AD_LOG_TAG, AdLoader.this.getClass().getSimpleName() + " 广告加载成功 sceneAdId:" + sceneAdId
                        + ",position:" + positionId + ",ecpm:" + curADSourceEcpmPrice + ",cost:" + (SystemClock.elapsedRealtime() - loadStartTime));
                listener.onAdLoaded();
            });
        }

        @Override
        public void onAdFailed(String msg) {
            deliver(listener -> listener.onAdFailed(msg));
        }

        @Override
        public void onAdShowed() {
            deliver(IAdListener::onAdShowed);
        }

        @Override
        public void onAdClicked() {
            deliver(IAdListener::onAdClicked);
        }

        @Override
        public void onAdShowFailed() {
            deliver(IAdListener::onAdShowFailed);
        }

        @Override
        public void onAdClosed() {
            deliver(IAdListener::onAdClosed);
        }

        @Override
        public void onRewardFinish() {
            deliver(IAdListener::onRewardFinish);
        }

        @Override
        public void onVideoFinish() {
            deliver(IAdListener::onVideoFinish);
        }

        @Override
        public void onSkippedVideo() {
            deliver(IAdListener::onSkippedVideo);
        }

        @Override
        public void onStimulateSuccess() {
            deliver(IAdListener::onStimulateSuccess);
        }
    }

    /**
     * What the loaders call: a load result is recorded (this also marks a GDT splash as loaded)
     * and goes to the group or the ECPM chain when there is one, else straight to the caller.
     */
    private class LoadResultListener extends DeliverListener {
        @Override
        public void onAdLoaded() {
            if (destroyed) {
                return;
            }
            mHasLoadResult = true;
            loadSucceed = true;
            EcpmLoaderChain chain = getEcpmChain();
            if (loaderGroup != null) {
                loaderGroup.onLoadResult(AdLoader.this);
            } else if (chain != null) {
                chain.onAdLoaded(AdLoader.this);
            } else {
                super.onAdLoaded();
            }
        }
    }
}
