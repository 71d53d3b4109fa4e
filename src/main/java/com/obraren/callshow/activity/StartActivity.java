/*
 * Runs the launch screen. After the agreement check it takes one of three paths: the logout path;
 * an ad-only path when a "type" extra is present, which shows a splash ad and finishes; or a
 * device-info report that learns the original channel. That channel decides whether the shield
 * config is fetched and whether a privacy dialog may appear. Consent, or skipping the dialog,
 * initializes SDKs, loads the splash ad and requests permissions, while several account and config
 * requests fill AppStateHolder and PreferenceStore. The allowSkipHome flag from the permission
 * side and the adFinished flag from the ad side must both be set before a delayed jump to
 * MainActivity; for type A users a Lottie animation drives a chained countdown that prints a
 * loading percentage.
 */
package com.obraren.callshow.activity;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talsalin.something.XmossSdk;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.callshow.R;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseActivity;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.bean.AddCoinData;
import com.obraren.callshow.bean.ConfigData;
import com.obraren.callshow.bean.DeviceData;
import com.obraren.callshow.bean.MainTab;
import com.obraren.callshow.bean.NewUserGuideBean;
import com.obraren.callshow.bean.ShieldConfig;
import com.obraren.callshow.bean.TabData;
import com.obraren.callshow.bean.UserData;
import com.obraren.callshow.bean.UserReturnData;
import com.obraren.callshow.util.RequestUtil;
import com.obraren.callshow.view.dialog.PrivacyAgreementDialog;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdListenerAdapter;
import unnamed.AdPreloader;
import unnamed.AdSwitch;
import unnamed.AgreementChecker;
import unnamed.ApkInstaller;
import unnamed.AppEvent;
import unnamed.AppStateHolder;
import unnamed.CallLaunchState;
import unnamed.ChannelUtil;
import unnamed.DeviceUtil;
import unnamed.HttpResult;
import unnamed.LogUtil;
import unnamed.NotificationUtil;
import unnamed.PermissionUtil;
import unnamed.PreferenceStore;
import unnamed.PushBrandUtil;
import unnamed.PushConfig;
import unnamed.PushStateUtil;
import unnamed.SdkEventBus;
import unnamed.SplashAdWorker;
import unnamed.StatisticsUtil;
import unnamed.StatusBarUtil;
import unnamed.ToastUtil;

/**
 * Back presses are ignored, so the screen ends only through finishToMain; onClick reacts to the
 * first-launch image.
 */
public class StartActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = StartActivity.class.getSimpleName();

    /**
     * ButterKnife binds these views from activity_start. mAdContainer is handed to the splash ad
     * as its banner container, and the others are switched between the animation look and the ad
     * look.
     */
    @BindView(R.id.ad_container)
    ViewGroup mAdContainer;
    @BindView(R.id.iv_first_launch_view)
    ImageView mIvFirstLaunch;
    @BindView(R.id.iv_start_logo)
    ImageView mIvStartLogo;
    @BindView(R.id.iv_start_slogan)
    ImageView mIvSlogan;
    @BindView(R.id.lav_start)
    LottieAnimationView mLottieAnimationView;
    @BindView(R.id.tv_start_loading)
    TextView tvStartLoading;
    @BindView(R.id.tv_start_animation_skip)
    TextView tvStartAnimationSkip;

    /**
     * Two handlers on the thread that builds the activity, kept apart so that clearing the delayed
     * device request never drops a pending jump to MainActivity, and the reverse.
     */
    private Handler jumpHandler = new Handler();
    private Handler requestHandler = new Handler();

    private SplashAdWorker adWorker;
    /**
     * When true, the ad loads straight away without the device, privacy and permission steps, and
     * finishToMain closes the screen without starting MainActivity.
     */
    private boolean hasTypeExtra;//是否带有type字段
    /**
     * Set by the permission callbacks, or read from preferences on the type path. The timed jump
     * needs it together with adFinished, and finishToMain clears both.
     */
    private boolean allowSkipHome = false;//是否允许跳转到主界面
    /**
     * Becomes true once the ad has failed, closed, or finished its video, or when ads are switched
     * off and no ad is loaded.
     */
    private boolean adFinished = false;
    /**
     * Set when the ad is clicked, so that onResume finishes to the main screen once the user comes
     * back.
     */
    private boolean adClicked = false;
    /**
     * Starts true. Every branch of onDeviceInfoResponse sets it false except the review-channel
     * path, where the shield config may supply it; the final value is passed to MainActivity.
     */
    private boolean storeCheckHide = true;
    private boolean advertShield = false;
    /**
     * Milliseconds at the ad request. Zero means no ad was requested, and jumpToMain then reports
     * a duration of 0.
     */
    private long adStartTime = 0;
    /**
     * Statistics label, replaced by the "startSource" extra when that extra is non-empty.
     */
    private String startSource = "启动页-正常启动";
    /**
     * Read from preferences in initLaunchParams and cleared in preferences after the first entry
     * into MainActivity. It gates the event-bus wait and the privacy dialog.
     */
    private boolean isFirstLoad = true;
    /**
     * Filled by onTabListResponse. It is still null when MainActivity starts if that response has
     * not arrived or carried no tabs.
     */
    private List<MainTab> mainTabs;
    /**
     * Replaced by the channel from the device-info response; shouldShowPrivacy tests it.
     */
    private int originalChannel = ChannelUtil.getDefaultChannel();

    /**
     * State for the loading text. firstTimerDone picks which countdown stage comes next,
     * loadProgress is the shown percentage, dotsState cycles 0, 1, 2 for two, three and one
     * trailing dots, and progressReady keeps at most one delayed text update pending.
     */
    private CountDownTimer loadingTimer;
    private boolean firstTimerDone = false;
    private int loadProgress = 0;
    private int dotsState = 0;
    private boolean progressReady = true;

    /**
     * Holds the delayed text-update subscriptions so that onDestroy can dispose them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void initData(Bundle savedInstanceState) {
        // The status bar is set up first. All further startup waits for AgreementChecker to call
        // onAgreementChecked.
        StatusBarUtil.setImmersive(this,false);
        AgreementChecker.with(this)
                .check(this::onAgreementChecked);
    }

    /**
     * A logged-out result hands control to SceneAdSdk's logout check and turns on
     * setOutsideEnabled in XmossSdk and PreferenceStore. The launch flow does not start in that
     * case.
     */
    private void onAgreementChecked(boolean loggedOut) {
        if (loggedOut) {
            SceneAdSdk.checkUserLogout(this);
            XmossSdk.setOutsideEnabled(true);

            PreferenceStore.setOutsideEnabled(true);
        } else {
            initLaunchParams();
        }
    }

    private void initLaunchParams() {
        // The "type" extra selects the ad-only path. The "phone" extra below marks a launch from a
        // call and sets launch type 2.
        hasTypeExtra = getIntent().getBooleanExtra("type", false);
        //是否首次加载
        isFirstLoad = PreferenceStore.getBoolean("isFirstLoad", true);
        startSource = getIntent().getStringExtra("startSource");
        if (TextUtils.isEmpty(startSource)) {
            startSource = "启动页-正常启动";
        }
        StatisticsUtil.trackLaunchInfo(startSource);//启动渠道

        // Only type A users get the Lottie animation and the loading countdown; other users keep
        // the static logo and slogan.
        if (CallShowApplication.getCallShowApplication().isUserTypeA()) {
            playStartAnimation();
        }

        if (getIntent().hasExtra("phone")) {
            CallLaunchState.setFromPhone(true);
            CallLaunchState.setLaunchType(2);
        }

        // On this path allowSkipHome comes from preferences (default true) because
        // requestPermissions is not called here. The ad failure callbacks force it true so that
        // the jump can still happen.
        if (hasTypeExtra) {
            allowSkipHome = PreferenceStore.getBoolean("allowSkipHome", true);
            loadAd("20", this);
        } else {
            scheduleStart();
        }

    }

    private void scheduleStart() {
        // On a first launch the device report waits for the SDK's device-ready event or one
        // second, whichever comes first; onMessage cancels the delayed post when the event wins.
        // Later launches report at once.
        if (isFirstLoad) {
            SdkEventBus.register(this);
            requestHandler.removeCallbacksAndMessages(null);
            requestHandler.postDelayed(this::requestDeviceInfo, 1000);
        } else {
            requestDeviceInfo();
        }
    }

    /**
     * Reports device info and learns the original channel, which steers the rest of startup in
     * onDeviceInfoResponse.
     */
    private void requestDeviceInfo() {
        RequestUtil.request(
                "/callshow-account/api/user/setDeviceInfo",
                DeviceData.class,
                null,
                this::onDeviceInfoResponse
        );
    }

    /**
     * A missing response, missing data or missing channel each lead to postPrivacyCheck(false),
     * which never shows the dialog. With a channel, a review channel first fetches the shield
     * config, and any other channel clears the store-check and ad-shield flags and continues. In
     * every branch requestUserData runs afterwards.
     */
    private void onDeviceInfoResponse(HttpResult<DeviceData> result) {
        DeviceData data = result.orElse(null);

        // 没有获取到渠道

        if (data == null) {
            storeCheckHide = false;
            postPrivacyCheck(false);
        } else {
            DeviceData.Data deviceInfo = data.getData();

            if (deviceInfo == null || deviceInfo.getOriginalChannel() == null) {
                storeCheckHide = false;
                postPrivacyCheck(false);
            } else {
                // 获取到渠道
                try {
                    // The channel is stored before the review test so that shouldShowPrivacy later
                    // tests the same value. An exception anywhere in this block falls back to no
                    // dialog.
                    originalChannel = deviceInfo.getOriginalChannel();
                    PreferenceStore.setOriginalChannel(String.valueOf(deviceInfo.getOriginalChannel()));
                    boolean showAgreement = ChannelUtil.isReviewChannel(deviceInfo.getOriginalChannel());
                    if (showAgreement) {
                        requestShieldConfig();
                    } else {
                        storeCheckHide = false;
                        CallShowApplication.getCallShowApplication().setIsStoreCheckHide(storeCheckHide);
                        CallShowApplication.getCallShowApplication().setIsAdvertShield(false);
                        // Passing true still shows no dialog here, because shouldShowPrivacy also
                        // requires a review channel and this branch has ruled that out. The flow
                        // therefore goes straight to SDK init and the ad.
                        postPrivacyCheck(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    storeCheckHide = false;
                    postPrivacyCheck(false);
                }
            }
        }

        requestUserData();
    }

    private void requestShieldConfig() {
        RequestUtil.request(
                "/callshow-account/api/feature/shieldConfig",
                ShieldConfig.class,
                null,
                this::onShieldConfigResponse
        );
    }

    /**
     * Copies the server's store-check and ad-shield flags into AppStateHolder and the application,
     * then allows the dialog. With no data, storeCheckHide keeps its current value and the dialog
     * is skipped.
     */
    private void onShieldConfigResponse(HttpResult<ShieldConfig> result) {
        ShieldConfig.DataBean data = result.map(ShieldConfig::getData)
                .orElse(null);
        if (data != null) {
            storeCheckHide = data.isStoreCheckHide();
            advertShield = data.isAdvertShield();
            AppStateHolder.setAdClosed(storeCheckHide);
            CallShowApplication.getCallShowApplication().setIsStoreCheckHide(storeCheckHide);
            CallShowApplication.getCallShowApplication().setIsAdvertShield(advertShield);
            postPrivacyCheck(true);
        } else {
            postPrivacyCheck(false);
        }
    }

    /**
     * Moves to the UI thread because both the dialog and the ad load touch views; runOnUiThread
     * runs at once if the call is already on that thread.
     */
    private void postPrivacyCheck(boolean show) {
        runOnUiThread(() -> checkPrivacyAgreement(show));
    }

    /**
     * Either shows a privacy dialog that cannot be cancelled, whose agree button continues the
     * flow, or continues straight away. The continuation is the same in both cases: SDK init, then
     * the ad or the jump, then permissions.
     */
    private void checkPrivacyAgreement(boolean filter) {
        if (shouldShowPrivacy(filter)) {
            PrivacyAgreementDialog agreementDialog = new PrivacyAgreementDialog(this);
            agreementDialog.setOnAgreeListener(v -> onAgreeClicked(agreementDialog, v))
                    .setOnDisagreeListener(StartActivity.this::onDisagreeClicked)
                    .setDialogCancelable(false)
                    .showDialog();

            StatisticsUtil.trackDialogShow("启动页", 21);

        } else {
            initSdkAfterAgree();
            showAdOrContinue();
        }
    }

    /**
     * Runs the same continuation as the no-dialog branch, then reports the choice and dismisses
     * the dialog.
     */
    @SensorsDataInstrumented
    private void onAgreeClicked(PrivacyAgreementDialog dialog, View view) {
        initSdkAfterAgree();

        showAdOrContinue();

        StatisticsUtil.trackDialogClick("启动页", 21, "同意");
        dialog.dismissDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Refusing only shows a toast. The dialog stays up and cannot be cancelled, so startup halts
     * until the user agrees.
     */
    @SensorsDataInstrumented
    private void onDisagreeClicked(View view) {
        ToastUtil.show("请您同意授权，否则将无法使用" + ApkInstaller.getAppName(this, getPackageName()) + "APP功能");

        StatisticsUtil.trackDialogClick("启动页", 21, "不同意");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The risky SDK init and the stored consent happen only while isAgreePolicy is false, and the
     * flag is then set. Push reporting and the notification channel setup run on every call.
     */
    private void initSdkAfterAgree() {
        if (!CallShowApplication.getCallShowApplication().isAgreePolicy) {
            CallShowApplication.getCallShowApplication().initDangerSDK(true);
            PreferenceStore.setAgreePolicy(true);
            CallShowApplication.getCallShowApplication().isAgreePolicy = true;
        }

        reportChannelState();
        setupPushChannel();
    }

    /**
     * With ads off, the ad side counts as finished at once. Permissions are requested in both
     * cases, so the jump waits for whichever of the two sides ends last.
     */
    private void showAdOrContinue() {
        if (AdSwitch.isAdEnabled()) {
            loadAd("20", this);
        } else {
            adFinished = true;
            scheduleJumpToMain();
        }

        requestPermissions();
    }

    /**
     * True only on a first load, on a review channel, and when the caller passed true. For
     * example, a first launch on a review channel with the shield config received shows the
     * dialog; a missing shield config passes false and no dialog appears.
     */
    private boolean shouldShowPrivacy(boolean show) {
        return isFirstLoad
                && ChannelUtil.isReviewChannel(originalChannel)
                && show;
    }

    /**
     * Sends six requests whose handlers write into AppStateHolder, PreferenceStore, the
     * application and mainTabs. None of them gates the jump to MainActivity.
     */
    private void requestUserData() {
        //积分金币信息
        RequestUtil.request(
                "/callshow-account/api/video/point/info",
                AddCoinData.class,
                null,
                StartActivity::onPointInfoResponse
        );

        //用户信息
        RequestUtil.request(
                "/callshow-account/api/user/userInfo",
                UserData.class,
                null,
                this::onUserInfoResponse
        );

        // back_award sends type=0 and tab/list sends tabType="2" through the parameter callbacks.
        RequestUtil.request(
                "/callshow-account/openapi/business/back_award",
                UserReturnData.class,
                StartActivity::putTypeParam,
                StartActivity::onBackAwardResponse
        );

        RequestUtil.request(
                "/callshow-account/api/feature/config",
                NewUserGuideBean.class,
                null,
                StartActivity::onFeatureConfigResponse
        );

        RequestUtil.request(
                "/callshow-account/api/app/tab/list",
                TabData.class,
                StartActivity::putTabTypeParam,
                this::onTabListResponse
        );

        // These keys are requested from confList, and onConfigResponse reads each of them back
        // from the returned map.
        List<String> keyList = Arrays.asList(
                "recommend_popup_user",
                "guide_user_set_wallpaper",
                "product_challshow_set_permission_successful_ad",
                "product_challshow_keep_live_service_time_new",
                "product_challshow_ad_1158_controller",
                "product_challshow_ad_1159_controller",
                "product_challshow_ad_1160_controller"
        );

        RequestUtil.request(
                "/callshow-account/api/sys/confList",
                ConfigData.class,
                map -> putKeyListParam(keyList, map),
                StartActivity::onConfigResponse
        );


    }

    /**
     * Missing data falls back to 0 and false, so a failed request resets these three values
     * instead of leaving them unchanged.
     */
    private static void onPointInfoResponse(HttpResult<AddCoinData> result) {
        long lastClickTime = result.map(AddCoinData::getData)
                .map(AddCoinData.AddCoinInfo::getFirstPoints)
                .orElse(0L);

        boolean showSplash = result.map(AddCoinData::getData)
                .map(AddCoinData.AddCoinInfo::isFirstPoint)
                .orElse(false);

        boolean firstSetCallshow = result.map(AddCoinData::getData)
                .map(AddCoinData.AddCoinInfo::isFirstSetCallshow)
                .orElse(false);
        AppStateHolder.setLastClickTime(lastClickTime);
        AppStateHolder.setSplashShown(showSplash);
        AppStateHolder.setHomeShown(firstSetCallshow);
    }

    /**
     * Nothing changes when the response has no data. Otherwise isNew picks the branch: an old user
     * clears the rookie tips flag and the new-user mark, while a new user gets AdPreloader.preload
     * for "742" and is marked new.
     */
    private void onUserInfoResponse(HttpResult<UserData> result) {
        UserData.UserInfo userInfo = result.map(UserData::getData)
                .orElse(null);

        if (userInfo != null) {
            // onConfigResponse reads this flag back through isDialogShown to choose between the
            // New and Old values.
            AppStateHolder.setDialogShown(userInfo.isNew());
            AppStateHolder.setAdEnabled(userInfo.isShowNewRedTips());
            AppStateHolder.setLastShowTime(userInfo.getTodayPoint());
            AppStateHolder.setPointCache(userInfo.getPoint());
            //是否成为老用户
            if(!userInfo.isNew()){
                PreferenceStore.putBoolean("EarnCashTipsViewRookieToRookie", false);
                PreferenceStore.setNewUser(false);
            }else {
                //新用户
                AdPreloader.getInstance().preload(this,"742",true);
                PreferenceStore.markNewUser();
            }
        }
    }

    private static void putTypeParam(Map map) {
        map.put("type", 0);
    }

    /**
     * Both this handler and onUserInfoResponse write the point cache, so the one handled later
     * decides the value. The status is persisted only when true, so a false response never clears
     * an earlier true.
     */
    private static void onBackAwardResponse(HttpResult<UserReturnData> result) {
        UserReturnData.UserReturnInfo data = result
                .map(UserReturnData::getData)
                .orElse(null);

        if (data != null) {
            AppStateHolder.setBannerShown(data.isStatus());
            AppStateHolder.setPointCache(data.getPoint());

            //status为true才需要显示
            if (data.isStatus()) {
                PreferenceStore.setBackAwardStatus(true);
            }
        }
    }

    /**
     * The pending new-user dialog flag is used only when the server says to pop: it is copied into
     * the application and then cleared, so it takes effect once. Otherwise the application flag is
     * set false and the pending value is kept. The two ring ad switches are stored whenever data
     * is present.
     */
    private static void onFeatureConfigResponse(HttpResult<NewUserGuideBean> result) {
        NewUserGuideBean data = result.orElse(null);
        if(data != null && data.getData() != null
                && data.getData().getNewUserRedEnvelopePop() != null
                && data.getData().getNewUserRedEnvelopePop().isPop()) {
            CallShowApplication.getCallShowApplication().setIsNewUserDialogShowing(PreferenceStore.isNewUserDialogPending());
            PreferenceStore.setNewUserDialogPending(false);
        } else {
            CallShowApplication.getCallShowApplication().setIsNewUserDialogShowing(false);
        }

        if(data != null && data.getData() != null){
            PreferenceStore.putBoolean("ringSetAdSwitch", data.getData().isRingSetAdSwitch());
            PreferenceStore.putBoolean("ringSearchAdSwitch", data.getData().isRingSearchAdSwitch());
        }
    }

    private static void putTabTypeParam(Map map) {
        map.put("tabType","2");
    }

    /**
     * Keeps the previous mainTabs when any level of the response is missing.
     */
    private void onTabListResponse(HttpResult<TabData> result) {
        result
                .map(TabData::getData)
                .map(TabData.Data::getMainTab)
                .ifPresent(this::setMainTabs);
    }

    private void setMainTabs(List mainTabs) {
        this.mainTabs = mainTabs;
    }

    private static void putKeyListParam(List keyList, Map map) {
        map.put("keyList", keyList);
    }

    /**
     * Failed or empty responses change nothing. Each key maps to a map keyed by user type "A" or
     * "B"; the three later keys add a "15213" level, and the ad controllers add a final map keyed
     * "New" or "Old". For example, a new type-B user receiving
     * {"product_challshow_ad_1158_controller": {"15213": {"B": {"New": true}}}} stores
     * key_ad_show_1158 = true.
     */
    private static void onConfigResponse(HttpResult<ConfigData> result) {
        if (result == null || result.mapToBoolean(BaseModel::isFailure).orElse(false)) {
            return;
        }

        Map data = result.map(ConfigData::getData)
                .orElse(Collections.emptyMap());
        if (data == null || data.isEmpty()) {
            return;
        }

        String key;
        // The user type chooses which column of every config entry applies.
        if (CallShowApplication.getCallShowApplication().isUserTypeA()) {
            key = "A";
        } else {
            key = "B";
        }

        Map subMap = (Map) data.get("recommend_popup_user");
        if (subMap != null && !subMap.isEmpty() && subMap.get(key) != null) {
            PreferenceStore.putBoolean("dialogOldUserCallShowRecommendUserType", (Boolean) subMap.get(key));
        }

        subMap = (Map) data.get("guide_user_set_wallpaper");
        if (subMap != null && !subMap.isEmpty() && subMap.get(key) != null) {
            PreferenceStore.putBoolean("setUserWallpaper", (Boolean) subMap.get(key));
        }

        // The entry under "15213" selects the inner map, and only the value for the current user
        // type is stored.
        Map data2 = (Map) data.get("product_challshow_set_permission_successful_ad");
        if (data2 != null && !data2.isEmpty() && data2.get("15213") != null) {
            Map subMap2 = (Map) data2.get("15213");
            if (!subMap2.isEmpty() && subMap2.get(key) != null) {
                PreferenceStore
                        .putBoolean("keyFirstSetCallShowAd", (Boolean) subMap2.get(key));
            }
        }

        // The value is stored as text through toString, whatever type the server sent.
        Map data3 = (Map) data.get("product_challshow_keep_live_service_time_new");
        if (data3 != null && !data3.isEmpty() && data3.get("15213") != null) {
            Map subMap3 = (Map) data3.get("15213");
            if (!subMap3.isEmpty() && subMap3.get(key) != null) {
                PreferenceStore.putString(
                        "key_keep_live_service_time",
                        subMap3.get(key).toString()
                );
            }
        }
        // New users, as reported by isDialogShown, read the "New" value and all others read "Old".
        // The same pattern repeats below for 1159 and 1160.
        Map data4 = (Map) data.get("product_challshow_ad_1158_controller");
        if (null != data4 && !data4.isEmpty() && data4.get("15213") != null) {
                Map subMap4 = (Map) data4.get("15213");
            if (!subMap4.isEmpty() && subMap4.get(key) != null) {
                    Map pair4 = (Map) subMap4.get(key);
                if (AppStateHolder.isDialogShown()) {//新人
                    if (!pair4.isEmpty() && pair4.get("New") != null) {
                        PreferenceStore.putBoolean("key_ad_show_1158", (Boolean) pair4.get("New"));
                        LogUtil.log("GIFTAD","1158 new" +pair4.get("New"));
                    }
                }else {
                    if (!pair4.isEmpty() && pair4.get("Old") != null) {
                        PreferenceStore.putBoolean("key_ad_show_1158", (Boolean) pair4.get("Old"));
                        LogUtil.log("GIFTAD","1158 new" +pair4.get("Old"));
                    }
                }
            }
        }
        Map data5 = (Map) data.get("product_challshow_ad_1159_controller");
        if (null != data5 && !data5.isEmpty() && data5.get("15213") != null) {
            Map subMap5 = (Map) data5.get("15213");
            if (!subMap5.isEmpty() && subMap5.get(key) != null) {
                Map pair5 = (Map) subMap5.get(key);
                if (AppStateHolder.isDialogShown()) {//新人
                    if (!pair5.isEmpty() && pair5.get("New") != null) {
                        PreferenceStore.putBoolean("key_ad_show_1159", (Boolean) pair5.get("New"));
                        LogUtil.log("GIFTAD","1159 new" +pair5.get("New"));
                    }
                }else {
                    if (!pair5.isEmpty() && pair5.get("Old") != null) {
                        PreferenceStore.putBoolean("key_ad_show_1159", (Boolean) pair5.get("Old"));
                        LogUtil.log("GIFTAD","1159 new" +pair5.get("Old"));
                    }
                }
            }
        }
        Map data6 = (Map) data.get("product_challshow_ad_1160_controller");
        if (null != data6 && !data6.isEmpty() && data6.get("15213") != null) {
            Map subMap6 = (Map) data6.get("15213");
            if (!subMap6.isEmpty() && subMap6.get(key) != null) {
                Map pair6 = (Map) subMap6.get(key);
                if (AppStateHolder.isDialogShown()) {//新人
                    if (!pair6.isEmpty() && pair6.get("New") != null) {
                        PreferenceStore.putBoolean("key_ad_show_1160", (Boolean) pair6.get("New"));
                        LogUtil.log("GIFTAD","1160 new" +pair6.get("New"));
                    }
                }else {
                    if (!pair6.isEmpty() && pair6.get("Old") != null) {
                        PreferenceStore.putBoolean("key_ad_show_1160", (Boolean) pair6.get("Old"));
                        LogUtil.log("GIFTAD","1160 new" +pair6.get("Old"));
                    }
                }
            }
        }

    }
    //上报推送状态
    private void reportChannelState() {
        int uncheckCode = findUnselectedChannel();
        // Push counts as on when a registration id exists. The second argument comes from
        // findUnselectedChannel.
        if (PushConfig.getRegistrationId().isEmpty()) {
            PushStateUtil.reportPushState(false, uncheckCode);
        } else {
            PushStateUtil.reportPushState(true, uncheckCode);
        }
    }

    /**
     * 只有一项未勾选时返回其负id，否则返回未勾选的数量
     */
    private int findUnselectedChannel() {
        Map<Integer, Boolean> map = PushBrandUtil.getBrandSelection(this);
        int uncheckedCount = 0;
        int pushId = 0;
        for (Integer integer : map.keySet()) {
            if (map != null && !map.get(integer)) {
                ++uncheckedCount;
                pushId = 0 - integer;
            }
        }
        // For example, {3: true, 5: false} gives a count of 1 and returns -5; {3: false, 5: false}
        // returns 2; all selected returns 0.
        return 1 == uncheckedCount ? pushId : uncheckedCount;
    }

    /**
     * Both flags are needed. Clearing earlier posts keeps a single pending jump, so repeated calls
     * only restart the two-second delay.
     */
    private void scheduleJumpToMain() {
        if (allowSkipHome && adFinished) {
            jumpHandler.removeCallbacksAndMessages(null);
            jumpHandler.postDelayed(StartActivity.this::jumpToMain, 2000);
        }
    }

    private void jumpToMain() {
        finishToMain();

        // Seconds since the ad request, clamped at 0. A request at 10000 ms with the current time
        // at 13500 ms gives 3; with no request the result is 0.
        long diff = adStartTime == 0 ? 0 : (System.currentTimeMillis() - adStartTime) / 1000;

        StatisticsUtil.trackSplashAd(2, "", "", "20", 0, true, diff < 0 ? 0 : diff);

    }

    /**
     * EventBus ASYNC mode delivers this on a background thread, and the request is started from
     * there.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessage(AppEvent event) {
        if (event != null && event.getCode() == AppEvent.CODE_DEVICE_READY) {
            requestHandler.removeCallbacksAndMessages(null);
            requestDeviceInfo();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    /**
     * A clicked ad takes the user elsewhere; returning to this screen ends the splash.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adClicked) {
            finishToMain();
        }
    }

    @Override
    public void onDestroy() {
        // The unregister condition mirrors the one under which scheduleStart registered. The rest
        // releases the ad, pending posts on both handlers, the timer and the subscriptions, so
        // nothing fires after destruction.
        super.onDestroy();

        if (isFirstLoad && !hasTypeExtra) {
            SdkEventBus.unregister(this);
        }

        releaseAd();
        requestHandler.removeCallbacksAndMessages(null);
        jumpHandler.removeCallbacksAndMessages(null);
        cancelTimer();

        disposables.dispose();
    }

    /**
     * Left empty so that back cannot leave the launch screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Below Android M, or if the request throws, the permission side counts as done at once.
     * Granted and denied both allow the jump, and only a grant reads the IMEI.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PermissionUtil.request(this, new PermissionUtil.Callback() {
                    @Override
                    public void onGranted() {
                        allowSkipHome = true;
                        ensureImei();
                        scheduleJumpToMain();
                    }

                    @Override
                    public void onDenied() {
                        allowSkipHome = true;
                        scheduleJumpToMain();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                allowSkipHome = true;
                scheduleJumpToMain();
            }
        } else {
            allowSkipHome = true;
            scheduleJumpToMain();
        }
    }

    /**
     * Fetches and saves the IMEI only when the channel needs one and none is stored. Otherwise the
     * stored value, which may be empty, is passed to the application.
     */
    private void ensureImei() {
        String imei = PreferenceStore.getString("imei");
        if (ChannelUtil.needImei()
                && TextUtils.isEmpty(imei)) {
            imei = DeviceUtil.getImei();
            PreferenceStore.putString("imei", imei);
            CallShowApplication.getCallShowApplication().setImei(imei);
            CallShowApplication.getCallShowApplication().saveDeviceInfoForImei();
        } else {
            CallShowApplication.getCallShowApplication().setImei(imei);
        }
    }

    /**
     * 加载开屏广告
     */
    public void loadAd(String materialId, Activity activity) {

        // With ads off, the ad side finishes at once and the jump is scheduled as on a failure.
        if (!AdSwitch.isAdEnabled()) {
            adFinished = true;
            scheduleJumpToMain();
            return;
        }

        //广告请求
        StatisticsUtil.trackAdRequest(startSource, materialId);
        // jumpToMain measures the reported ad duration from this timestamp.
        adStartTime = System.currentTimeMillis();
        AdWorkerParams adParams = new AdWorkerParams();

        /*
          提供广告容器
         */
        adParams.setBannerContainer(mAdContainer);

        if (activity == null) {
            return;
        }

        adWorker = new SplashAdWorker(activity, materialId, adParams, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                // Swaps the animation for the static logo and stops the loading countdown before
                // showing the ad. A null adWorker is routed to onAdFailed.
                LogUtil.log(TAG, "onAdLoaded");
                if (adWorker != null) {
                    if (mIvSlogan == null) {
                        findViewById(R.id.iv_start_slogan).setVisibility(View.GONE);
                    } else {
                        mIvSlogan.setVisibility(View.GONE);
                    }
                    //广告请求成功，隐藏动画
                    if (mLottieAnimationView != null) {
                        //取消lottie动画
                        mLottieAnimationView.cancelAnimation();
                        mLottieAnimationView.setVisibility(View.GONE);
                        tvStartLoading.setVisibility(View.GONE);
                        mIvStartLogo.setVisibility(View.VISIBLE);
                        tvStartAnimationSkip.setVisibility(View.GONE);
                    }
                    cancelTimer();
                    adWorker.show();//显示广告
                    StatisticsUtil.trackAdLoaded(startSource, materialId);
                    StatisticsUtil.trackSplashAd(2, "", "", "20", 1);
                } else {
                    onAdFailed("广告数据为空");
                }
            }

            @Override
            public void onAdFailed(String errorCode) {
                // Failure ends the ad side. On the type path allowSkipHome is forced true, since
                // no permission callback there would set it.
                LogUtil.log(TAG, "onAdFailed");
                adFinished = true;
                if (hasTypeExtra) {
                    allowSkipHome = true;
                }
                scheduleJumpToMain();
                StatisticsUtil.trackSplashAd(2, "", "", "20", 0);
            }

            @Override
            public void onAdClicked() {
                LogUtil.log(TAG, "onAdClicked");
                StatisticsUtil.trackAdClick("", 2, 0, "20", 2, "");
                // Leaving the screen is left to onResume, after the user returns from the click.
                adClicked = true;
            }

            @Override
            public void onAdShowed() {
                LogUtil.log(TAG, "onAdShowed");
                // Cancels any pending timed jump so the ad is not cut off; closing it or finishing
                // its video then decides when to leave.
                jumpHandler.removeCallbacksAndMessages(null);
                StatisticsUtil.trackAdShow("", 2, 0, "20", 2, "");

                StatisticsUtil.trackAdShowed(startSource, materialId);
            }

            @Override
            public void onAdShowFailed() {
                LogUtil.log(TAG, "onAdShowFailed");
                adFinished = true;
                if (hasTypeExtra) {
                    allowSkipHome = true;
                }
                scheduleJumpToMain();

                StatisticsUtil.trackAdShowFailed(startSource, materialId);
            }

            @Override
            public void onAdClosed() {
                LogUtil.log(TAG, "onAdClosed");
                // If permissions are still pending, setting adFinished lets the permission
                // callback's scheduleJumpToMain complete the exit later.
                adFinished = true;
                jumpHandler.removeCallbacksAndMessages(null);

                StatisticsUtil.trackAdClosed(startSource, materialId);

                if (allowSkipHome) {
                    finishToMain();
                }
            }

            @Override
            public void onVideoFinish() {
                LogUtil.log(TAG, "onVideoFinish");
                adFinished = true;
                jumpHandler.removeCallbacksAndMessages(null);
                if (allowSkipHome) {
                    finishToMain();
                }
            }

        });
        adWorker.load();
        StatisticsUtil.trackAdLoading(startSource, materialId);
    }


    /**
     * Destroys the worker and nulls it, so repeated calls do nothing.
     */
    private void releaseAd() {
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
    }

    /**
     * Clears both flags first so a later scheduleJumpToMain cannot post another jump. With a type
     * extra it only finishes, without opening MainActivity or clearing isFirstLoad.
     */
    private void finishToMain() {
        adFinished = false;
        allowSkipHome = false;
        if (!hasTypeExtra) {
            StatisticsUtil.trackEnterMain();

            MainActivity.start(this, storeCheckHide, mainTabs, getIntent());

            if (isFirstLoad) {
                PreferenceStore.putBoolean("isFirstLoad", false);
            }
        }

        StatisticsUtil.trackStartPageFinish(startSource);
        if (!isDestroyed() || !isFinishing()) {
            finish();
        }
    }


    /**
     * Skips creation when channel "1000" already exists; any exception is printed and ignored.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String id, String name, int importance) {
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager.getNotificationChannel("1000") == null) {
                NotificationChannel channel = new NotificationChannel(id, name, importance);
                channel.setShowBadge(true);
                channel.setDescription("顺心来电秀通知");
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setShowBadge(true);//显示角标
                channel.setLightColor(Color.GREEN);
                notificationManager.createNotificationChannel(channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The push state is reported on every call. The channel is created only on Android O or later
     * and only when notifications are enabled.
     */
    private void setupPushChannel() {
        StatisticsUtil.trackLaunchInfo(PushStateUtil.getPushState(getApplicationContext()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && NotificationUtil.isNotificationEnabled(this)) {
            createNotificationChannel("1000", "顺心来电秀通知", NotificationManager.IMPORTANCE_HIGH);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tapping the first-launch image runs the permission request again.
        if (v.getId() == R.id.iv_first_launch_view) {
            requestPermissions();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The animation loops forever, and its first update frame switches the screen into loading
     * mode.
     */
    private void playStartAnimation() {
        if (mLottieAnimationView != null) {
            mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            mLottieAnimationView.setAnimation("lottie/start.json");
            mLottieAnimationView.addAnimatorUpdateListener(
                    this::onAnimationUpdate
            );
            mLottieAnimationView.playAnimation();
        }
    }

    /**
     * Only a frame that finds the slogan not yet invisible starts the countdown. The slogan is
     * hidden in the same step, so later frames skip the block.
     */
    private void onAnimationUpdate(ValueAnimator animation) {
        boolean flagNotChange = false;
        if (mIvSlogan != null && ((mIvSlogan.getVisibility() != View.INVISIBLE))) {
            mIvSlogan.setVisibility(View.INVISIBLE);
            mIvStartLogo.setVisibility(View.INVISIBLE);
            tvStartLoading.setVisibility(View.VISIBLE);
            tvStartAnimationSkip.setVisibility(View.VISIBLE);
            flagNotChange = true;
        }
        if (flagNotChange) {
            startCountdown(1500, 65, false);
        }
    }

    /**
     * Three stages chain through onFinish. The first runs 1500 ms over 65 steps (1500/65 gives 23
     * ms ticks), the second runs 500 ms toward 98 (5 ms ticks), and the third runs 8000 ms of 300
     * ms ticks that only cycle the dots after 98% and restarts itself when done. Any running timer
     * is cancelled first, so only one exists.
     */
    private void startCountdown(long duration, int count, boolean quickly) {
        if (isDestroyed()) return;

        cancelTimer();
        long interval = quickly ? 300L : duration / count;

        loadingTimer = new CountDownTimer(duration, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isDestroyed()) return;

                if (quickly) {
                    if (tvStartLoading == null) return;

                    // Counts the dots in the current text; "98%" itself contains none. Two dots
                    // become three, and three dots fall through to the else branch and become one.
                    String readyUpdateText = tvStartLoading.getText().toString();
                    String dot = readyUpdateText.replace(".", "");
                    int diff = readyUpdateText.length() - dot.length();
                    if (diff == 1) {
                        tvStartLoading.setText("加载配置中98%..");
                    } else if (diff == 2) {
                        tvStartLoading.setText("加载配置中98%...");
                    } else {
                        tvStartLoading.setText("加载配置中98%.");
                    }

                } else {
                    // Progress climbs by one per tick and is capped at the stage's count.
                    loadProgress ++;
                    if (loadProgress > count) {
                        loadProgress = count;
                    }

                    // Ticks arrive faster than 170 ms, so text updates are throttled. A delayed
                    // emission is scheduled only when none is pending, and onNext shows the
                    // progress reached by then and sets progressReady again.
                    if (progressReady) {
                        disposables.add(
                                createDelayedObservable()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeWith(new DisposableObserver<String>() {
                                            @Override
                                            public void onNext(@NonNull String t) {
                                                if (isDestroyed()) return;
                                                if (tvStartLoading == null) return;

                                                switch (dotsState) {
                                                    case 0:
                                                        tvStartLoading.setText("加载配置中" + loadProgress + "%..");
                                                        dotsState ++;
                                                        break;
                                                    case 1:
                                                        tvStartLoading.setText("加载配置中" + loadProgress + "%...");
                                                        dotsState ++;
                                                        break;
                                                    case 2:
                                                        tvStartLoading.setText("加载配置中" + loadProgress + "%.");
                                                        dotsState = 0;
                                                        break;
                                                    default:
                                                        break;
                                                }

                                                progressReady = true;
                                            }

                                            @Override
                                            public void onError(@NonNull Throwable e) {
                                            }

                                            @Override
                                            public void onComplete() {
                                            }
                                        })
                        );

                        progressReady = false;
                    }
                }
            }

            @Override
            public void onFinish() {
                if (isDestroyed()) return;

                // Snaps to the stage's final value before moving on. The first finish starts the
                // stage from 65 to 98; later finishes keep the dots cycling.
                loadProgress = count;
                if (!firstTimerDone) {
                    firstTimerDone = true;
                    startCountdown(500, 98, false);
                } else {
                    tvStartLoading.setText("加载配置中98%...");
                    startCountdown(8000, 98, true);
                }
            }
        };

        loadingTimer.start();
    }

    /**
     * defer builds a fresh delayed source for each subscription.
     */
    private Observable<String> createDelayedObservable() {
        return Observable.defer(
                new Callable<ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> call() throws Exception {
                        return createDelayedSource();
                    }
                }
        );
    }

    private static ObservableSource createDelayedSource() throws Exception {
        // RxJava's delay runs on the computation scheduler by default, which is why the caller
        // switches to the main thread before touching the text view.
        return Observable.just("").delay(170, TimeUnit.MILLISECONDS);
    }

    /**
     * Cancels and nulls the timer, so repeated calls do nothing.
     */
    private void cancelTimer() {
        if (loadingTimer != null) {
            loadingTimer.cancel();
            loadingTimer = null;
        }
    }

    /**
     * Reports the tap to statistics and does nothing else.
     */
    @OnClick(R.id.tv_start_animation_skip)
    public void startAnimationSkip(View view) {
        //打点上报
        StatisticsUtil.trackClick("启动页", "跳过", "");
    }
}
