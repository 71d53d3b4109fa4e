/* Stand-in for the closed GDT ad SDK (com.qq.e): only the members the app calls; ads come from standin.SdkAds. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

import org.json.JSONObject;

import standin.SdkAds;

/**
 * An express ad as a view: render() draws the ad card (with a close button); it reports the
 * exposure when attached to a window, clicks on the card, and the close.
 */
public class NativeExpressADView extends FrameLayout {
    private final ADSize size;
    private final JSONObject ad;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    NativeExpressADView(Context context, ADSize size, JSONObject ad, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.ad = ad;
        this.listener = listener;
    }

    public AdData getBoundData() {
        return () -> ad.optString("ecpm");
    }

    public void render() {
        removeAllViews();
        ViewGroup card = SdkAds.adView(getContext(), ad);
        card.setOnClickListener(v -> listener.onADClicked(this));
        addView(SdkAds.withClose(card, () -> {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            listener.onADClosed(this);
        }));
        setLayoutParams(new ViewGroup.LayoutParams(size.width == -1 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listener.onRenderSuccess(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed && getChildCount() > 0) {
            exposed = true;
            post(() -> listener.onADExposure(this));
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
