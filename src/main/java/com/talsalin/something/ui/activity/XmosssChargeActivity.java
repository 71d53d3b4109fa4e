package com.talsalin.something.ui.activity;

import com.talsalin.something.XmossSdk;
import com.talsalin.something.ui.base.XmossProgressActivity;

/**
 * 充电加速：显示当前电量
 */
public class XmosssChargeActivity extends XmossProgressActivity {

    @Override
    protected void start() {
        int battery = Math.round(XmossSdk.getBatteryProgress() * 100);
        tvTitle.setText("充电加速");
        tvTips.setText("正在充电，充电加速已开启");
        runProgress(0, battery, "%", () -> tvTips.setText("充电加速中，当前电量" + battery + "%"));
    }
}
