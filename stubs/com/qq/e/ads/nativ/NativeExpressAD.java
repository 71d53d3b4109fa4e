/* Stand-in for the closed GDT ad SDK (com.qq.e): only the members the app calls; ads come from standin.SdkAds. */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import standin.SdkAds;

/** An express (SDK-rendered) ad request; each ad comes as a NativeExpressADView. */
public class NativeExpressAD {
    private final Context context;
    private final ADSize size;
    private final String positionId;
    private final NativeExpressADListener listener;

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);

        void onNoAD(AdError adError);
    }

    public NativeExpressAD(Context context, ADSize size, String positionId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.positionId = positionId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
    }

    /** The ad service answers one ad a position, whatever count asks for. */
    public void loadAD(int count) {
        SdkAds.fetch("GDT", positionId, new SdkAds.Callback() {
            @Override
            public void onAd(JSONObject ad) {
                List<NativeExpressADView> views = Collections.singletonList(new NativeExpressADView(context, size, ad, listener));
                listener.onADLoaded(views);
            }

            @Override
            public void onNoAd(int code, String msg) {
                listener.onNoAD(new AdError(code, msg));
            }
        });
    }
}
