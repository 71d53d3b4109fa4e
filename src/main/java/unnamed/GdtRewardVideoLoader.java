/*
 * Loads and shows a rewarded video through the com.qq.e RewardVideoAD API, guarding against
 * duplicate load callbacks and repeated showing. loadAfterInit creates the ad and starts loading.
 * The first onADLoad records the eCPM, sets loadSucceed and notifies adListener, while onError
 * records a failure and calls loadNext. doShow shows the ad at most once by checking both its own
 * rewardShown flag and the SDK's hasShown, and isShow reports the same pair. Closing the ad sends
 * onRewardFinish, then onAdClosed.
 */
package unnamed;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.log.LogUtils;

/**
 * <pre>
 *     desc   : 广点通激励视频Loader
 * </pre>
 */
public class GdtRewardVideoLoader extends BaseAdLoader {

    private RewardVideoAD rewardVideoAd;
    /**
     * Guards onADLoad so a repeated load callback neither overwrites the price nor notifies
     * adListener twice.
     */
    private boolean rewardLoaded = false;
    /**
     * Set just before showAD, so a second doShow returns early even before the SDK reports
     * hasShown.
     */
    private boolean rewardShown = false;

    public GdtRewardVideoLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(activity, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void loadAfterInit() {
        rewardVideoAd = new RewardVideoAD(application, positionId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoLoader.this.toString() + " 广点通激励视频：onADLoad,sceneAdId:" + sceneAdId + ",position:" + positionId);
                // Later onADLoad calls stop here, so only the first callback sets the price and
                // fires onAdLoaded.
                if (rewardLoaded) {
                    return;
                }
                rewardLoaded = true;
                try {
                    curADSourceEcpmPrice = Double.valueOf(rewardVideoAd.getECPMLevel());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoLoader.this.toString() + " 广点通激励视频：onVideoCached");
            }

            @Override
            public void onADShow() {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoLoader.this.toString() + " 广点通激励视频：onADShow,sceneAdId:" + sceneAdId + ",position:" + positionId);
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExpose() {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoLoader.this.toString() + " 广点通激励视频：onADExpose,sceneAdId:" + sceneAdId + ",position:" + positionId);
            }

            @Override
            public void onReward() {
                // Only logs; reward completion reaches adListener from onADClose instead.
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoLoader.this.toString() + " 广点通激励视频：onReward");
            }

            @Override
            public void onADClick() {
                LogUtils.logd(AD_LOG_TAG, "广点通激励视频：onADClick");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoLoader.this.toString() + " 广点通激励视频：onVideoComplete");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onADClose() {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoLoader.this.toString() + " 广点通激励视频：onADClose");
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onError(AdError adError) {
                LogUtils.logd(AD_LOG_TAG, GdtRewardVideoLoader.this.toString() + " 广点通激励视频：" + "sceneAdId:" + sceneAdId + ",position:" + positionId + "onError： " + (adError != null ? adError.getErrorMsg() : ""));
                // A null error skips the statistic but still reaches loadNext. Here the statistic
                // comes before loadNext.
                if (adError != null) {
                    loadFailStat(adError.getErrorCode() + "-" + adError.getErrorMsg());
                }
                GdtRewardVideoLoader.this.loadNext();
            }
        });
        rewardVideoAd.loadAD();
    }

    @Override
    public boolean isShow() {
        // True if doShow has already called showAD or the SDK says the ad has shown; for example,
        // rewardShown false and hasShown true gives true.
        return rewardShown || (rewardVideoAd != null && rewardVideoAd.hasShown());
    }

    @Override
    public void doShow() {
        // rewardShown catches a repeat call from this loader, and hasShown catches an ad the SDK
        // already displayed; each case logs its own warning.
        if (rewardShown) {
            LogUtils.logw(null, "gdt reward video has been show once before 1");
            return;
        }
        // Null before loadAfterInit, in which case nothing happens and rewardShown stays false.
        if (rewardVideoAd != null) {
            if (!rewardVideoAd.hasShown()) {
                rewardShown = true;
                rewardVideoAd.showAD();
            } else {
                LogUtils.logw(null, "gdt reward video has been show once before 2");
            }
        }
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

}
