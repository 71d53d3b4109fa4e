/*
 * Loads a splash ad into the banner container from the worker params and shows it on request.
 * loadAfterInit builds the splash object with a listener that passes present, dismiss, loaded and
 * click events to adListener. Failures go to loadFailStat and then loadNext. It then calls load,
 * and doShow calls show on the same object. destroy runs the base cleanup and then releases the
 * splash object if one was built.
 */
package unnamed;

import android.app.Activity;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.global.AdSourceType;
import com.obraren.sceneadsdk.log.LogUtils;

/**
 * 百度
 */
public class BaiduSplashLoader extends AdLoader {

    /**
     * Null until loadAfterInit finds a container; destroy checks for that.
     */
    private SplashAd splashAd;

    public BaiduSplashLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem
            positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(activity, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    /**
     * A banner container is required. Without one the method logs, records the failure and hands
     * over to the next source before any SplashAd exists.
     */
    @Override
    public void loadAfterInit() {
        if (null == params.getBannerContainer()) {
            LogUtils.loge(AD_LOG_TAG, "百度 开屏广告容器不可以为空");
            loadFailStat("百度 开屏广告容器不可以为空");
            loadNext();
            return;
        }

        // The container comes from the worker params and is the same one checked just above.
        this.splashAd = new SplashAd(activity, params.getBannerContainer(), new SplashAdListener() {
            @Override
            public void onAdPresent() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader1 onAdShowed");
                if (null != adListener) {
                    adListener.onAdShowed();
                }
            }

            // Dismissal is reported to adListener as the ad closing.
            @Override
            public void onAdDismissed() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader1 onAdClosed");
                if (null != adListener) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLoaded() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader1 onAdLoaded");
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }

            // A failed load records the reason and hands over to the next source.
            @Override
            public void onAdFailed(String reason) {
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader1 onAdFailed " + reason);
                loadFailStat(reason);
                loadNext();
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader1 onAdClick");
                if (null != adListener) {
                    adListener.onAdClicked();
                }
            }
        }, positionId, true, null, 4200, false, true);
        // Loading starts only through this explicit call after construction.
        this.splashAd.load();
    }

    /**
     * Shows the object that loadAfterInit built and loaded.
     */
    @Override
    public void doShow() {
        this.splashAd.show();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (this.splashAd != null) {
            this.splashAd.destroy();
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return PlatformAdTypes.resolveAdSourceType(this);
    }
}
