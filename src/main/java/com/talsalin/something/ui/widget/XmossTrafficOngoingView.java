package com.talsalin.something.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talsalin.something.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量优化中：逐个显示正在优化的应用，全部完成后通知页面
 */
public class XmossTrafficOngoingView extends XmossTrafficView {

    private static final long STEP_MILLIS = 300;
    private final TextView mTvOngoing;
    private final List<String> mAppList = new ArrayList<>();

    public XmossTrafficOngoingView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.xmoss_view_traffic_ongoing);
        mTvOngoing = findViewById(R.id.tv_traffic_ongoing);
    }

    public void setAppList(List<String> appList) {
        mAppList.clear();
        mAppList.addAll(appList);
    }

    public void show() {
        setVisibility(VISIBLE);
        showStep(0);
    }

    private void showStep(int index) {
        if (index >= mAppList.size()) {
            mTvOngoing.setText("优化完成");
            post(EVENT_OPTIMIZE_FINISHED);
            return;
        }
        mTvOngoing.setText("正在优化：" + mAppList.get(index));
        postDelayed(() -> showStep(index + 1), STEP_MILLIS);
    }

    public void hide(long delayMillis) {
        postDelayed(() -> setVisibility(GONE), delayMillis);
    }
}
