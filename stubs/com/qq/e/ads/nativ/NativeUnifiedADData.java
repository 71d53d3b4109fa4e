/* Stand-in for the closed GDT ad SDK (com.qq.e): only the members the app calls; ads come from standin.SdkAds. */
package com.qq.e.ads.nativ;

import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import standin.SdkAds;

/** One native ad: its texts and images; the app draws it and binds its views here. */
public class NativeUnifiedADData {
    private final JSONObject ad;
    private NativeADEventListener eventListener;

    NativeUnifiedADData(JSONObject ad) {
        this.ad = ad;
    }

    public String getECPMLevel() {
        return ad.optString("ecpm");
    }

    public String getTitle() {
        return ad.optString("title");
    }

    public String getDesc() {
        return ad.optString("desc");
    }

    public List<String> getImgList() {
        List<String> images = new ArrayList<>();
        JSONArray array = ad.optJSONArray("images");
        for (int i = 0; array != null && i < array.length(); i++) {
            images.add(array.optString(i));
        }
        return images;
    }

    public void setNativeAdEventListener(NativeADEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Marks container as showing this ad; clicks on clickViews are ad clicks, and the exposure is
     * reported once the container is laid out on screen.
     */
    public void bindAdToView(ViewGroup container, List<View> clickViews) {
        container.setContentDescription(SdkAds.AD_MARK);
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onADClicked();
                }
            });
        }
        container.post(() -> {
            if (eventListener != null) {
                eventListener.onADExposed();
            }
        });
    }
}
