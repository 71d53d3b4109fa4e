/* Stand-in for the closed CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk): only the members the app calls; ads come from standin.SdkAds. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.json.JSONObject;

import standin.SdkAds;

/** An interstitial: shown as a popup page over the activity. */
public class TTInteractionAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    private final JSONObject ad;
    private AdInteractionListener listener;
    private Dialog page;

    TTInteractionAd(JSONObject ad) {
        this.ad = ad;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        downloadListener.onIdle();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        if (page != null) {
            return;
        }
        View view = SdkAds.adView(activity, ad);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        page = SdkAds.page(activity, view, false, () -> {
            if (listener != null) {
                listener.onAdDismiss();
            }
        });
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
