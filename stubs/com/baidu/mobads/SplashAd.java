/* Stand-in for the closed Baidu ad SDK (com.baidu.mobads / com.baidu.mobad): only the members the app calls; ads come from standin.SdkAds. */
package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.RequestParameters;

import org.json.JSONObject;

import standin.SdkAds;

/**
 * A splash ad bound to its container: load fetches it, show puts it into the container for 5
 * seconds, then takes it out and reports the dismissal.
 */
public class SplashAd {
    private static final long SHOW_MILLIS = 5000;

    private final ViewGroup container;
    private final SplashAdListener listener;
    private final String positionId;
    private JSONObject ad;
    private View view;
    private final Runnable dismiss = this::dismiss;

    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String positionId,
                    boolean canClick, RequestParameters parameters, int timeout, boolean displayDownloadInfo,
                    boolean popDialogIfDownload) {
        this.container = container;
        this.listener = listener;
        this.positionId = positionId;
    }

    public void load() {
        SdkAds.fetch("baidu", positionId, new SdkAds.Callback() {
            @Override
            public void onAd(JSONObject result) {
                ad = result;
                listener.onADLoaded();
            }

            @Override
            public void onNoAd(int code, String msg) {
                listener.onAdFailed(code + " " + msg);
            }
        });
    }

    public void show() {
        if (ad == null || view != null) {
            return;
        }
        view = SdkAds.adView(container.getContext(), ad);
        view.setOnClickListener(v -> listener.onAdClick());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
        SdkAds.postDelayed(dismiss, SHOW_MILLIS);
    }

    private void dismiss() {
        if (view != null && view.getParent() == container) {
            container.removeView(view);
            listener.onAdDismissed();
        }
    }

    /** Takes the ad out of its container without reporting a dismissal. */
    public void destroy() {
        SdkAds.cancel(dismiss);
        if (view != null && view.getParent() == container) {
            container.removeView(view);
        }
    }
}
