/*
 * Gathers the key strings under which outside-SDK state is stored and read: the cached config, the
 * test-mode flag, and timestamps for config requests, ad displays, installs, uninstalls and
 * feature or system events. Nothing here reads or writes storage itself; every member is a public
 * static final String, so a stored entry is found only through the exact same key.
 */
package com.talsalin.something.common;

/**
 * @Description: 外部sdk数据存储key
 */
public class XmossOutsConsts {

    /**
     * 外部sdk配置
     */
    public static final String KEY_OUTSIDE_CONFIG = "outsideConfig";



    /**
     * 外部sdk是否处于测试模式
     */
    public static final String KEY_IS_TEST_MODE = "isTestMode";



    /**
     * 上次拉取外部sdk数据时间
     */
    public static final String KEY_LAST_REQUEST_CONFIG_TIME = "lastRequestConfigTime";

    /**
     * 上次广告展示时间
     */
    public static final String KEY_LAST_OUTSIDE_AD_SHOWN_TIME = "lastOutsideAdShownTime";

    /**
     * 上次全屏广告展示时间
     */
    public static final String KEY_LAST_FULL_SCEEEN_AD_SHOWN_TIME = "lastFullScreenAdShownTime";

    /**
     * 上次开屏广告展示时间
     */
    public static final String KEY_LAST_SPASH_SCREEN_AD_SHOWN_TIME = "lastSpashScreenAdShownTime";

    /**
     * 记录上次广告展示的类型
     */
    public static final String KEY_LAST_SHOW_TYPE = "lastShowType";

    /**
     * 上次累计的次数
     */
    public static final String KEY_AD_SHOW_TIMES_ = "adShowTimes_";

    /**
     * Keys are matched as exact strings, so changing a value here leaves anything already saved
     * under the old string unreachable.
     */
    public static final String KEY_SYS_TYPE = "sysType";
    public static final String KEY_INTERVAL_MIN_FOR_NEW = "intervalMinForNew";
    public static final String KEY_LAST_SHOW_INDEX = "lastShowIndex";
    /**
     * 记录上次设置AD的时间
     */
    public static final String KEY_LAST_SET_OUTSIDE_AD_TIME = "lastSetOutsideAdTime";
    /**
     * Its value differs from KEY_LAST_SPASH_SCREEN_AD_SHOWN_TIME, so the two keys address separate
     * stored entries.
     */
    public static final String KEY_LAST_SPLASH_AD_SHOWN_TIME = "lastSplashAdShownTime";
    public static final String KEY_NEXT_SHOW_TIME = "nextShowTime";


    public static final String KEY_LAST_UNINSTALL_TIME = "lastUninstallTime";
    public static final String KEY_LAST_INSTALL_TIME = "lastInstallTime";

    public static final String KEY_LAST_BATTERY_TIME = "lastBatteryTime";
    public static final String KEY_LAST_CHARGE_TIME = "lastChargeTime";
    public static final String KEY_LAST_CLEAN_TIME = "lastCleanTime";
    public static final String KEY_LAST_WIFI_ACCELERATE_TIME = "lastWifiAccelerateTime";


    /**
     * These SYS keys have values distinct from the keys above without SYS, so a time saved under
     * one never overwrites the other.
     */
    public static final String KEY_LAST_SYS_BATTERY_TIME = "lastSysBatteryTime";
    public static final String KEY_LAST_SYS_CHARGE_TIME = "lastSysChargeTime";
    public static final String KEY_LAST_SYS_CLEAN_TIME = "lastSysCleanTime";
    public static final String KEY_LAST_SYS_WIFI_TIME = "lastSysWifiTime";
    public static final String KEY_LAST_SYS_TRASH_TIME = "lastSysTrashTime";
    public static final String KEY_LAST_SYS_TRAFFIC_TIME = "lastSysTrafficTime";



    public static final String KEY_LAST_OUTSIDE_TIME = "lastOutsideTime";
    public static final String KEY_LAST_TRAFFIC_TIME = "lastTrafficTime";
    public static final String KEY_LAST_JUNK_CLEAN_TIME = "lastJunkCleanTime";
    public static final String KEY_APP_RESIDUE = "appResidue";

    public static final String KEY_APP_NAME = "installAppName";
    public static final String KEY_BATTERY_SHOW_FIXING = "batteryShowFixing";
    public static final String KEY_FIRST_LAUNCH_TIME = "firstLaunchTime";
    public static final String KEY_LAST_INIT_STATUS = "lastInitStatus";
    /**
     * This value alone uses snake_case, and lookups must use it exactly as written.
     */
    public static final String KEY_BATTERY_PERCENT = "battery_percent";
}
