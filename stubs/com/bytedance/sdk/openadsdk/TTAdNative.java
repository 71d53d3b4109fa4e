/* Stand-in for the closed CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk): only the members the app calls; ads come from standin.SdkAds. */
package com.bytedance.sdk.openadsdk;

import org.json.JSONObject;

import standin.SdkAds;

/** Ad requests. */
public class TTAdNative {

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    TTAdNative() {
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        SdkAds.fetch("CSJ", slot.getCodeId(), new SdkAds.Callback() {
            @Override
            public void onAd(JSONObject ad) {
                listener.onInteractionAdLoad(new TTInteractionAd(ad));
            }

            @Override
            public void onNoAd(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }
}
