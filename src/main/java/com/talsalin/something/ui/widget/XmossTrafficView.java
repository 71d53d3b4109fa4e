package com.talsalin.something.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.talsalin.something.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.MessageEvent;

/**
 * 流量提醒页的一个阶段：自己的布局、广告容器，阶段切换通过 MessageEvent 通知页面
 */
public abstract class XmossTrafficView extends FrameLayout {

    public static final int EVENT_CLOSE = 10001;
    public static final int EVENT_START_OPTIMIZE = 10002;
    public static final int EVENT_OPTIMIZE_FINISHED = 10003;

    private final ViewGroup mAdContainer;

    XmossTrafficView(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        mAdContainer = findViewById(R.id.fl_traffic_ad_container);
        setVisibility(GONE);
    }

    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    public void showAd(NativeAd nativeAd) {
        if (nativeAd != null) {
            new XmossInfoFlowAdViewXmoss(getContext()).setAdData(nativeAd, mAdContainer, mAdContainer);
        }
    }

    static void post(int type) {
        EventBus.getDefault().post(new MessageEvent(type));
    }
}
