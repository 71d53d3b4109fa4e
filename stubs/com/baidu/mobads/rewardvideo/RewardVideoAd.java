/* Stand-in for the closed Baidu ad SDK (com.baidu.mobads / com.baidu.mobad): only the members the app calls; ads come from standin.SdkAds. */
package com.baidu.mobads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import standin.SdkAds;

/**
 * A reward video: load fetches it and reports the video downloaded; show plays it on a
 * full-screen page over the activity for its duration.
 */
public class RewardVideoAd {
    private final Context context;
    private final String positionId;
    private final RewardVideoAdListener listener;
    private JSONObject ad;
    private boolean shown;
    private long shownAt;

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        /** playScale: the part of the video played, 0 to 1. */
        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }

    public RewardVideoAd(Context context, String positionId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.positionId = positionId;
        this.listener = listener;
    }

    public void load() {
        SdkAds.fetch("baidu", positionId, new SdkAds.Callback() {
            @Override
            public void onAd(JSONObject result) {
                ad = result;
                listener.onVideoDownloadSuccess();
            }

            @Override
            public void onNoAd(int code, String msg) {
                listener.onAdFailed(code + " " + msg);
            }
        });
    }

    public void show() {
        if (ad == null || shown || !(context instanceof Activity)) {
            return;
        }
        shown = true;
        long duration = ad.optLong("duration", 15) * 1000;
        Runnable complete = listener::playCompletion;
        View view = SdkAds.adView(context, ad);
        view.setOnClickListener(v -> listener.onAdClick());
        SdkAds.page((Activity) context, view, true, () -> {
            SdkAds.cancel(complete);
            listener.onAdClose(Math.min(1f, (android.os.SystemClock.uptimeMillis() - shownAt) / (float) duration));
        });
        shownAt = android.os.SystemClock.uptimeMillis();
        listener.onAdShow();
        SdkAds.postDelayed(complete, duration);
    }
}
