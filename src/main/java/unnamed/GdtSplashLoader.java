/*
 * Fetches a splash ad with the com.qq.e SplashAD API and shows it later in the banner container
 * from the worker params. loadAfterInit requires that container, creates the ad and calls
 * fetchAdOnly, so nothing appears at load time. doShow then goes through showSplashAd, which
 * checks the container and the activity before calling showAd. onADLoaded notifies adListener
 * without setting loadSucceed, while a failure at either stage clears loadSucceed and calls
 * loadNext.
 */
package unnamed;

import android.app.Activity;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.log.LogUtils;

/**
 * <pre>
 *     desc   : 广点通开屏广告Loader
 * </pre>
 */
public class GdtSplashLoader extends BaseAdLoader {

    /**
     * Makes onVideoFinish fire only once, because onADTick keeps arriving below the threshold.
     */
    private boolean videoFinishSent;

    private SplashAD splashAd;

    public GdtSplashLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(activity, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void loadAfterInit() {
        // The container is checked at load time as well; without one, loadNext is called and
        // splashAd is never created.
        if (params == null || params.getBannerContainer() == null) {
            LogUtils.loge(AD_LOG_TAG, "GDTLoader 加载开屏要一个ViewGroup容器");
            loadNext();
            return;
        }

        splashAd = new SplashAD(activity, getPositionId(), new SplashADListener() {

            @Override
            public void onADDismissed() {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADDismissed: ");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADPresent() {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADPresent: ");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADClicked: ");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Once 900 ms or less remain, for example a tick at 850, onVideoFinish is sent.
                // Later ticks such as 400 are then ignored because of the flag.
                if (millisUntilFinished <= 900L && adListener != null && !videoFinishSent) {
                    LogUtils.logi(AD_LOG_TAG, "GDTLoader onADTick: " + millisUntilFinished);
                    adListener.onVideoFinish();
                    videoFinishSent = true;
                }
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADExposure: ");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                try {
                    // splashAd is assigned before fetchAdOnly starts the request, so it is set by
                    // the time this callback reads the eCPM.
                    curADSourceEcpmPrice = Double.valueOf(splashAd.getECPMLevel());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.loge(AD_LOG_TAG, "GDTLoader onADError: " + adError.getErrorCode() + ", " + adError.getErrorMsg());
                // The failure statistic follows loadNext and is formatted as "code-message".
                loadSucceed = false;
                loadNext();
                loadFailStat(adError.getErrorCode() + "-" + adError.getErrorMsg());
            }

        }, 5000);
        // Fetches without displaying; display happens only through showAd in showSplashAd.
        splashAd.fetchAdOnly();
    }

    private void showSplashAd() {
        boolean adWorkerParamsIsOk = this.params != null && this.params.getBannerContainer() != null;
        boolean activityIsOk = activity != null && !activity.isFinishing();
        // All three conditions must hold: params with a container, a container attached to a
        // window, and an activity that is not finishing.
        boolean canAdShow = adWorkerParamsIsOk && this.params.getBannerContainer().isAttachedToWindow() && activityIsOk;
        LogUtils.logi(AD_LOG_TAG, "GDTLoader onADLoaded: , canAdShow " + canAdShow);
        if (canAdShow) {
            splashAd.showAd(this.params.getBannerContainer());
        } else {
            LogUtils.loge(null, "开屏容器不可见");
            // A container that cannot show the ad counts as a failed load, so loadSucceed is
            // cleared and loadNext is called from within the show step.
            loadSucceed = false;
            loadNext();
        }
    }

    @Override
    public void doShow() {
        showSplashAd();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
