package com.talsalin.something.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talsalin.something.R;

import java.util.List;

/**
 * 流量提醒：提示正在使用移动网络，有多少应用在后台消耗流量
 */
public class XmossTrafficNormalView extends XmossTrafficView {

    private final TextView mTvApps;

    public XmossTrafficNormalView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.xmoss_view_traffic_normal);
        mTvApps = findViewById(R.id.tv_traffic_apps);
        findViewById(R.id.tv_traffic_optimize).setOnClickListener(v -> post(EVENT_START_OPTIMIZE));
        findViewById(R.id.iv_traffic_close).setOnClickListener(v -> post(EVENT_CLOSE));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setAppList(List<String> appList) {
        mTvApps.setText(appList.size() + "个应用正在后台消耗流量");
    }
}
