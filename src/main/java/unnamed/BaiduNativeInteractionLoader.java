/*
 * Loads a native feed ad for an interaction-style placement and keeps the first response as
 * nativeAdData for rendering. The manager is created in the constructor from positionId, so
 * loadAfterInit only builds request parameters and starts the feed request. On success adListener
 * gets onAdLoaded. Load failures and an empty result are recorded with loadFailStat and handed to
 * loadNext, while onNativeFail is only logged. Closing the landing page is reported as an ad
 * close, and doShow renders the stored data as an interaction.
 */
package unnamed;

import android.app.Activity;

import com.baidu.mobad.feeds.BaiduNativeManager;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.global.AdSourceType;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.List;

/**
 * 百度
 */
public class BaiduNativeInteractionLoader extends AdLoader {

    /**
     * Built once per loader from the activity and this placement's positionId, so repeated loads
     * reuse it.
     */
    private final BaiduNativeManager nativeManager;

    public BaiduNativeInteractionLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener
                                                adListener, AdWorkerParams params, String sceneAdId) {
        super(activity, adSource, positionConfigItem, adListener, params, sceneAdId);
        this.nativeManager = new BaiduNativeManager(activity, positionId);
    }

    @Override
    public void loadAfterInit() {
        RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
        this.nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.NativeLoadListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader2 onAdLoaded");
                // A null list and an empty list both count as a failed load, so the next source is
                // tried.
                if (list == null || list.size() == 0) {
                    loadFailStat("百度信息流返回数据为空");
                    loadNext();
                    return;
                }
                // Only the first response is wrapped; the rest are dropped.
                NativeResponse nativeResponse = list.get(0);
                nativeAdData = new BaiduNativeAdData(nativeResponse, adListener);
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader2 onNativeFail " + errorCode.name());
            }

            @Override
            public void onLoadFail(String reason, String code) {
                // The message is code and reason joined by "-", for example "code-reason".
                String errMsg = code + "-" + reason;
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader2 onAdFail " + errMsg);
                loadFailStat(errMsg);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader2 onVideoDownloadSuccess ");
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader2 onVideoDownloadFailed ");
            }

            // Closing the landing page is the only close signal this loader passes to adListener.
            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader2 onAdClosed");
                if (null != adListener) {
                    adListener.onAdClosed();
                }
            }
        });
    }

    /**
     * Renders the nativeAdData that onNativeLoad stored.
     */
    @Override
    public void doShow() {
        renderNativeInteraction();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return PlatformAdTypes.resolveAdSourceType(this);
    }

}
