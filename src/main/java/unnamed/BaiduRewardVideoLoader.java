/*
 * Loads and plays a rewarded video ad. loadAfterInit creates the video object with a listener and
 * starts loading it. Readiness is reported when the video download finishes, not when the request
 * returns, so doShow should follow onAdLoaded. A failed request and a failed video download both
 * record the reason and move on with loadNext. Show, click and close callbacks go to adListener,
 * and a finished playback is reported as onRewardFinish.
 */
package unnamed;

import android.app.Activity;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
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
public class BaiduRewardVideoLoader extends AdLoader {

    /**
     * A new object is created on each loadAfterInit call, and doShow uses the latest one.
     */
    private RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener
            adListener, AdWorkerParams params, String sceneAdId) {
        super(activity, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    public void loadAfterInit() {

        this.rewardVideoAd = new RewardVideoAd(activity, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader6 onAdShowed");
                if (null != adListener) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader6 onAdClicked");
                if (null != adListener) {
                    adListener.onAdClicked();
                }
            }

            // playScale is not passed on; only the close itself is reported.
            @Override
            public void onAdClose(float playScale) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader6 onAdClosed");
                if (null != adListener) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader6 onAdFailed " + reason);
                loadFailStat(reason);
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                // A finished download is the loaded signal here, so adListener hears the ad is
                // ready only once the video is on the device.
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader6 onVideoDownloadSuccess");
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader6 onVideoDownloadFailed");
                // A failed download is treated like a failed load, so the chain moves to the next
                // source.
                loadFailStat("BaiduLoader6 onVideoDownloadFailed");
                loadNext();
            }

            // Finishing playback is what reports the reward to adListener.
            @Override
            public void playCompletion() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader6 onRewardFinish");
                if(null != adListener) {
                    adListener.onRewardFinish();
                }
            }
        }, true);

        this.rewardVideoAd.load();
    }

    @Override
    public void doShow() {
        this.rewardVideoAd.show();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return PlatformAdTypes.resolveAdSourceType(this);
    }

    /**
     * Marks this loader as a video source for the base class.
     */
    @Override
    public boolean isVideo() {
        return true;
    }
}
