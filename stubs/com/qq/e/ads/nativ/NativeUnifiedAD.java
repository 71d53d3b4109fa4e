/* Stand-in for the closed GDT ad SDK (com.qq.e): only the members the app calls; ads come from standin.SdkAds. */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import java.util.Collections;

import standin.SdkAds;

/** A native (self-rendered) ad request. */
public class NativeUnifiedAD {
    private final String positionId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String positionId, NativeADUnifiedListener listener) {
        this.positionId = positionId;
        this.listener = listener;
    }

    /** The ad service answers one ad a position, whatever count asks for. */
    public void loadData(int count) {
        SdkAds.fetch("GDT", positionId, new SdkAds.Callback() {
            @Override
            public void onAd(JSONObject ad) {
                listener.onADLoaded(Collections.singletonList(new NativeUnifiedADData(ad)));
            }

            @Override
            public void onNoAd(int code, String msg) {
                listener.onNoAD(new AdError(code, msg));
            }
        });
    }
}
