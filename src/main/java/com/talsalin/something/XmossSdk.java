package com.talsalin.something;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsalin.something.bean.XmossAppInfo;
import com.talsalin.something.common.LoadedApkHuaWei;
import com.talsalin.something.common.XmossOutsManager;
import com.talsalin.something.common.XmossOutsParams;
import com.talsalin.something.http.XmossOutsResponse;
import com.talsalin.something.http.XmossRequestUtil;
import com.talsalin.something.ui.receiver.XmossAppReceiver;
import com.talsalin.something.ui.receiver.XmossReceiver;
import com.talsalin.something.utils.DeviceUtils;
import com.talsalin.something.utils.SpUtil;
import com.talsalin.something.utils.XmossLogUtils;
import com.talsalin.something.utils.XmossSensorUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 应用外广告SDK调用类
 */
public class XmossSdk {
    private static Application sApplication;
    private static String sChannelId;
    private static String sPrdId;
    private static String sUserType;
    private static Disposable mInitDelayedDisposable;
    private static boolean sIsTestMode;
    private static XmossOutsParams sAdParams;
    private static boolean sIsInitialized;
    private static boolean sIsForeground;
    private static boolean sOutsideEnabled = true; //应用外广告真实处理开关，默认开启
    private static boolean sCanWriteLogFile; //是否写入日志文件
    private static boolean sIsLogcatEnabled;
    private static boolean sIsScreenLocked; //主要用于外广告SDK的时候，记录屏幕后台是否锁屏
    private static boolean sIsScreenLockedNoShow; //屏幕已经锁定，但是不用展示解锁界面
    private static long mFirstLaunchTime;
    private static boolean mIsWifi;
    private static float mBatteryProgress = 0.5f;
    private static int mForegroundActivityCount;
    private static Disposable m4HoursRequestDisposable;
    private static Disposable m15MinuteRequestDisposable;
    private static Disposable mInstallAppListDisposable;
    private static long mLastRequestConfigTime = 0L;
    private static HashMap<String, XmossAppInfo> mInstallAppMap = new HashMap<>();
    private static boolean sIsActivityCallbackRegistered;
    private static Application sReceiverApplication; //已注册广播监听的Application，每个只注册一次
    private static Application.ActivityLifecycleCallbacks sActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            if (activity.getLocalClassName().contains("XmossTrans")) {
                return;
            }
            mForegroundActivityCount++;
            if (!sIsForeground) {
                sIsForeground = true;
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            if (activity.getLocalClassName().contains("XmossTrans")) {
                return;
            }
            mForegroundActivityCount--;
            if (mForegroundActivityCount == 0 && sIsForeground) {
                sIsForeground = false;
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    };

    public static void registerCallbacks(Application application) {
        sApplication = application;

        registerActivityLifecycleCallbacks();

        //初始化okHttpClient对象
        XmossRequestUtil.initOkHttpClient(true);

    }

    public static synchronized void init(Application application, String channelId, String prdId, boolean isTestMode) {
        init(application, channelId, prdId, null, isTestMode);
    }

    public static synchronized void init(Application application, String channelId, String prdId, String userType, boolean isTestMode){
        if (application == null || TextUtils.isEmpty(channelId) || TextUtils.isEmpty(prdId)) {
            XmossLogUtils.writeLogFile("初始化失败，参数错误，请检查是否传入渠道号、产品ID");
            XmossSensorUtils.trackAdSwitchEvent(false, "初始化失败，参数错误");
            return;
        }

        sApplication = application;
        if (!shouldInit()) {
            XmossLogUtils.writeLogFile("非主进程调用初始化方法，跳过执行");
            return;
        }

        if (mInitDelayedDisposable != null) {
            mInitDelayedDisposable.dispose();
            mInitDelayedDisposable = null;
        }

        sChannelId = channelId;
        sPrdId = prdId;
        sUserType = userType;
        sIsTestMode = isTestMode;

        registerActivityLifecycleCallbacks();
        requestXmossConfig(false); //异步请求外广告配置接口数据

        checkInitAfter4Hours(); //4小时后再检查是否需要初始化外广告SDK
    }

    /**
     * 应用外广告真实业务处理开关
     *
     * @param value 默认为true
     */
    public static void setOutsideEnabled(boolean value) {
        sOutsideEnabled = value;
    }

    public static boolean isOutsideEnabled() {
        return sOutsideEnabled;
    }

    /**
     * 设置是否写入日志文件
     *
     * @param canWrite 开关字段
     */
    public static final void setWriteLogFile(boolean canWrite) {
        sCanWriteLogFile = canWrite;
    }

    public static final boolean canWriteLogFile() {
        return sCanWriteLogFile;
    }

    public static void setLogcatEnabled(boolean enabled) {
        sIsLogcatEnabled = enabled;
    }

    public static boolean isLogcatEnabled() {
        return sIsLogcatEnabled;
    }

    /**
     * 注册ActivityLifecycleCallbacks
     */
    private static void registerActivityLifecycleCallbacks() {
        if (sApplication == null || sIsActivityCallbackRegistered) {
            return;
        }
        sIsActivityCallbackRegistered = true;
        sApplication.registerActivityLifecycleCallbacks(sActivityLifecycleCallbacks);
    }

    /**
     * 延迟初始化外广告SDK
     *
     * @param delayTimeMillis 延迟时间（毫秒）
     */
    private static void initXmossSdkDelayed(long delayTimeMillis) {
        XmossLogUtils.writeLogFile("应用外广告SDK延迟初始化，延迟时间（单位：毫秒）为：" + delayTimeMillis);
        Single.timer(delayTimeMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mInitDelayedDisposable = d;
                    }

                    @Override
                    public void onSuccess(Long aLong) {
                        initXmossSdk();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    public static void getInstalledAppList() {
        if (getApplication() == null) {
            return;
        }
        if (mInstallAppListDisposable != null && !mInstallAppListDisposable.isDisposed()) {
            mInstallAppListDisposable.dispose();
        }
        mInstallAppListDisposable = Observable.create((ObservableOnSubscribe<XmossAppInfo>) emitter -> {
                    PackageManager packageManager = getApplication().getPackageManager();
                    List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
                    int count = 0;
                    if (packageInfoList != null) {
                        for (PackageInfo packageInfo : packageInfoList) {
                            //过滤系统应用和预装应用，只用于存储用户安装的并且用户可以看见的应用
                            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ||
                                    (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                            ) {
                                //表示系统预装的应用、系统更新的预装应用，不需要缓存
                            } else {
                                //表示用户安装的应用，需要缓存
                                if (count >= 5) {
                                    //只需要5个用户安装的app即可，超过5个则不进行存储
                                    continue;
                                }
                                XmossAppInfo xmossAppInfo = new XmossAppInfo();
                                xmossAppInfo.setAppName(packageInfo.applicationInfo.loadLabel(packageManager).toString());
                                xmossAppInfo.setPackageName(packageInfo.packageName);
                                xmossAppInfo.setAppIcon(packageInfo.applicationInfo.loadIcon(packageManager));
                                emitter.onNext(xmossAppInfo);
                                count++;
                            }
                        }
                    }
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(xmossAppInfo -> {
                    if (!mInstallAppMap.containsKey(xmossAppInfo.getPackageName())) {
                        mInstallAppMap.put(xmossAppInfo.getPackageName(), xmossAppInfo);
                    }
                });
    }

    public static String getAppName(String packageName) {
        if (!TextUtils.isEmpty(packageName) && mInstallAppMap.containsKey(packageName)) {
            return mInstallAppMap.get(packageName).getAppName();
        }
        return "";
    }

    /**
     * 获取安装过的APP信息，只有用户自己安装，不是系统的应用。
     */
    public static List<XmossAppInfo> getInstallAppInfo() {
        return new ArrayList<XmossAppInfo>(mInstallAppMap.values());
    }

    private static void createOutsideAdParams(XmossOutsResponse.DataBean.OsaConfig osaConfig) {
        if (osaConfig == null) {
            //参数为空时读取缓存的配置
            Object o = SpUtil.readObject("outsideConfig");
            if (o != null && (o instanceof XmossOutsResponse.DataBean.OsaConfig)) {
                osaConfig = (XmossOutsResponse.DataBean.OsaConfig) SpUtil.readObject("outsideConfig");
            }
        }

        if (osaConfig == null) {
            return;
        }

        XmossOutsParams.XmossOutsParamsBuilder builder = XmossOutsParams.builder();
        builder.channelId(sChannelId);
        builder.showInterval(osaConfig.getShowInterval());
        builder.newActivityTime(osaConfig.getNewActivityTime());
        builder.prdId(sPrdId);
        builder.isTestMode(sIsTestMode);

        //保存新设备间隔
        SpUtil.writeLong("intervalMinForNew", osaConfig.getNewActivityTime());

        if (osaConfig.getOsaDetailList() != null && osaConfig.getOsaDetailList().size() > 0) {
            for (XmossOutsResponse.DataBean.OsaConfig.OsaDetailList item : osaConfig.getOsaDetailList()) {
                builder.addXmossItem(new XmossOutsParams.XmossItem(item.getType(), item.getTimes()));
            }
        }
        if (osaConfig.getNoLimitedShow() != null && osaConfig.getNoLimitedShow().size() > 0) {
            for (Integer item : osaConfig.getNoLimitedShow()) {
                builder.addUnlimitedXmossItem(item);
            }
        }
        sAdParams = builder.build();

        //设置type类型数组
        XmossOutsManager.setupXmossTypeItems();

        //将配置数据缓存起来
        SpUtil.saveObject("outsideConfig", osaConfig);
    }

    private static void initXmossSdk(long showNewUserInterval, XmossOutsResponse.DataBean.OsaConfig osaConfig, boolean isSceneSdkCall) {
        if (sIsInitialized) {
            if (sAdParams == null || isSceneSdkCall) {
                createOutsideAdParams(osaConfig); //使用接口数据或者缓存数据创建sAdParams对象
            }
            //定时重新请求配置时只更新参数，不需要标记 mFirstLaunchTime，也不需要根据间隔做延时处理
            if (isSceneSdkCall) {
                return;
            }

            //获取缓存中的首次启动时间，如果没有值，则记录本次时间
            mFirstLaunchTime = SpUtil.readLong("firstLaunchTime");
            cacheFirstLaunchTime();

            //计算新安装用户首次启动，到初始化外广告的时间间隔，然后进行延时初始化
            long intervalTime = isTestMode() ? showNewUserInterval * 1000 : showNewUserInterval * 60 * 1000;
            long delayTime = (mFirstLaunchTime + intervalTime) - System.currentTimeMillis();

            if (delayTime > 0) {
                initXmossSdkDelayed(delayTime);
            } else {
                initXmossSdk();
            }
        } else {
            XmossSensorUtils.trackAdSwitchEvent(false, "后台已屏蔽应用外广告，无法展示");
            XmossLogUtils.writeLogFile("后台已屏蔽应用外广告，无法展示，请检查后台配置以及外广优先级");
        }
        XmossSensorUtils.trackOutsideSdkInitStatus(sIsInitialized);
    }

    private static void initXmossSdk() {
        if (!shouldInit()) {
            return;
        }

        //校验Wifi状态
        checkWifiStatus();

        //开始获取安装列表
        getInstalledAppList();

        //注册广播监听
        registerOutsideReceiver();

        XmossOutsManager.allInTime();

        XmossSensorUtils.trackAdSwitchEvent(true);
        XmossLogUtils.writeLogFile(String.format("应用外广告SDK初始化成功，渠道号：%s，是否测试环境：%b", sChannelId, sIsTestMode));
    }


    /**
     * 是否能请求外广告配置接口，12小时内不再使用接口，直接使用上次的结果
     */
    private static boolean canRequestXmossConfig() {
        long currentTime = System.currentTimeMillis();
        mLastRequestConfigTime = SpUtil.readLong("lastRequestConfigTime");
        if (mLastRequestConfigTime > 0 && (currentTime - mLastRequestConfigTime < 12 * 60 * 60 * 1000)) {
            long intervalMinForNew;
            if (getAdParams() == null) {
                intervalMinForNew = SpUtil.readLong("intervalMinForNew");
            } else {
                intervalMinForNew = getAdParams().getNewActivityTime();
            }
            sIsInitialized = SpUtil.readBoolean("lastInitStatus");
            XmossLogUtils.writeLogFile("12小时之内不再调用接口，上次初始化结果为：" + sIsInitialized);
            initXmossSdk(intervalMinForNew, null, false);
            return false;
        }

        return true;
    }

    /**
     * 请求外广告配置接口
     */
    private static void requestXmossConfig(final boolean isSceneSdkCall) {
        if (!isSceneSdkCall && !canRequestXmossConfig()) {
            return;
        }

        mLastRequestConfigTime = System.currentTimeMillis();

        XmossLogUtils.writeLogFile("开始请求外广配置接口");
        XmossRequestUtil.post("/callshow-account/api/osa/listV2", XmossOutsResponse.class, null, httpResult -> {
            long showNewUserInterval = 0;
            XmossOutsResponse.DataBean.OsaConfig osaConfig = null;

            if (httpResult.orElse(null) == null || httpResult.orElse(null).getData() == null) {
                sIsInitialized = false;
                requestXmossConfigAfterFailed();
                XmossSensorUtils.trackAdSwitchEvent(false, "外广配置请求失败");
                XmossLogUtils.writeLogFile("外广配置请求失败");
                XmossSensorUtils.trackOutsideSdkInitStatus(sIsInitialized);
            } else {
                XmossOutsResponse.DataBean data = httpResult.orElse(null).getData();
                if (data.isOpen() && data.getOsaConfig() != null && isValidPriority(data)) {
                    sIsInitialized = true;
                    osaConfig = data.getOsaConfig();
                    showNewUserInterval = osaConfig.getNewActivityTime();
                    //缓存本次初始化信息，并且记录缓存时间
                    SpUtil.writeBoolean("lastInitStatus", true);
                    SpUtil.writeLong("lastRequestConfigTime", mLastRequestConfigTime);
                } else {
                    sIsInitialized = false;
                }
                initXmossSdk(showNewUserInterval, osaConfig, isSceneSdkCall);
            }

        });

    }

    /**
     * 4小时后再检查是否调用外广配置接口
     */
    private static void checkInitAfter4Hours() {
        if (m4HoursRequestDisposable != null) {
            m4HoursRequestDisposable.dispose();
            m4HoursRequestDisposable = null;
        }
        XmossLogUtils.writeLogFile("设定时器，4小时后再次调用外广配置接口");
        Single.timer(4 * 60 * 60 * 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        m4HoursRequestDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NotNull Long aLong) {
                        long currentTime = System.currentTimeMillis();
                        if (mLastRequestConfigTime > 0 && (currentTime - mLastRequestConfigTime < 4 * 60 * 60 * 1000)) {
                            XmossLogUtils.writeLogFile("距离上次初始化不足4小时，不需要调用外广配置接口");
                        } else {
                            XmossLogUtils.writeLogFile("超过4小时应用进程仍存活，开始调用外广配置接口");
                            //开始调用外广配置接口
                            requestXmossConfig(true);
                        }

                        //循环请求
                        checkInitAfter4Hours();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * 外广配置接口请求失败，15分钟后再重新请求
     */
    private static void requestXmossConfigAfterFailed() {
        if (m15MinuteRequestDisposable != null) {
            m15MinuteRequestDisposable.dispose();
            m15MinuteRequestDisposable = null;
        }
        XmossLogUtils.writeLogFile("外广请求失败，15分钟后再次调用外广请求");
        Single.timer(15 * 60 * 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        m15MinuteRequestDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NotNull Long aLong) {
                        XmossLogUtils.writeLogFile("15分钟前外广请求失败，现在开始重新调用外广请求");
                        requestXmossConfig(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private static void cacheFirstLaunchTime() {
        //记录第一次被赋值并且初始化的时间
        if (mFirstLaunchTime <= 0) {
            mFirstLaunchTime = System.currentTimeMillis();
            SpUtil.writeLong("firstLaunchTime", mFirstLaunchTime);
        }
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static String getChannelId() {
        return sChannelId;
    }

    public static String getPrdId() {
        return sPrdId;
    }


    /**
     * 获取用户类型，A或者B
     */
    public static String getUserType() {
        if (TextUtils.isEmpty(sUserType) || (!sUserType.toUpperCase().equals("A") && !sUserType.toUpperCase().equals("B"))) {
            sUserType = isUserTypeA() ? "A" : "B";
        }
        return sUserType;
    }

    public static boolean isTestMode() {
        if (sIsTestMode) {
            return SpUtil.readBoolean("isTestMode", true);
        }
        return false;
    }

    public static XmossOutsParams getAdParams() {
        return sAdParams;
    }

    public static boolean isInitialized() {
        return sIsInitialized && sAdParams != null;
    }

    /**
     * 该方法主要供商业化SDK调用
     */
    public static synchronized void requestConfigBySceneSdk() {
        if (isInitialized()) {
            XmossLogUtils.writeLogFile("商业化SDK调用：外广已初始化，不再请求外广配置接口");
            return;
        }

        XmossLogUtils.writeLogFile("商业化SDK调用：开始请求外广配置接口");
        XmossRequestUtil.post("/callshow-account/api/osa/listV2", XmossOutsResponse.class, null, httpResult -> {
            long showNewUserInterval = 0;
            XmossOutsResponse.DataBean.OsaConfig osaConfig = null;

            if (httpResult.orElse(null) == null || httpResult.orElse(null).getData() == null) {
                //不需要任何的错误提示
            } else {
                XmossOutsResponse.DataBean data = httpResult.orElse(null).getData();
                if (data.isOpen() && data.getOsaConfig() != null && isValidPriority(data)) {
                    sIsInitialized = true;
                    osaConfig = data.getOsaConfig();
                    showNewUserInterval = osaConfig.getNewActivityTime();
                    //缓存本次初始化信息，并且记录缓存时间
                    SpUtil.writeBoolean("lastInitStatus", true);
                    SpUtil.writeLong("lastRequestConfigTime", System.currentTimeMillis());
                } else {
                    sIsInitialized = false;
                }
                initXmossSdk(showNewUserInterval, osaConfig, false);
            }

        });
    }

    /**
     * 切换测试或者正式环境的状态
     *
     * @param value true为测试模式，false为正式模式
     */
    public static void updateTestMode(boolean value) {
        if (isInitialized()) {
            SpUtil.writeBoolean("isTestMode", value);
            String str = "已切换到" + (value ? "测试" : "正式") + "模式，重启后生效";
            XmossLogUtils.writeLogFile(str);
            if (sApplication != null) {
                Toast.makeText(sApplication, str, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static boolean isBackground() {
        return !sIsForeground;
    }

    public static void setWifiStatus(boolean isWifi) {
        mIsWifi = isWifi;
    }

    public static boolean isScreenLocked() {
        return sIsScreenLocked;
    }

    public static void setScreenLocked(boolean screenLocked) {
        sIsScreenLocked = screenLocked;
    }

    public static boolean isScreenLockedNoShow() {
        return sIsScreenLockedNoShow;
    }

    public static void setScreenLockedNoShow(boolean screenLockedNoShow) {
        sIsScreenLockedNoShow = screenLockedNoShow;
    }

    public static boolean isWifi() {
        return mIsWifi;
    }

    public static float getBatteryProgress() {
        return mBatteryProgress;
    }

    public static void setBatteryProgress(float batteryProgress) {
        if (batteryProgress >= 0f && batteryProgress <= 1f) {
            mBatteryProgress = batteryProgress;
        }
    }

    public static boolean isScreenOffOrLocked() {
        PowerManager powerManager = (PowerManager) getApplication().getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = powerManager != null && powerManager.isScreenOn();
        KeyguardManager keyguardManager = (KeyguardManager) getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        boolean isLocked = keyguardManager != null && keyguardManager.isKeyguardLocked();
        return !isScreenOn || isLocked || XmossSdk.isScreenLocked();
    }

    private static void checkWifiStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager) sApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null) {
                mIsWifi = info.isConnected();
            }
        }
    }

    /**
     * 如果是A类用户，则返回true，否则返回false
     */
    private static boolean isUserTypeA() {
        try {
            String uuid = DeviceUtils.getAndroidId(Utils.getApp());
            if (TextUtils.isEmpty(uuid)) {
                //防空判断
                uuid = UUID.randomUUID().toString();
            }
            char lastChar = uuid.charAt(uuid.length() - 1);
            //判断lastChar是奇数还是偶数，奇数返回true，偶数返回false
            return lastChar % 2 != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        //异常时默认返回true
        return true;
    }

    /**
     * 判断当前app的优先级是否不低于用户已安装的其他应用
     *
     * @param dataBean 外广配置数据
     * @return true：当前app优先级不低于其他已安装应用
     */
    private static boolean isValidPriority(XmossOutsResponse.DataBean dataBean) {
        if (dataBean == null) {
            return false;
        }
        List<String> priority = dataBean.getBase64Pg();
        if (!dataBean.isOpen() || priority == null || priority.size() <= 0) {
            //如果未开启，或者优先级数组为空，则直接返回false
            return false;
        }
        String currentPackage = sApplication.getPackageName();
        List<String> installAppList = getInstalledPackageNames();
        int selfApkCode = -1, targetApkCode;
        //设置优先级最大的值，直接设置为9999
        int compareTargetApkCode = 9999;
        for (String installedApkPackage : installAppList) {
            for (String apkPackage : priority) {
                targetApkCode = priority.indexOf(apkPackage);
                if (currentPackage.equals(apkPackage)) {
                    //在优先级列表中找到当前的apk 的优先级
                    selfApkCode = targetApkCode;
                } else if (installedApkPackage.equals(apkPackage)) {
                    compareTargetApkCode = Math.min(targetApkCode, compareTargetApkCode);
                }
            }
        }
        //判断当前apk优先级是否不低于所有已安装应用中优先级最高的那个
        return selfApkCode <= compareTargetApkCode;
    }

    /**
     * 获取已安装的package列表
     */
    private static List<String> getInstalledPackageNames() {
        List<String> installAppList = new ArrayList<>();
        //遍历取出所有安装包的包名，存储到installAppList中
        List<PackageInfo> packageList = sApplication.getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : packageList) {
            String currentPackageName = packageInfo.packageName;
            if (!TextUtils.isEmpty(currentPackageName)) {
                installAppList.add(currentPackageName);
            }
        }
        return installAppList;
    }

    /**
     * 注册电量、充电、解锁、息屏、Wifi状态以及应用安装卸载的广播监听
     */
    private static void registerOutsideReceiver() {
        //华为机型的兼容处理
        LoadedApkHuaWei.hookHuaWeiVerifier(getApplication());

        if (sReceiverApplication == sApplication) {
            return;
        }
        sReceiverApplication = sApplication;
        XmossReceiver xmossReceiver = new XmossReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.setPriority(Integer.MAX_VALUE);
        sApplication.registerReceiver(xmossReceiver, intentFilter);

        XmossAppReceiver xmossAppReceiver = new XmossAppReceiver();
        IntentFilter appIntentFilter = new IntentFilter();
        appIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        appIntentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        appIntentFilter.addDataScheme("package");
        appIntentFilter.setPriority(Integer.MAX_VALUE);
        sApplication.registerReceiver(xmossAppReceiver, appIntentFilter);
    }

    /**
     * 判断是否可执行初始化方法
     *
     * @return true：可执行初始化方法 false：非可执行初始化方法
     */
    public static boolean shouldInit() {
        if (sApplication == null) {
            return false;
        }
        ActivityManager am = ((ActivityManager)
                sApplication.getSystemService(Context.ACTIVITY_SERVICE));
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = sApplication.getPackageName();
            int myPid = Process.myPid();
            if (processInfos != null && !TextUtils.isEmpty(mainProcessName)) {
                for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                    if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
