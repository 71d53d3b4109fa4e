/* Stand-in for the closed GDT ad SDK (com.qq.e): only the members the app calls; ads come from standin.SdkAds. */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import standin.SdkAds;

/** A reward video: loadAD fetches it, showAD plays it on the SDK's own page for its duration. */
public class RewardVideoAD {
    private final Context context;
    private final String positionId;
    private final RewardVideoADListener listener;
    private JSONObject ad;
    private boolean shown;

    public RewardVideoAD(Context context, String positionId, RewardVideoADListener listener) {
        this.context = context;
        this.positionId = positionId;
        this.listener = listener;
    }

    public void loadAD() {
        SdkAds.fetch("GDT", positionId, new SdkAds.Callback() {
            @Override
            public void onAd(JSONObject result) {
                ad = result;
                listener.onADLoad();
                listener.onVideoCached();
            }

            @Override
            public void onNoAd(int code, String msg) {
                listener.onError(new AdError(code, msg));
            }
        });
    }

    public String getECPMLevel() {
        return ad == null ? "" : ad.optString("ecpm");
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        if (ad == null || shown) {
            return;
        }
        shown = true;
        Runnable complete = () -> {
            listener.onVideoComplete();
            listener.onReward();
        };
        SdkAds.startPage(context, new SdkAds.Page() {
            @Override
            public View create(Activity activity) {
                View view = SdkAds.adView(activity, ad);
                view.setOnClickListener(v -> listener.onADClick());
                return view;
            }

            @Override
            public void onShown() {
                listener.onADShow();
                listener.onADExpose();
                // No video plays in the stub: after the ad's duration field in seconds (15 if
                // absent, so 15000 ms), onVideoComplete and then onReward fire. Closing the page
                // first cancels both, so the reward comes only after the full time.
                SdkAds.postDelayed(complete, ad.optLong("duration", 15) * 1000);
            }

            @Override
            public void onClosed() {
                SdkAds.cancel(complete);
                listener.onADClose();
            }
        });
    }
}
