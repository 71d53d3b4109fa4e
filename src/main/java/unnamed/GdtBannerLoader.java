/*
 * Loads a single native express ad from the com.qq.e SDK and later places it in the banner
 * container supplied by the worker params. loadAfterInit creates the request, and its listener
 * stores the first returned view in nativeView, reads its eCPM into curADSourceEcpmPrice and sets
 * loadSucceed before notifying adListener. doShow only acts once nativeView exists, so it has to
 * follow a successful load. An empty result and onNoAD both go to loadNext, and the view is
 * destroyed when its container detaches.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.List;

public class GdtBannerLoader extends BaseAdLoader {
    /**
     * Set only in onADLoaded; doShow skips it once it has a parent, so it is added to a container
     * at most once.
     */
    private NativeExpressADView nativeView;

    public GdtBannerLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(activity, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void loadAfterInit() {
        // Uses the application as SDK context. The callbacks below forward exposure, click and
        // close to adListener; render and overlay events are only logged.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(application, new ADSize(-1, -2), positionId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADLoaded");
                // A null or empty list counts as a failed load but, unlike onNoAD, records no
                // failure statistic.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    return;
                }
                nativeView = list.get(0);
                try {
                    // Any exception from reading or parsing the level is printed and swallowed,
                    // leaving curADSourceEcpmPrice unchanged, and the load still counts as a
                    // success.
                    curADSourceEcpmPrice = Double.valueOf(nativeView.getBoundData().getECPMLevel());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onRenderSuccess");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADExposure");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADClosed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onADCloseOverlay");
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(AD_LOG_TAG, "GDTLoader onNoAD");
                // loadNext runs before the failure statistic, which joins code and message as
                // "code-message".
                loadNext();
                loadFailStat(adError.getErrorCode()+"-"+adError.getErrorMsg());
            }
        });

        // Video creatives in this banner autoplay muted under policy 0.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());

        // Requests exactly one ad, which is why onADLoaded reads only the first list item.
        nativeExpressAD.loadAD(1);
    }


    @Override
    public void doShow() {
        // The parent check stops a repeated doShow from adding the same view again, which Android
        // rejects because a view can have only one parent.
        if (nativeView != null && nativeView.getParent() == null) {
            if (params != null) {
                ViewGroup bannerContainer = params.getBannerContainer();
                if (bannerContainer != null) {
                    // render runs just before insertion; its success or failure is only logged, so
                    // the view is added either way.
                    nativeView.render();
                    bannerContainer.addView(nativeView);

                    // When the container detaches from the window, destroyAd releases the native
                    // view.
                    ViewLifecycleHelper.onDetach(params.getBannerContainer(), () -> destroyAd());
                }
            }
        }
    }

    private void destroyAd() {
        if (nativeView != null) {
            nativeView.destroy();
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
