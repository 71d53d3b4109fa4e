/* Stand-in for the closed Baidu ad SDK (com.baidu.mobads / com.baidu.mobad): only the members the app calls; ads come from standin.SdkAds. */
package com.baidu.mobad.feeds;

import android.app.Activity;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import standin.SdkAds;

/** The SDK's NativeResponse; its impression, click and landing-page close go to Events. */
class XAdNativeResponse implements NativeResponse {

    interface Events {
        void onImpression(NativeResponse response);

        void onClick(NativeResponse response);

        void onLpClosed();
    }

    private final JSONObject ad;
    private final Events events;
    private boolean impressed;

    XAdNativeResponse(JSONObject ad, Events events) {
        this.ad = ad;
        this.events = events;
    }

    @Override
    public String getTitle() {
        return ad.optString("title");
    }

    @Override
    public String getDesc() {
        return ad.optString("desc");
    }

    @Override
    public String getImageUrl() {
        List<String> pics = getMultiPicUrls();
        return pics.isEmpty() ? "" : pics.get(0);
    }

    @Override
    public List<String> getMultiPicUrls() {
        List<String> images = new ArrayList<>();
        JSONArray array = ad.optJSONArray("images");
        for (int i = 0; array != null && i < array.length(); i++) {
            images.add(array.optString(i));
        }
        return images;
    }

    /** Only the first impression counts. */
    @Override
    public void recordImpression(View view) {
        view.setContentDescription(SdkAds.AD_MARK);
        if (!impressed) {
            impressed = true;
            events.onImpression(this);
        }
    }

    /** The landing page opens over the view's activity; closing it reports onLpClosed. */
    @Override
    public void handleClick(View view) {
        events.onClick(this);
        if (view.getContext() instanceof Activity) {
            SdkAds.page((Activity) view.getContext(), SdkAds.adView(view.getContext(), ad), true, events::onLpClosed);
        }
    }
}
