/* Stand-in for the closed GDT ad SDK (com.qq.e): only the members the app calls; ads come from standin.SdkAds. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import standin.SdkAds;

/**
 * A splash ad: fetchAdOnly fetches it, showAd puts it into the container and counts down 5
 * seconds (a tick each second), then takes it out and reports the dismissal.
 */
public class SplashAD {
    private static final long SHOW_MILLIS = 5000;
    /** How long a fetched splash stays valid. */
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    private final String positionId;
    private final SplashADListener listener;
    private JSONObject ad;
    private View view;
    private long remaining;

    public SplashAD(Activity activity, String positionId, SplashADListener listener, int fetchDelay) {
        this.positionId = positionId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        SdkAds.fetch("GDT", positionId, new SdkAds.Callback() {
            @Override
            public void onAd(JSONObject result) {
                ad = result;
                listener.onADLoaded(System.currentTimeMillis() + EXPIRE_MILLIS);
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

    public void showAd(ViewGroup container) {
        if (ad == null || view != null) {
            return;
        }
        view = SdkAds.adView(container.getContext(), ad);
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        remaining = SHOW_MILLIS;
        SdkAds.postDelayed(this::tick, 1000);
    }

    private void tick() {
        remaining -= 1000;
        listener.onADTick(remaining);
        if (remaining > 0) {
            SdkAds.postDelayed(this::tick, 1000);
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        listener.onADDismissed();
    }
}
