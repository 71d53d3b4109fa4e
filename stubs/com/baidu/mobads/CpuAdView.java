/* Stand-in for the closed Baidu content (cpu) SDK (com.baidu.mobads): only the members the app calls; content comes from standin.SdkAds. */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.production.cpu.CPUWebAdRequestParam;

import org.json.JSONObject;

import standin.SdkAds;

/**
 * The content feed of a channel: a card per piece of content; a tap opens its page inside the
 * view, and the back key closes that page again.
 */
public class CpuAdView extends FrameLayout {
    private final CPUWebAdRequestParam param;
    private View page;

    public CpuAdView(Context context, String appId, int channel, CPUWebAdRequestParam param) {
        super(context);
        this.param = param;
        setBackgroundColor(param.isLpDarkMode() ? Color.BLACK : Color.WHITE);
        SdkAds.fetch("baidu-cpu", String.valueOf(channel), new SdkAds.Callback() {
            @Override
            public void onAd(JSONObject content) {
                LinearLayout card = SdkAds.adView(getContext(), content);
                card.setOnClickListener(v -> openPage(content));
                addView(card);
            }

            @Override
            public void onNoAd(int code, String msg) {
                TextView empty = new TextView(getContext());
                empty.setText(msg);
                addView(empty);
            }
        });
    }

    private void openPage(JSONObject content) {
        TextView text = new TextView(getContext());
        text.setText(content.optString("desc"));
        text.setTextSize(param.getLpFontSize().getSp());
        text.setBackgroundColor(Color.WHITE);
        page = text;
        addView(page);
    }

    /** The stand-in's content has no video to resume. */
    public void onResume() {
    }

    /** The stand-in's content has no video to pause. */
    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
        page = null;
    }

    /** Closes an open content page; false when none is open. */
    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || page == null) {
            return false;
        }
        removeView(page);
        page = null;
        return true;
    }
}
