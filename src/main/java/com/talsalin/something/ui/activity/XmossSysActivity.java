package com.talsalin.something.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.talsalin.something.R;
import com.talsalin.something.common.XmossOutsConsts;
import com.talsalin.something.common.XmossOutsManager;
import com.talsalin.something.ui.base.XmossBaseActivity;

/**
 * 系统样式弹窗：按 sysType 显示标题、提示和按钮，点按钮进入对应场景
 */
public class XmossSysActivity extends XmossBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.xmoss_activity_sys;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        int sysType = getIntent().getIntExtra(XmossOutsConsts.KEY_SYS_TYPE, XmossOutsManager.TYPE_FULL_SCREEN);
        String appName = getIntent().getStringExtra(XmossOutsConsts.KEY_APP_NAME);
        if (TextUtils.isEmpty(appName)) {
            appName = "应用";
        }
        String title;
        String message;
        Class<?> target;
        switch (sysType) {
            case XmossOutsManager.TYPE_INSTALL_APP:
                title = "安装完成";
                message = appName + "安装完成，安装包残留垃圾待清理";
                target = XmossJunkCleanActivity.class;
                break;
            case XmossOutsManager.TYPE_UNINSTALL_APP:
                title = "卸载完成";
                message = appName + "已卸载，残留垃圾待清理";
                target = XmossJunkCleanActivity.class;
                break;
            case XmossOutsManager.TYPE_BATTERY:
                title = "电池优化";
                message = "发现耗电应用，建议立即优化";
                target = XmossBatteryResultActivity.class;
                break;
            case XmossOutsManager.TYPE_MOBILE_TRAFFIC:
                title = "流量提醒";
                message = "正在使用移动网络，注意流量消耗";
                target = XmossMobileTrafficActivity.class;
                break;
            case XmossOutsManager.TYPE_JUNK_CLEAN:
                title = "垃圾清理";
                message = "发现手机垃圾待清理";
                target = XmossJunkCleanActivity.class;
                break;
            case XmossOutsManager.TYPE_WIFI_ACCELERATE:
                title = "WiFi加速";
                message = "当前WiFi网络可加速";
                target = XmossWifiAccelerateActivity.class;
                break;
            case XmossOutsManager.TYPE_CHARGE:
                title = "充电加速";
                message = "正在充电，可开启充电加速";
                target = XmosssChargeActivity.class;
                break;
            default:
                title = "内存加速";
                message = "手机内存占用过高，建议立即加速";
                target = XmossMemoryCleanActivity.class;
                break;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_sys_message)).setText(message);
        findViewById(R.id.iv_close).setOnClickListener(v -> finishActivity());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            startActivity(new Intent(this, target));
            finishActivity();
        });
    }
}
