package com.talsalin.something.common;

import android.content.Intent;

import com.talsalin.something.XmossSdk;
import com.talsalin.something.runnable.SysActivityRunnable;
import com.talsalin.something.ui.activity.XmossBatteryDialogActivity;
import com.talsalin.something.ui.activity.XmossJunkCleanActivity;
import com.talsalin.something.ui.activity.XmossMemoryDialogActivity;
import com.talsalin.something.ui.activity.XmossMobileTrafficActivity;
import com.talsalin.something.ui.activity.XmossSysActivity;
import com.talsalin.something.ui.activity.XmossWifiAccelerateActivity;
import com.talsalin.something.ui.activity.XmosssChargeActivity;
import com.talsalin.something.utils.SpUtil;
import com.talsalin.something.utils.XmossLogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 应用外弹窗调度：按后台配置（类型、每日次数、展示间隔、不限次类型）决定收到系统事件时打开哪个场景
 */
public class XmossOutsManager {

    public static final int TYPE_FULL_SCREEN = 8;
    public static final int TYPE_INSTALL_APP = 10;
    public static final int TYPE_UNINSTALL_APP = 11;
    public static final int TYPE_BATTERY = 12;
    public static final int TYPE_CLEANER = 13;
    public static final int TYPE_MOBILE_TRAFFIC = 14;
    public static final int TYPE_JUNK_CLEAN = 15;
    public static final int TYPE_WIFI_ACCELERATE = 16;
    public static final int TYPE_CHARGE = 17;

    /** 解锁时轮流展示的类型，按配置顺序 */
    private static final List<Integer> sUnlockTypes = new ArrayList<>();

    /**
     * 按配置建立解锁轮播的类型列表
     */
    public static void setupXmossTypeItems() {
        sUnlockTypes.clear();
        XmossOutsParams params = XmossSdk.getAdParams();
        if (params == null) {
            return;
        }
        for (XmossOutsParams.XmossItem item : params.getXmossItems()) {
            int type = item.getType();
            if (type == TYPE_FULL_SCREEN || type == TYPE_BATTERY || type == TYPE_CLEANER || type == TYPE_JUNK_CLEAN) {
                sUnlockTypes.add(type);
            }
        }
    }

    /**
     * 外广告开始生效：从此刻开始计算展示间隔
     */
    public static void allInTime() {
        SpUtil.writeLong(XmossOutsConsts.KEY_LAST_SET_OUTSIDE_AD_TIME, System.currentTimeMillis());
    }

    /**
     * 解锁：从上次展示的下一个类型开始，展示第一个可以展示的
     */
    public static void onUserPresent() {
        int size = sUnlockTypes.size();
        int lastIndex = (int) SpUtil.readLong(XmossOutsConsts.KEY_LAST_SHOW_INDEX);
        for (int i = 1; i <= size; i++) {
            int index = (lastIndex + i) % size;
            if (show(sUnlockTypes.get(index), null)) {
                SpUtil.writeLong(XmossOutsConsts.KEY_LAST_SHOW_INDEX, index);
                return;
            }
        }
    }

    public static void onPowerConnected() {
        show(TYPE_CHARGE, null);
    }

    public static void onPowerDisconnected() {
        show(TYPE_BATTERY, null);
    }

    /**
     * @param isWifi true：连上 Wifi，展示 Wifi 加速；false：断开 Wifi 使用移动网络，展示流量提醒
     */
    public static void onWifiChanged(boolean isWifi) {
        show(isWifi ? TYPE_WIFI_ACCELERATE : TYPE_MOBILE_TRAFFIC, null);
    }

    public static void onAppChanged(boolean installed, String appName) {
        show(installed ? TYPE_INSTALL_APP : TYPE_UNINSTALL_APP, appName);
    }

    /**
     * 打开系统样式弹窗
     */
    public static void showSysSplash(int type) {
        new SysActivityRunnable(XmossSysActivity.class, type).run();
    }

    private static boolean show(int type, String appName) {
        if (!canShow(type)) {
            return false;
        }
        Class<?> activityClass;
        switch (type) {
            case TYPE_BATTERY:
                activityClass = XmossBatteryDialogActivity.class;
                break;
            case TYPE_CLEANER:
                activityClass = XmossMemoryDialogActivity.class;
                break;
            case TYPE_MOBILE_TRAFFIC:
                activityClass = XmossMobileTrafficActivity.class;
                break;
            case TYPE_JUNK_CLEAN:
                activityClass = XmossJunkCleanActivity.class;
                break;
            case TYPE_WIFI_ACCELERATE:
                activityClass = XmossWifiAccelerateActivity.class;
                break;
            case TYPE_CHARGE:
                activityClass = XmosssChargeActivity.class;
                break;
            default:
                activityClass = XmossSysActivity.class;
                break;
        }
        Intent intent = new Intent(XmossSdk.getApplication(), activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(XmossOutsConsts.KEY_SYS_TYPE, type);
        intent.putExtra(XmossOutsConsts.KEY_BATTERY_PERCENT, XmossSdk.getBatteryProgress());
        intent.putExtra(XmossOutsConsts.KEY_APP_NAME, appName);
        XmossSdk.getApplication().startActivity(intent);

        long now = System.currentTimeMillis();
        SpUtil.writeLong(XmossOutsConsts.KEY_LAST_OUTSIDE_AD_SHOWN_TIME, now);
        SpUtil.writeLong(XmossOutsConsts.KEY_LAST_SHOW_TYPE, type);
        SpUtil.writeLong(showTimesKey(type), SpUtil.readLong(showTimesKey(type)) + 1);
        XmossLogUtils.writeLogFile("展示应用外弹窗，类型：" + type);
        return true;
    }

    /**
     * 已初始化、开关打开、应用在后台，且类型不限次，或者在配置里、过了展示间隔、当天次数未用完
     */
    private static boolean canShow(int type) {
        if (!XmossSdk.isInitialized() || !XmossSdk.isOutsideEnabled() || !XmossSdk.isBackground()) {
            return false;
        }
        XmossOutsParams params = XmossSdk.getAdParams();
        if (params.getUnlimitedXmossItem().contains(type)) {
            return true;
        }
        for (XmossOutsParams.XmossItem item : params.getXmossItems()) {
            if (item.getType() != type) {
                continue;
            }
            long intervalUnit = XmossSdk.isTestMode() ? 1000L : 60 * 1000L;
            long lastTime = Math.max(SpUtil.readLong(XmossOutsConsts.KEY_LAST_OUTSIDE_AD_SHOWN_TIME),
                    SpUtil.readLong(XmossOutsConsts.KEY_LAST_SET_OUTSIDE_AD_TIME));
            if (System.currentTimeMillis() - lastTime < params.getShowInterval() * intervalUnit) {
                return false;
            }
            return SpUtil.readLong(showTimesKey(type)) < item.getShowTimes();
        }
        return false;
    }

    private static String showTimesKey(int type) {
        return XmossOutsConsts.KEY_AD_SHOW_TIMES_ + type + "_"
                + new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    }
}
