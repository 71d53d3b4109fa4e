package com.obraren.callshow.base;

import android.app.Application;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.obraren.callshow.bean.DeviceData;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.sceneadsdk.core.SceneAdParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.talsalin.something.XmossSdk;
import com.talsalin.something.utils.DeviceUtils;

import java.util.Random;

import unnamed.ApkInstaller;
import unnamed.AppEvent;
import unnamed.ChannelUtil;
import unnamed.DeviceUtil;
import unnamed.PreferenceStore;
import unnamed.SdkEventBus;
import unnamed.TaskExecutor;

/**
 * 来电秀应用: holds the app-wide state of this run (policy consent, user group, review-mode flags,
 * IMEI), starts the SDKs (the ones that collect data only after consent) and tells the start
 * screen on the event bus when the device ids are ready.
 */
public class CallShowApplication extends Application {

    /** This product's id with the SDKs and the config service. */
    private static final String PRD_ID = "15213";
    /** The ad platforms' app ids of this product. */
    private static final String GDT_APP_ID = "1110470001";
    private static final String CSJ_APP_ID = "5063001";
    private static final String BAIDU_APP_ID = "e8a61f2c";
    /** The Kuaishou content SDK's app id of this product. */
    private static final String KS_APP_ID = "530600001";
    private static final String KEY_USER_TYPE = "user_type";

    private static CallShowApplication sApplication;

    public static boolean ksSDKInit;

    public boolean isAgreePolicy;

    private boolean storeCheckHide;
    private boolean advertShield;
    private boolean newUserDialogShowing;
    private String imei = "";

    public static CallShowApplication getCallShowApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        isAgreePolicy = PreferenceStore.isAgreePolicy();
        imei = PreferenceStore.getString("imei");
        // activity tracking reads no device data, so it starts before consent
        SceneAdSdk.preInit(this, sceneAdParams());
        XmossSdk.registerCallbacks(this);
        initDangerSDK(isAgreePolicy);
        TaskExecutor.runAsync(this::readDeviceIds);
    }

    /** Reads the device ids off the main thread, then lets the start screen register the device. */
    private void readDeviceIds() {
        SceneAdSdk.deviceId(DeviceUtil.getDeviceId());
        SdkEventBus.getDefault().post(new AppEvent(AppEvent.CODE_DEVICE_READY));
    }

    /**
     * The user group of this install for the A/B tests: drawn once, at random, and kept.
     */
    public boolean isUserTypeA() {
        String type = PreferenceStore.getString(KEY_USER_TYPE);
        if (TextUtils.isEmpty(type)) {
            type = new Random().nextBoolean() ? "A" : "B";
            PreferenceStore.putString(KEY_USER_TYPE, type);
        }
        return "A".equals(type);
    }

    /**
     * Starts the SDKs that read device data and go online (the ad SDK, the outside-scene SDK):
     * only once the user has agreed to the privacy policy.
     */
    public void initDangerSDK(boolean agreed) {
        if (!agreed) {
            return;
        }
        SceneAdSdk.init(this, sceneAdParams());
        XmossSdk.init(this, String.valueOf(ChannelUtil.getDefaultChannel()), PRD_ID, isUserTypeA() ? "A" : "B", false);
    }

    private SceneAdParams sceneAdParams() {
        return SceneAdParams.builder()
                .prdid(PRD_ID)
                .channel(String.valueOf(ChannelUtil.getDefaultChannel()))
                .appVersion(ApkInstaller.versionName(this))
                .appVersionCode(DeviceUtils.getVersionCode(this))
                .gdtAppId(GDT_APP_ID)
                .csjAppId(CSJ_APP_ID)
                .baiduAppId(BAIDU_APP_ID)
                .baiduLockScreenAppId(BAIDU_APP_ID)
                .kuaiShouAppId(KS_APP_ID)
                .requestXmossHandler(XmossSdk::requestConfigBySceneSdk)
                .build();
    }

    /** Starts the Kuaishou content SDK (the short-video tab). */
    public void initKSSDK() {
        ksSDKInit = KsAdSDK.init(this, new SdkConfig.Builder().appId(KS_APP_ID).build());
    }

    public boolean isStoreCheckHide() {
        return storeCheckHide;
    }

    public void setIsStoreCheckHide(boolean storeCheckHide) {
        this.storeCheckHide = storeCheckHide;
    }

    public boolean isAdvertShield() {
        return advertShield;
    }

    public void setIsAdvertShield(boolean advertShield) {
        this.advertShield = advertShield;
    }

    public boolean isNewUserDialogShowing() {
        return newUserDialogShowing;
    }

    public void setIsNewUserDialogShowing(boolean showing) {
        newUserDialogShowing = showing;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei == null ? "" : imei;
    }

    /** Sends the device info again now that the IMEI is known. */
    public void saveDeviceInfoForImei() {
        RequestUtil.request("/callshow-account/api/user/setDeviceInfo", DeviceData.class,
                params -> params.put("imei", imei), null);
    }
}
