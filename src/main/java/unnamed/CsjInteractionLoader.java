/*
 * Loads one interaction ad through TTAdSdk and forwards its click, show and dismiss events to
 * adListener. A load error hands over to the next loader in the chain and records a failure
 * statistic, and doShow() displays the stored ad on the activity.
 */
package unnamed;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.log.LogUtils;

public class CsjInteractionLoader extends CsjAdLoader {

    /**
     * Null until the load callback fires, so doShow() does nothing before then.
     */
    private TTInteractionAd interactionAd;

    /**
     * @param activity  activity
     * @param source    广告源
     * @param adPosition 广告位信息
     * @param listener  广告的事件监听
     * @param params    广告加载所需要的参数
     * @param sceneAdId 场景广告id
     */
    public CsjInteractionLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem adPosition, IAdListener listener, AdWorkerParams params,
                                String sceneAdId) {
        super(activity, source, adPosition, listener, params, sceneAdId);
    }

    @Override
    public void loadAfterInit() {

        // Always uses createSlot(), so the template setting from the position config has no effect
        // on this loader.
        createAdNative().loadInteractionAd(createSlot(), new TTAdNative.InteractionAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG,
                    "CSJLoader onError,sceneAdId:" + sceneAdId + ",position:" + positionId + ",code: " + code + ", message: " + message);
                // The next loader is started before the failure is recorded; the reason is
                // "code-message", for example code 5 with message "timeout" gives "5-timeout".
                loadNext();
                loadFailStat(code + "-" + message);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                LogUtils.logi(AD_LOG_TAG, "CSJLoader onInteractionAdLoad  sceneAdId:" + sceneAdId + ",position:" + positionId);
                // Stored before the listeners are attached; the download listener is given this
                // loader.
                interactionAd = ad;

                interactionAd.setDownloadListener(new CsjDownloadListener(CsjInteractionLoader.this));

                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdClicked");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdShow sceneAdId:" + sceneAdId + ",position:" + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        LogUtils.logi(AD_LOG_TAG, "CSJLoader onAdDismiss");
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }
                });

                // onAdLoaded fires only after the interaction listener is attached, so a show
                // right after load still reports its events.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void doShow() {
        // Needs both a loaded ad and a live activity.
        if (interactionAd != null && activity != null) {
            interactionAd.showInteractionAd(activity);
        }
    }
}
