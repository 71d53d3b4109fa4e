/*
 * Loads one native banner ad and turns the first returned response into render data for the loader
 * base class. loadAfterInit checks for a banner container, creates the native request with a
 * listener, and sends it sized to the full screen. doShow later renders whatever nativeAdData the
 * load callback stored. Every failure path records the reason with loadFailStat and then calls
 * loadNext, so the base class can try the next source. Exposure and click callbacks go straight to
 * adListener when one is set.
 */
package unnamed;

import android.app.Activity;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.blankj.utilcode.util.ScreenUtils;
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
public class BaiduNativeBannerLoader extends AdLoader {

    /**
     * Kept so that destroy can release the request made in loadAfterInit; it stays null when the
     * container check fails.
     */
    private BaiduNative baiduNative;

    public BaiduNativeBannerLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener
            adListener, AdWorkerParams params, String sceneAdId) {
        super(activity, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    public void loadAfterInit() {
        // Without a container there is nothing to render into, so the loader gives up before any
        // SDK request is made.
        if (params == null || params.getBannerContainer() == null) {
            LogUtils.loge(AD_LOG_TAG, "BaiduLoader5 params.getBannerContainer() is null");
            loadFailStat("BaiduLoader5 params.getBannerContainer() is null");
            loadNext();
            return;
        }

        this.baiduNative = new BaiduNative(this.activity, positionId, new BaiduNative.BaiduNativeLoadAdListener() {
            @Override
            public void onLoadFail(String reason, String code) {
                // The failure text puts the code before the reason, joined by a dash.
                String msg = code + "-" + reason;
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader5 onLoadFail " + msg);
                loadFailStat(msg);
                loadNext();
            }

            @Override
            public void onADExposed(NativeResponse nativeResponse) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader5 onAdShowed");
                if (null != adListener) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader5 onVideoDownloadSuccess");
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader5 onVideoDownloadFailed");
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader5 onLpClosed");
            }

            @Override
            public void onAdClick(NativeResponse nativeResponse) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader5 onAdClicked");
                if (null != adListener) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader5 onAdLoaded");
                // A null or empty list counts as a failed load, so the chain moves on instead of
                // waiting.
                if (null == list || list.size() == 0) {
                    loadFailStat("BaiduLoader5 数据返回为空");
                    loadNext();
                    return;
                }

                // Only the first response is used; any others are ignored.
                NativeResponse nativeResponse = list.get(0);

                // doShow draws this stored nativeAdData through renderNativeView; adListener is
                // also handed to the render data.
                nativeAdData = new BaiduNativeRenderAdData(activity, nativeResponse, adListener);
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader5 onAdFailed " + errorCode.name());
                loadFailStat(errorCode.name());
                loadNext();
            }
        }, false);

        // The request asks for the full screen width and height; the download-confirm policy value
        // is passed through as given.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(ScreenUtils.getScreenWidth())
                .setHeight(ScreenUtils.getScreenHeight())
                .downloadAppConfirmPolicy(1)
                .build();

        // Video material is cached only over Wi-Fi, and this setting is applied before the request
        // is sent.
        baiduNative.setCacheVideoOnlyWifi(true);
        baiduNative.makeRequest(requestParameters);
    }

    @Override
    public void doShow() {
        renderNativeView();
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK object is released if a load was ever started.
        super.destroy();
        if (null != this.baiduNative) {
            this.baiduNative.destroy();
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return PlatformAdTypes.resolveAdSourceType(this);
    }
}
