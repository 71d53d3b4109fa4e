/*
 * Loads a native feed ad for a view placement and stores the first response as nativeAdData, which
 * doShow renders as a native view. The constructor creates the manager, and loadAfterInit sends
 * one feed request through it with a listener. An empty result or a load failure is recorded and
 * passed to loadNext, while onNativeFail only writes a log line. A successful load and a closed
 * landing page are reported to adListener as loaded and closed.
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
public class BaiduNativeViewLoader extends AdLoader {

    /**
     * Created once from positionId in the constructor and reused by every loadAfterInit call.
     */
    private final BaiduNativeManager nativeManager;

    public BaiduNativeViewLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener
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
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader3 onAdLoaded");

                // Treats a missing or empty result as a failure, so the next source gets a turn.
                if (list == null || list.size() == 0) {
                    loadFailStat("百度信息流返回数据为空");
                    loadNext();
                    return;
                }
                // Only the first ad in the list is kept.
                NativeResponse nativeResponse = list.get(0);
                // The stored data is what renderNativeView later draws in doShow.
                nativeAdData = new BaiduNativeAdData(nativeResponse, adListener);
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }

            // Only logged; no failure is recorded and loadNext is not called here.
            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader3 onNativeFail " + errorCode.name());

            }

            @Override
            public void onLoadFail(String reason, String code) {
                // The error text has the form "code-reason".
                String errMsg = code + "-" + reason;
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader3 onAdFail " + errMsg);
                loadFailStat(errMsg);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader3 onVideoDownloadSuccess ");
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader3 onVideoDownloadFailed ");
            }

            // A closed landing page is reported to adListener as the ad closing.
            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader3 onAdClosed");
                if (null != adListener) {
                    adListener.onAdClosed();
                }
            }
        });
    }

    /**
     * Expects onNativeLoad to have stored nativeAdData first.
     */
    @Override
    public void doShow() {
        renderNativeView();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return PlatformAdTypes.resolveAdSourceType(this);
    }

}
