/* Stand-in for the closed GDT ad SDK (com.qq.e): only the members the app calls; ads come from standin.SdkAds. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import standin.SdkAds;

/** A full-screen video interstitial: shown as a full-screen page over the activity. */
public class UnifiedInterstitialAD {
    private final String positionId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private JSONObject ad;
    private Dialog page;
    private final Runnable complete = () -> {
        if (mediaListener != null) {
            mediaListener.onVideoComplete();
        }
    };

    public UnifiedInterstitialAD(Activity activity, String positionId, UnifiedInterstitialADListener listener) {
        this.positionId = positionId;
        this.listener = listener;
    }

    public void loadFullScreenAD() {
        SdkAds.fetch("GDT", positionId, new SdkAds.Callback() {
            @Override
            public void onAd(JSONObject result) {
                ad = result;
                listener.onADReceive();
                // onVideoCached fires right after onADReceive because no video is downloaded.
                listener.onVideoCached();
            }

            @Override
            public void onNoAd(int code, String msg) {
                listener.onNoAD(new AdError(code, msg));
            }
        });
    }

    public String getECPMLevel() {
        return ad == null ? "" : ad.optString("ecpm");
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void showFullScreenAD(Activity activity) {
        if (ad == null || page != null) {
            return;
        }
        View view = SdkAds.adView(activity, ad);
        view.setOnClickListener(v -> listener.onADClicked());
        page = SdkAds.page(activity, view, true, () -> {
            SdkAds.cancel(complete);
            listener.onADClosed();
        });
        listener.onADOpened();
        listener.onADExposure();
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
        // No video plays in the stub: onVideoComplete fires after the ad's duration field in
        // seconds (15 if absent, so 15000 ms), and no media callback other than onVideoStart and
        // onVideoComplete is ever called.
        SdkAds.postDelayed(complete, ad.optLong("duration", 15) * 1000);
    }

    public void destroy() {
        SdkAds.cancel(complete);
        if (page != null && page.isShowing()) {
            page.dismiss();
        }
    }
}
