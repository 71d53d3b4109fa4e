package com.talsalin.something.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.talsalin.something.R;

/**
 * 流量优化完成
 */
public class XmossTrafficFinishedView extends XmossTrafficView {

    public XmossTrafficFinishedView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.xmoss_view_traffic_finished);
        findViewById(R.id.tv_traffic_done).setOnClickListener(v -> post(EVENT_CLOSE));
    }

    public void show(long delayMillis) {
        postDelayed(() -> setVisibility(VISIBLE), delayMillis);
    }
}
