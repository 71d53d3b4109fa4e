/*
 * Loads and shows a full-screen interstitial through the com.qq.e UnifiedInterstitialAD API.
 * loadAfterInit builds the ad with a listener and starts loadFullScreenAD. On onADReceive the
 * listener records the eCPM, sets loadSucceed and notifies adListener, and only then attaches a
 * media listener for video events. doShow displays the ad in the loader's activity, and destroy
 * releases it after the base cleanup. Closing the ad reports a reward finish followed by a close,
 * and isVideo returns true.
 */
package unnamed;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.log.LogUtils;

public class GdtInterstitialLoader extends BaseAdLoader {

    /**
     * Assigned in loadAfterInit and dereferenced inside its own listener; this works because
     * loading only begins at loadFullScreenAD, after the assignment.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(activity, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void loadAfterInit() {
        // Passes the activity, not the application, as context.
        interstitialAd = new UnifiedInterstitialAD(activity, positionId,
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        LogUtils.logi(null, "GDTLoader12 onNoAD: " + adError.getErrorMsg());
                        // loadNext is called before the failure statistic is recorded as
                        // "code-message".
                        loadNext();
                        loadFailStat(adError.getErrorCode() + "-" + adError.getErrorMsg());
                    }

                    @Override
                    public void onADReceive() {
                        LogUtils.logi(null, "GDTLoader12 onADReceive");
                        try {
                            // Only NumberFormatException is caught; a non-numeric level leaves the
                            // previous price in place.
                            curADSourceEcpmPrice = Double.valueOf(interstitialAd.getECPMLevel());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        loadSucceed = true;
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        // The media listener is attached only after a successful receive. Of its
                        // callbacks only onVideoComplete reaches adListener, as onVideoFinish; the
                        // rest just log.
                        interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                            @Override
                            public void onVideoInit() {
                                LogUtils.logi(null, "GDTLoader12 onVideoInit");
                            }

                            @Override
                            public void onVideoLoading() {
                                LogUtils.logi(null, "GDTLoader12 onVideoLoading");
                            }

                            @Override
                            public void onVideoReady(long videoDuration) {
                                LogUtils.logi(null, "GDTLoader12 onVideoReady,videoDuration:" + videoDuration);
                            }

                            @Override
                            public void onVideoStart() {
                                LogUtils.logi(null, "GDTLoader12 onVideoStart");
                            }

                            @Override
                            public void onVideoPause() {
                                LogUtils.logi(null, "GDTLoader12 onVideoPause");
                            }

                            @Override
                            public void onVideoComplete() {
                                LogUtils.logi(null, "GDTLoader12 onVideoComplete");
                                if (adListener != null) {
                                    adListener.onVideoFinish();
                                }
                            }

                            @Override
                            public void onVideoError(AdError adError) {
                                // A null error produces an empty suffix instead of code and
                                // message.
                                LogUtils.logi(null, "GDTLoader12 onVideoError" + (adError != null ? ("message：" + adError.getErrorMsg() + ",code" + adError.getErrorCode()) : ""));
                            }

                            @Override
                            public void onVideoPageOpen() {
                                LogUtils.logi(null, "GDTLoader12 onVideoPageOpen");
                            }

                            @Override
                            public void onVideoPageClose() {
                                LogUtils.logi(null, "GDTLoader12 onVideoPageClose");
                            }
                        });
                    }

                    @Override
                    public void onVideoCached() {
                        LogUtils.logi(null, "GDTLoader12 onVideoCached");
                    }

                    @Override
                    public void onADExposure() {
                        LogUtils.logi(null, "GDTLoader12 onADExposure");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onADClicked() {
                        LogUtils.logi(null, "GDTLoader12 onADClicked");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADOpened() {
                        LogUtils.logi(null, "GDTLoader12 onADOpened");
                    }

                    @Override
                    public void onADClosed() {
                        LogUtils.logi(null, "GDTLoader12 onADClosed");
                        // onRewardFinish is sent before onAdClosed, so the listener sees the
                        // reward completion first.
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                });

        // The full-screen load pairs with showFullScreenAD in doShow.
        interstitialAd.loadFullScreenAD();
    }

    @Override
    public void doShow() {
        // Does nothing before loadAfterInit. It does not check loadSucceed, so it relies on being
        // called only after onAdLoaded.
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }


    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK object is destroyed.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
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
