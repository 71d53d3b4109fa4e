package com.talsalin.something.ui.activity;

import android.content.Intent;

import com.talsalin.something.ui.base.XmossProgressActivity;

/**
 * WiFi加速中，完成后打开加速结果
 */
public class XmossWifiAccelerateActivity extends XmossProgressActivity {

    @Override
    protected void start() {
        tvTitle.setText("WiFi加速");
        tvTips.setText("正在优化网络连接…");
        runProgress(0, 100, "%", () -> {
            startActivity(new Intent(this, XmossWifiAccelerateResultActivity.class));
            finishActivity();
        });
    }
}
