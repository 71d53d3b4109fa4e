/*
 * A static facade holds the SDK's process-wide state (the Application, the SceneAdParams, init
 * flags, device ids and callbacks) and exposes the entry points a host app calls. Startup runs
 * through preInit, init or both. Each records the Application, skips processes whose name suffix
 * is in ProcessFilter's exclusion set, and registers the activity lifecycle tracker once. init
 * then registers ad-source app keys, sets up storage and sources, starts main-process background
 * work and applies a channel cached before init. Many later methods call verifyInstance and throw
 * until init has finished. Others launch SDK screens from the Application context, post events on
 * SdkEventBus, or delegate to helper singletons.
 */
package com.obraren.sceneadsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog;
import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog2;
import com.obraren.sceneadsdk.WinningDialog.data.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.base.BaseFragment;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.GuideAdInstalledAdAppRewardHelper;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.dialog.AdInstalledAppRewardDialog;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.receiver.RewardAppInstallReceiver;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.offerwall.OfferwallActivity;
import com.obraren.sceneadsdk.qzxSignInDialog.QzxSignInDialog;
import com.obraren.sceneadsdk.qzxSignInDialog.data.QzxSignInDialogBean;
import com.obraren.sceneadsdk.signInDialog.SignInDialog;
import com.obraren.sceneadsdk.signInDialog.data.SignInDialogBean;
import com.obraren.sceneadsdk.util.device.Machine;
import com.obraren.sceneadsdk.web.SceneWebFragment;
import com.obraren.sceneadsdk.web.appOffer.AppOfferProvider;
import com.obraren.sceneadsdk.wheel.WheelActivity;
import com.obraren.sceneadsdk.wheel.WheelFragment;
import com.obraren.sceneadsdk.zjtxSignInDialog.ZjtxSignInDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.keep.NetHolder;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import unnamed.CsjUroiSdk;
import unnamed.CsjUroiConfig;
import unnamed.CsjUroiReporter;
import unnamed.ContextHolder;
import unnamed.DebugConfig;
import unnamed.ActivityWatcher;
import unnamed.AdCacheManager;
import unnamed.UserLogoutManager;
import unnamed.ActivityChannelManager;
import unnamed.ApplicationHolder;
import unnamed.SdkVersionInitializer;
import unnamed.JddDialogManager;
import unnamed.ConfigLoader;
import unnamed.CoinListener;
import unnamed.TimestampedKey;
import unnamed.SceneAdFacadeEvents;
import unnamed.SourceManager;
import unnamed.IntegerOption;
import unnamed.StringOption;
import unnamed.ApplicationInitializer;
import unnamed.ProcessFilter;
import unnamed.SdkBootstrap;
import unnamed.GuideHelper;
import unnamed.StorageInitializer;
import unnamed.BackgroundTasks;
import unnamed.KeepAliveManager;
import unnamed.PageLauncher;
import unnamed.LockScreenManager;
import unnamed.NetUrlHelper;
import unnamed.AsyncInitHelper;
import unnamed.AdStatistics;
import unnamed.TaskExecutor;
import unnamed.ApplicationAttachHandler;
import unnamed.ProcessNameHelper;
import unnamed.SdkStatusHelper;
import unnamed.EmptyExpressView;
import unnamed.ExpressView;
import unnamed.WebPageMessage;
import unnamed.WebPageMessageEvent;
import unnamed.WxLoginCallback;
import unnamed.WxLoginCallbackWrapper;
import unnamed.WxUserInfo;
import unnamed.SdkEventBus;

public class SceneAdSdk {

	public static OnAdEventPostListener getOnAdEventPostListener() {
		return mOnAdEventPostListener;
	}

	/**
	 * Stores the listener in a static field, replacing any earlier one; getOnAdEventPostListener
	 * returns null until this is called.
	 */
	public static void setmOnAdEventPostListener(OnAdEventPostListener mOnAdEventPostListener) {
		SceneAdSdk.mOnAdEventPostListener = mOnAdEventPostListener;
	}

	private static OnAdEventPostListener mOnAdEventPostListener;

	/**
	 * Host configuration set by preInit, init or setParams. Getters such as getUserIdentify and
	 * getWxAppId read it directly, so callers need it set first; getPrdid, getCurChannel, isDebug
	 * and netMode fall back to defaults when it is null.
	 */
	private static SceneAdParams params;
	/**
	 * 当前进程名
	 */
	private static String sCurrentProcessName;
	/**
	 * Set before the process check in both preInit and init, so it is available even in processes
	 * where startup stops early.
	 */
	private static Application sApplication;
	/**
	 * Created lazily on the first registerFacade call; it keeps facades so unRegisterFacade can
	 * find and unregister them.
	 */
	private static List<SceneAdFacadeEvents> sceneAdFacadList;

	/**
	 * 标记是否初始化完毕
	 */
	private static boolean sIsInit;
	/**
	 * Written by openWheel, both generateWheelFragment overloads and setStartFrom; read back
	 * through getStartFrom.
	 */
	private static String sStartFrom;

	private static WxLoginCallback sWxLoginCallback;

	/**
	 * One shared instance that the udid, oaid, vaid, aaid and deviceId setters mutate in place;
	 * getDeviceId prefers its device id.
	 */
	private static MdidInfo sMdidInfo = new MdidInfo();
	/**
	 * Stays null until initKuaiShouCallbackSdk runs, and hasInitKuaiShouCallbackSdk checks for
	 * that.
	 */
	private static TimestampedKey sKuaiShouCallbackInfo;

	private static boolean sIsAuditMode = false;
	/**
	 * Set only after initCsjUroiSdk has completed both its init calls.
	 */
	private static boolean sHasCsjUroiSdkInit;
	/**
	 * These flags stop a receiver from being registered twice. The reward receiver instance is
	 * kept so unregisterRewardAppInstallReceiver can pass the same object back to the Application.
	 */
	private static boolean sIsRegisterInstallReceiver;
	private static boolean sIsRegisterRewardAppInstallReceiver;
	private static RewardAppInstallReceiver sRewardAppInstallReceiver;
	/**
	 * 是否只是预初始化
	 */
	private static boolean sIsOnlyPreInit;

	/**
	 * 微信登录的接口回调包装类
	 */
	private static final WxLoginCallbackWrapper sWxLoginCallbackWrapper = new WxLoginCallbackWrapper();

	/**
	 * Holds a channel passed to updateActivityChannel before init; postInit applies it and then
	 * clears it.
	 */
	private static String sActivityChannelCache = null;

	private SceneAdSdk() {
	}

	/**
	 * A lighter startup. It stores the Application and returns in excluded processes before params
	 * are saved. Otherwise it prepares the bootstrap and ApplicationHolder and runs
	 * initOnlyOnceTime, unless init or an earlier preInit already did. sIsOnlyPreInit marks this
	 * state, which lets checkUserLogout and checkUserLogoutOffline work before full init. params
	 * is saved before initOnlyOnceTime runs because that method reads params.isDebug().
	 */
	public static void preInit(final Application application, SceneAdParams params) {
		SceneAdSdk.sApplication = application;
		if (!checkNeedInit(application)) {
			return;
		}
		SceneAdSdk.params = params;
		SdkBootstrap.prepare(application);
		ApplicationHolder.init(sApplication);
		// Both flags are checked so a repeated preInit, or a preInit after init, does not register
		// a second lifecycle tracker. A second tracker would count every activity twice.
		if (!sIsInit && !sIsOnlyPreInit) {
			sIsOnlyPreInit = true;
			initOnlyOnceTime();
		}
	}

	/**
	 * Full startup, which returns at once once it has succeeded. The order matters: the one-time
	 * setup runs, app keys go into params, storage comes up, then the sources are created. Only
	 * after that is sIsInit set, followed by the main-process extras. The cached channel is
	 * flushed last.
	 */
	public static void init(final Application application, SceneAdParams params) {
		if (sIsInit) {
			return;
		}
		SdkBootstrap.prepare(application);
		// currentThreadTimeMillis counts CPU time spent on this thread, not wall-clock time, so
		// the logged duration leaves out time the thread spent blocked.
		long start = SystemClock.currentThreadTimeMillis();
		SceneAdSdk.sApplication = application;
		// In an excluded process this returns after sApplication is set but before params and
		// sIsInit. Any verifyInstance-guarded call made there throws.
		if (!checkNeedInit(application)) {
			return;
		}

		ApplicationHolder.init(sApplication);

		SceneAdSdk.params = params;

		// Skipped when preInit already registered the tracker and ContextHolder, because those
		// must run only once per process.
		if (!sIsOnlyPreInit) {
			initOnlyOnceTime();
		}

		// Each non-empty app id is registered under its source name. The last pair is registered
		// when either its id or its key is non-empty, so one of the two values may be empty.
		if (!TextUtils.isEmpty(params.getCsjAppId())) {
			params.setAppKeysByAdSource("CSJ", params.getCsjAppId());
		}

		if (!TextUtils.isEmpty(params.getGdtAppId())) {
			params.setAppKeysByAdSource("GDT", params.getGdtAppId());
		}

		if (!TextUtils.isEmpty(params.getKuaiShouAppId())) {
			params.setAppKeysByAdSource("KuaiShou", params.getKuaiShouAppId());
		}

		if (!TextUtils.isEmpty(params.getMobvistaAppId()) ||
				!TextUtils.isEmpty(params.getMobvistaAppKey())) {
			params.setAppKeysByAdSource("mobvista", params.getMobvistaAppId(), params.getMobvistaAppKey());
		}

		params.loadPairsFromSP();

		LitePal.initialize(application);
		StorageInitializer.init(application);

		LogUtils.logi(null, "SceneAd init begin");

		// This builds the SourceManager singleton from params. onActivityStart later uses the
		// no-argument getInstance().getSources().
		SourceManager.getInstance(params);

		// sIsInit turns true before the main-process work below, so code reached from there passes
		// verifyInstance. Clearing sIsOnlyPreInit makes isOnlyPreInit report false after full
		// init.
		sIsInit = true;
		sIsOnlyPreInit = false;

		LogUtils.logi(null, "SceneAd init finish");

		// The main process is the one whose name equals the package name; statistics and the async
		// tasks start only there.
		if (isMainProcess(sApplication)) {
			AdStatistics.getInstance(sApplication).start();
			asyncInit(application);
		}

		// A negative value leaves the cache manager's own limit in place; zero and any positive
		// minute count are passed on.
		if (params.getMaxAdCacheMinute() >= 0) {
			AdCacheManager.getInstance().setMaxCacheMinute(params.getMaxAdCacheMinute());
		}

		GuideAdInstalledAdAppRewardHelper.getInstance(sApplication).requestConfigData();

		// 是否初始化 CSJ 游戏SDK
		if (!TextUtils.isEmpty(params.getCsjGameAppId())) {
			initCSJGameSdk();
		}
		long end = SystemClock.currentThreadTimeMillis();
		LogUtils.logd(null, "初始化时间 ： " + (end - start));
		// This runs last so updateActivityChannel sees sIsInit as true and applies the cached
		// channel instead of caching it again.
		postInit();
	}

	/**
	 * Starts the game SDK only in the main process or in a process whose name begins with package
	 * + ":miniapp". For a package app.pkg, "app.pkg:miniapp2" qualifies and "app.pkg:push" does
	 * not. The implementation is loaded by class name, so when the class is missing the failure is
	 * logged and startup goes on.
	 */
	private static void initCSJGameSdk() {
		String mainProcessName = sApplication.getPackageName();
		String miniappProcessPrefix = mainProcessName + ":miniapp";
		String currentProcessName = getCurrentProcessName();
		boolean isGameProcess = false;
		if (currentProcessName.equals(mainProcessName)) {
			isGameProcess = true;
		}
		if (currentProcessName.startsWith(miniappProcessPrefix)) {
			isGameProcess = true;
		}
		if (!isGameProcess) {
			LogUtils.logw(null, "非指定进程 ，不初始化csj游戏 SDK : " + currentProcessName);
			return;
		}

		LogUtils.logi(null, "开始初始化CSJ 小游戏sdk " + currentProcessName);

		ApplicationInitializer applicationInitializer = null;
		try {
			// Class.newInstance needs an accessible no-argument constructor. Any failure,
			// including a ClassCastException when the class is not an ApplicationInitializer,
			// leaves the variable null and skips init.
			applicationInitializer = (ApplicationInitializer) Class.forName("com.obraren.sceneadsdk.csjgame.CSJGameSDK").newInstance();
		} catch (Exception e) {
			LogUtils.loge(null, "请添加 csjgame 依赖");
		}
		if (null != applicationInitializer) {
			applicationInitializer.init(sApplication);
		}
	}

	private static void postInit() {
		if (!TextUtils.isEmpty(sActivityChannelCache)) {
			updateActivityChannel(sActivityChannelCache);
			sActivityChannelCache = null;
		}
	}

	/**
	 * The name is looked up once and cached. An empty result is not cached, so the lookup repeats
	 * on the next call.
	 */
	private static String getCurrentProcessName() {
		if (TextUtils.isEmpty(sCurrentProcessName)) {
			sCurrentProcessName = ProcessNameHelper.getProcessName(sApplication);
		}
		return sCurrentProcessName;
	}

	/**
	 * Runs on a TaskExecutor thread so init returns without waiting. Keep-alive starts when params
	 * is null or asks for it, and only if the user has not logged out.
	 */
	private static void asyncInit(final Application application) {

		TaskExecutor.runAsync(() -> {
			if (params == null || params.isNeedKeeplive()) {
				if (!UserLogoutManager.getInstance(application).isLogout()) {
					KeepAliveManager.start(application);
				}
			}

			LockScreenManager.start();

			AsyncInitHelper.init(application);

			SdkVersionInitializer.init(application, 418);
			BackgroundTasks.start();
		});
	}

	/**
	 * Registers the lifecycle tracker and copies the debug flag. It reads params.isDebug(), so
	 * params must already be non-null; both callers set it first.
	 */
	private static void initOnlyOnceTime() {
		sApplication.registerActivityLifecycleCallbacks(new TopActivityTracker());
		DebugConfig.debug = params.isDebug();
		ContextHolder.init(sApplication);
	}

	/**
	 * The greedy regex keeps the text after the last colon. "app.pkg:push" gives "push", "a:b:c"
	 * gives "c", and a name with no colon stays whole. A null name or an exception leaves needInit
	 * true, so startup proceeds.
	 */
	private static boolean checkNeedInit(Application application) {

		boolean needInit = true;

		try {
			String currentProcessName = getCurrentProcessName();

			if (currentProcessName != null) {
				// 取进程名中冒号后的部分，没有冒号时为整个进程名
				String suffix = currentProcessName.replaceAll(".*:(.*)", "$1");
				if (ProcessFilter.excludedProcesses.contains(suffix)) {
					needInit = false;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return needInit;
	}

	private static boolean isMainProcess(Context context) {
		return TextUtils.equals(getCurrentProcessName(), context.getPackageName());
	}

	public static SceneAdParams getParams() {
		return params;
	}

	/**
	 * Throws before init; otherwise it hands the activity to every ad source in list order.
	 */
	public static void onActivityStart(Activity activity) {

		verifyInstance();

		//设置activity到所有广告源
		List<AdSource> sourceList = SourceManager.getInstance().getSources();
		for (int i = 0; i < sourceList.size(); i++) {
			sourceList.get(i).initWhenActivityStart(activity);
		}
	}

	/**
	 * Each call adds a new facade, even for the same context. The caller must keep the returned
	 * object and pass it to unRegisterFacade to remove it.
	 */
	public static SceneAdFacadeEvents registerFacade(Context context, CoinListener coinListener) {
		verifyInstance();

		if (sceneAdFacadList == null) {
			sceneAdFacadList = new ArrayList<>();
		}

		SceneAdFacadeEvents sceneAdFacade = new SceneAdFacadeEvents(context, coinListener);
		sceneAdFacadList.add(sceneAdFacade);
		return sceneAdFacade;
	}

	/**
	 * A null, unknown or already removed facade is ignored. unregister runs only for a facade that
	 * was still in the list.
	 */
	public static void unRegisterFacade(SceneAdFacadeEvents sceneAdFacade) {
		verifyInstance();

		if (sceneAdFacadList != null && sceneAdFacadList.contains(sceneAdFacade)) {
			sceneAdFacadList.remove(sceneAdFacade);
			sceneAdFacade.unregister();
		}

	}

	/**
	 * Ignored before init, because the lock screen controller is started only by the main-process
	 * async init.
	 */
	public static void setNeedLockerScreen(boolean needLockerScreen) {
		if (sIsInit) {
			LockScreenManager.getController().setDefaultLockEnabled(needLockerScreen);
		}
	}

	public static boolean needLockerScreen() {
		return LockScreenManager.getController().isDefaultLockEnabled();
	}

	/**
	 * With no params, isDebug reports true. netMode reports 1, so isTest is false; any net mode
	 * other than 1 counts as test.
	 */
	public static boolean isDebug() {
		return params == null ? true : params.isDebug();
	}

	public static boolean isTest() {
		return netMode() != 1;
	}

	public static int netMode() {
		return params != null ? params.getNetMode() : 1;
	}

	private static void verifyInstance() {
		if (!sIsInit) {
			throw new RuntimeException("please call the init() method first!");
		}
	}

	/**
	 * An event is posted only when the value changes. TextUtils.equals treats two nulls as equal,
	 * so setting null over null posts nothing.
	 */
	public static void updateUserIdentify(String userIdentify) {
		verifyInstance();

		String oldUserIdentify = params.getUserIdentify();
		params.setUserIdentify(userIdentify);

		if (!TextUtils.equals(oldUserIdentify, userIdentify)) {
			SdkEventBus.getDefault().post(new StringOption(StringOption.TYPE_DEFAULT, userIdentify));
		}
	}

	/**
	 * Before init, each call overwrites the cached value, so only the last one is applied later.
	 * After init an empty channel is ignored; otherwise it goes both into params and to
	 * ActivityChannelManager.
	 */
	public static void updateActivityChannel(String activityChannel) {
		if (!sIsInit) {
			sActivityChannelCache = activityChannel;
			return;
		}

		verifyInstance();

		if (TextUtils.isEmpty(activityChannel)) {
			return;
		}

		if (null != params) {
			params.setActivityChannel(activityChannel);
		}

		ActivityChannelManager.getInstance(sApplication).setActivityChannel(activityChannel);
	}

	public static String getUserIdentify() {
		return params.getUserIdentify();
	}

	/**
	 * Logged in means the stored user identify is non-empty.
	 */
	public static boolean isLogin() {
		return !TextUtils.isEmpty(params.getUserIdentify());
	}

	public static String getPrdid() {
		return params != null ? params.getPrdid() : "";
	}

	/**
	 * If no device id was set through deviceId(...), or it is empty, the Android ID is returned
	 * instead.
	 */
	public static String getDeviceId(Context context) {
		String deviceid = getMdidInfo().getDeviceid();

		return TextUtils.isEmpty(deviceid) ? Machine.getAndroidId(context) : deviceid;
	}

	/**
	 * The timestamp is put into the header before the signature is computed, so the signature
	 * covers it. A JSONException is swallowed, and the header is returned without whatever had not
	 * yet been added.
	 */
	public static String createRequestHeaderStr(Context applicationContext) {
		JSONObject jsonObject = NetUrlHelper.buildRequestHeader(applicationContext);

		try {
			long timestamp = System.currentTimeMillis();
			jsonObject.put("timestamp", timestamp);

			String signature = EncodeUtils.generateSignature(jsonObject);
			jsonObject.put("signature", signature);

		} catch (JSONException e) {
		}
		return jsonObject.toString();
	}

	public static String signRequestBody(@NonNull String json) {

		return EncodeUtils.signRequestBody(json);
	}


	public static Application getApplication() {
		return sApplication;
	}

	public static String getCurChannel() {
		return params != null ? params.getChannel() : "";
	}

	public static String getActivityChannel() {
		return params != null ? params.getActivityChannel() : "";
	}

	/**
	 * 启动app来源
	 */
	public static String getStartFrom() {
		return sStartFrom;
	}

	public static interface Callback2 {
		void onFinish();
	}

	/**
	 * 获取app版本号名
	 */
	public static String getAppVersion() {
		verifyInstance();
		return params.getAppVersion();
	}

	/**
	 * 获取app版本号
	 */
	public static int getAppVersionCode() {
		verifyInstance();
		return params.getAppVersionCode();
	}

	public static String getWxAppId() {
		return params.getWxAppId();
	}

	/**
	 * An activity started from the Application context needs FLAG_ACTIVITY_NEW_TASK. Any
	 * exception, including the one verifyInstance throws before init, is logged rather than passed
	 * to the caller.
	 */
	public static void openWheel(String startFrom) {
		try {
			verifyInstance();
			sStartFrom = startFrom;
			Intent intent = new Intent();
			intent.setClass(sApplication, WheelActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sApplication.startActivity(intent);
		} catch (Exception e) {
			LogUtils.loge(null, e);
			e.printStackTrace();
		}
	}

	/**
	 * 生成转盘Fragment
	 */
	public static Fragment generateWheelFragment(String startFrom) {
		return generateWheelFragment(startFrom, true);
	}

	/**
	 * 生成转盘Fragment
	 *
	 * @param enableBtnBack
	 *            是否启用返回按钮，true：启用；false：禁用
	 */
	public static Fragment generateWheelFragment(String startFrom, boolean enableBtnBack) {
		verifyInstance();
		sStartFrom = startFrom;
		Fragment fragment = new WheelFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("extra_enable_btn_back", enableBtnBack);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Delegates to the handler the host put in params; the SDK itself has no login screen here.
	 */
	public static void gotoLogin() {
		verifyInstance();
		params.getGotoLoginHandler().gotoLogin();
	}

	/**
	 * Uses a score of 0 when none is given.
	 */
	public static void gotoOutsidePage(int pageKind) {
		gotoOutsidePage(pageKind, 0);
	}

	public static void gotoOutsidePage(int pageKind, float score) {
		verifyInstance();
		params.getGotoOutsidePageHandler().gotoOutsidePage(pageKind, score);
	}

	public static interface OutsidePageHandler {
		int PAGE_KIND_1 = 1;
		int PAGE_KIND_2 = 2;
		int PAGE_KIND_3 = 3;
		int PAGE_KIND_4 = 4;

		void gotoOutsidePage(int pageKind, float score);
	}

	public static interface LoginHandler {
		void gotoLogin();
	}

	public static void applicationCreate(Context context) {

	}

	public static void pageShowStatistic(String pageName) {
		AdStatistics.getInstance(sApplication).onPageShow(pageName);
	}

	public static void pageHideStatistic(String pageName, long stayTime) {
		AdStatistics.getInstance(sApplication).onPageHide(pageName, stayTime);
	}

	/**
	 * Returns a new, empty object when params or its header handler is missing, so callers get a
	 * non-null JSONObject.
	 */
	public static JSONObject getRequestHeader() {
		JSONObject requestHeader;

		if (null == params || null == params.getRequestHeaderHandler()) {
			requestHeader = new JSONObject();
		} else {
			requestHeader = params.getRequestHeaderHandler().getRequestHeader();
		}

		return requestHeader;
	}

	public interface OnAdEventPostListener {
		void onEvent(JSONObject jsonObject);
	}

	/**
	 * 显示通用中奖弹窗
	 *
	 * @param parameterJson 弹窗参数
	 */
	public static void showGeneralWinningDialog(String parameterJson) {
		String configStr;
		try {
			JSONObject jsonobj = new JSONObject(parameterJson);
			configStr = jsonobj.optString("config");
			Intent intent = new Intent(sApplication, GeneralWinningDialog.class);
			intent.putExtra("configString", configStr);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sApplication.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The bean overloads put their data under "configJsonObject", while the string overloads use
	 * "configString".
	 */
	public static void showGeneralWinningDialog(GeneralWinningDialogBean bean) {

		Intent intent = new Intent(sApplication, GeneralWinningDialog.class);
		intent.putExtra("configJsonObject", bean);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sApplication.startActivity(intent);

	}


	public static void showGeneralWinningDialog2(GeneralWinningDialogBean bean) {

		Intent intent = new Intent(sApplication, GeneralWinningDialog2.class);
		intent.putExtra("configJsonObject", bean);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sApplication.startActivity(intent);

	}

	/**
	 * 显示签到弹窗
	 *
	 * @param parameterJson 类型以及弹窗参数
	 */
	public static void showSignInDialog(String parameterJson) {
		String configStr;
		try {
			JSONObject jsonobj = new JSONObject(parameterJson);
			configStr = jsonobj.optString("config");
			int type = jsonobj.optInt("type");
			if (type == 1) {
				Intent intent = new Intent(sApplication, ZjtxSignInDialog.class);
				intent.putExtra("configString", configStr);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				sApplication.startActivity(intent);
			} else {
				Intent intent = new Intent(sApplication, SignInDialog.class);
				intent.putExtra("configString", configStr);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				sApplication.startActivity(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void showSignInDialog(com.obraren.sceneadsdk.signInDialog.data.SignInDialogBean bean) {

		Intent intent = new Intent(sApplication, SignInDialog.class);
		intent.putExtra("configJsonObject", bean);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sApplication.startActivity(intent);

	}

	public static void showQzxSignInDialog(QzxSignInDialogBean bean) {

		Intent intent = new Intent(sApplication, QzxSignInDialog.class);
		intent.putExtra("configJsonObject", bean);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sApplication.startActivity(intent);

	}

	public static void showJddFirstDialog() {
		JddDialogManager.getInstance(sApplication).showFirstDialog();
	}

	public static void openOfferWall() {
		Intent intent = new Intent(sApplication, OfferwallActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sApplication.startActivity(intent);
	}

	/**
	 * Each of these setters overwrites one field of the shared MdidInfo and returns that same
	 * object, so the caller can keep using it.
	 */
	public static MdidInfo udid(String udid) {
		sMdidInfo.setUdid(udid);
		return sMdidInfo;
	}

	public static MdidInfo oaid(String oaid) {
		sMdidInfo.setOaid(oaid);
		return sMdidInfo;
	}

	public static MdidInfo vaid(String vaid) {
		sMdidInfo.setVaid(vaid);
		return sMdidInfo;
	}

	public static MdidInfo aaid(String aaid) {
		sMdidInfo.setAaid(aaid);
		return sMdidInfo;
	}

	public static MdidInfo deviceId(String deviceid) {
		sMdidInfo.setDeviceid(deviceid);
		return sMdidInfo;
	}

	public static MdidInfo getMdidInfo() {
		return sMdidInfo;
	}


	// 根据 JSON 配置启动页面
	public static void launch(Context context, String jsonConfig) {
		PageLauncher.launch(context, jsonConfig);
	}

	public static void setStartFrom(String startFrom) {
		sStartFrom = startFrom;
	}

	/**
	 * Null until the tracker records an activity. It is a weak reference, so a finished activity
	 * can still be collected while it is referenced here.
	 */
	private static WeakReference<Activity> topActivityWf = null;

	/**
	 * Can return null before any activity is recorded, or after the recorded one is destroyed or
	 * collected.
	 */
	public static Activity getTopActivity() {
		return null != topActivityWf ? topActivityWf.get() : null;
	}

	/**
	 * activityStartCount counts activities that are started and not yet stopped. 0 to 1 posts
	 * IntegerOption(TYPE_FOREGROUND). 1 to 0 posts IntegerOption(TYPE_BACKGROUND).
	 */
	static final class TopActivityTracker implements Application.ActivityLifecycleCallbacks {
		/**
		 * Starts at 0 and moves up on onActivityStarted and down on onActivityStopped; GuideHelper
		 * receives every new value.
		 */
		private int activityStartCount;

		private TopActivityTracker() {
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			// Recording on create, start and resume keeps the reference on the most recent
			// activity, even if the earlier callbacks were missed.
			recordTopActivity(activity);
			ActivityWatcher.onCreated(activity);
			// 此处 activity 如果等于 AdInstalledAppRewardDialog
			// 就不重新生成悬浮图标
			if (!(activity instanceof AdInstalledAppRewardDialog)) {
				GuideAdInstalledAdAppRewardHelper.getInstance(sApplication).showFloatView();
			}
		}

		@Override
		public void onActivityStarted(Activity activity) {
			recordTopActivity(activity);
			activityStartCount++;
			GuideHelper.getInstance(sApplication).onAppStateChanged(activityStartCount);

			// 应用回到前台
			if (activityStartCount == 1) {
				SdkEventBus.getDefault().post(new IntegerOption(IntegerOption.TYPE_FOREGROUND));
			}
		}

		@Override
		public void onActivityResumed(Activity activity) {
			recordTopActivity(activity);
			// The float view is attached on resume and detached on pause, so it follows whichever
			// activity is in front.
			GuideAdInstalledAdAppRewardHelper.getInstance(sApplication).attachFloatView(activity);
		}

		@Override
		public void onActivityPaused(Activity activity) {

			GuideAdInstalledAdAppRewardHelper.getInstance(sApplication).deAttachFloatView(activity);
		}

		@Override
		public void onActivityStopped(Activity activity) {

			// The count is decremented before GuideHelper sees it, so a drop to 0 marks the last
			// visible activity stopping.
			activityStartCount--;
			GuideHelper.getInstance(sApplication).onAppStateChanged(activityStartCount);
			// 应用退到后台
			if (activityStartCount == 0) {
				SdkEventBus.getDefault().post(new IntegerOption(IntegerOption.TYPE_BACKGROUND));
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			// The reference is cleared only when it points at this activity, so destroying a
			// background activity keeps the current top.
			if (null != topActivityWf && topActivityWf.get() == activity) {
				topActivityWf.clear();
			}
			try {
				// Resources are released only when no activity is started. For example, a last
				// activity that stops (count 0) and is then destroyed triggers release; any
				// exception is dropped.
				if (activityStartCount == 0) {
					// 释放 SDK 相关资源
					GuideAdInstalledAdAppRewardHelper.getInstance(sApplication).release();
				}
			} catch (Exception e) {
			}
		}

		/**
		 * If the reference holds a different activity, it is cleared and replaced with this one;
		 * if it already holds this activity, it is kept. For example, after A is recorded,
		 * recording B replaces it, and recording A again replaces B.
		 */
		public void recordTopActivity(Activity activity) {
			if (null != topActivityWf && topActivityWf.get() != activity) {
				topActivityWf.clear();
			}
			if (null == topActivityWf || null == topActivityWf.get()) {
				topActivityWf = new WeakReference<>(activity);
			}
		}
	}


	/* ------------------- SDK 状态相关 功能 ----------------------
	* */

	/**
	 * 获取 SDK 状态 JSON
	 */
	public static String getSDKStatusJson(Context context) {
		return SdkStatusHelper.getStatusJson(context);
	}


	/**
	 * Package broadcasts carry package: URIs, so the filter needs addDataScheme("package") to
	 * match them. The flag makes later calls no-ops.
	 */
	public static void registerInstallReceiver() {
		if (sIsRegisterInstallReceiver) {
			return;
		}

		AppInstallReceiver receiver = new AppInstallReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addDataScheme("package");
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		sApplication.registerReceiver(receiver, filter);
		sIsRegisterInstallReceiver = true;
	}

	/**
	 * 注册应用安装、更新、卸载的监听
	 */
	public static void registerRewardAppInstallReceiver() {

		if (sIsRegisterRewardAppInstallReceiver) {
			return;
		}

		try {
			RewardAppInstallReceiver receiver = new RewardAppInstallReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.PACKAGE_ADDED");
			filter.addAction("android.intent.action.PACKAGE_REPLACED");
			filter.addAction("android.intent.action.PACKAGE_REMOVED");
			filter.addDataScheme("package");
			filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
			sApplication.registerReceiver(receiver, filter);
			sRewardAppInstallReceiver = receiver;
			sIsRegisterRewardAppInstallReceiver = true;
		} catch (Exception e) {
		}
	}

	/**
	 * 取消监听
	 */
	public static void unregisterRewardAppInstallReceiver() {
		// The field and the flag are reset even when unregisterReceiver throws, so the next
		// register call creates a fresh receiver.
		if (sIsRegisterRewardAppInstallReceiver) {
			try {
				RewardAppInstallReceiver receiver = sRewardAppInstallReceiver;
				sApplication.unregisterReceiver(receiver);
			} catch (Exception e) {
			}
			sRewardAppInstallReceiver = null;
			sIsRegisterRewardAppInstallReceiver = false;
		}
	}

	/**
	 * 发送网页消息事件
	 */
	public static void notifyWebPageMessage(String type, String msg) {
		SdkEventBus.getDefault().post(new WebPageMessageEvent(0, new WebPageMessage(type, msg)));
	}

	/**
	 * Replaces params directly without touching sIsInit or sIsOnlyPreInit.
	 */
	public static void setParams(SceneAdParams sceneAdParams) {
		params = sceneAdParams;
	}

	public static void setShowLockWelfareEntrance(boolean showLockWelfareEntrance) {
		if (sIsInit) {
			LockScreenManager.getController().setWelfareEntrance(showLockWelfareEntrance);
		}

	}

	/**
	 * 初始化 穿山甲 Uroi SDK
	 */
	public static void initCsjUroiSdk(String appid, @Nullable String appName) {
		if (appName == null || appName.length() == 0) {
			appName = "未知";
		}
		CsjUroiConfig uroi = new CsjUroiConfig(appid, appName);
		CsjUroiSdk.init(SceneAdSdk.getApplication(), uroi);
		CsjUroiReporter.init(SceneAdSdk.getApplication(), appid);
		CsjUroiReporter.setDebug(SceneAdSdk.getParams().isDebug());
		sHasCsjUroiSdkInit = true;
	}

	/**
	 * 判定 SDK 是否初始化
	 * 如否初始化，则接下来使用 SDK 会抛出异常 RuntimeException
	 */
	public static boolean hasSdkInit() {
		return sIsInit;
	}

	/**
	 * 确认 CSJ Uroi SDK 已初始化
	 */
	public static boolean hasCsjUroiSdkInit() {
		return sHasCsjUroiSdkInit;
	}

	/**
	 * 初始化 快手 回传 SDK
	 */
	public static void initKuaiShouCallbackSdk(String base64Key, long urlTimestamp) {

		sKuaiShouCallbackInfo = new TimestampedKey(base64Key, urlTimestamp);
	}

	/**
	 * 检测 快手 回传是否初始化
	 */
	public static boolean hasInitKuaiShouCallbackSdk() {
		// Initialized means a stored TimestampedKey with a non-empty key; the timestamp alone does
		// not count.
		return null != sKuaiShouCallbackInfo && !TextUtils.isEmpty(sKuaiShouCallbackInfo.getKey());
	}

	public static TimestampedKey getKuaiShouCallbackInfo() {
		return sKuaiShouCallbackInfo;
	}

	/**
	 * 设置是否为审核模式
	 */
	public static void setAuditMode(boolean isAuditMode) {

		sIsAuditMode = isAuditMode;

	}

	/**
	 * 是否为审核模式
	 */
	public static boolean isInAuditMode() {

		return sIsAuditMode;
	}

	/**
	 * 重新拉取配置
	 */
	public static void refreshOutAdConfig() {

		// Passes null to loadConfig, then asks GuideHelper to refresh its own config.
		ConfigLoader.getInstance(getApplication()).loadConfig(null);
		GuideHelper.getInstance(getApplication()).refreshConfig();

	}

	/**
	 * Sets up NetHolder and the attach handler with the given application; it checks no init flag
	 * and keeps no state in this class.
	 */
	public static void applicationAttach(Application application) {
		NetHolder.init(application);
		ApplicationAttachHandler.onAttach(application);
	}

	public static void registerWxWebLoginCallback(WxLoginCallback callback) {
		sWxLoginCallbackWrapper.setCallback(callback);
	}

	/**
	 * Returns the wrapper rather than the raw callback, and only when a callback is registered.
	 * Callers then go through the wrapper, which also holds the user info from setWxUserInfo.
	 */
	public static WxLoginCallback getWxLoginCallback() {
		return sWxLoginCallbackWrapper.getCallback() != null ? sWxLoginCallbackWrapper : null;
	}

	public static void setWxUserInfo(WxUserInfo wxUserInfo) {
		sWxLoginCallbackWrapper.setWxUserInfo(wxUserInfo);
	}

	public static BaseFragment generateIntegralWallFragment() {
		SceneWebFragment fragment = SceneWebFragment.newInstance();
		// The URL is the server base URL plus a fixed path, with showbackbtn=0 in the query
		// string.
		String url = NetUrlHelper.getBaseUrl() + "scenead-frontend/export-quantity/task-list?showbackbtn=0";
		fragment.setUrl(url);
		return fragment;
	}

	public static void integralWallDownload() {
		AppOfferProvider.download();
	}

	public static boolean isOnlyPreInit() {
		return sIsOnlyPreInit;
	}

	/**
	 * Works after preInit or init. Otherwise it logs a warning and reports false, meaning not
	 * logged out.
	 */
	public static boolean checkUserLogoutOffline(){
		if (isOnlyPreInit() || hasSdkInit()) {
			return UserLogoutManager.getInstance(sApplication).isLogout();
		} else {
			LogUtils.logw(null, "请先初始化再调用 checkUserLogout");
			return false;
		}
	}

	public static void checkUserLogout(Activity activity) {
		if (isOnlyPreInit() || hasSdkInit()) {
			UserLogoutManager.getInstance(activity).checkLogout(activity);
		} else {
			LogUtils.logw(null, "请先初始化再调用 checkUserLogout");
		}
	}

	/**
	 * Builds {"type":"webview","param":{"htmlUrl":url,"withHead":true}} and launches it like
	 * launch() does. Unlike checkUserLogout, it needs full init; build or launch errors are
	 * printed.
	 */
	public static void openLogoutPage(Activity activity) {
		if (hasSdkInit()) {
			try {
				JSONObject pageJson = new JSONObject();
				pageJson.put("type", "webview");
				JSONObject webParam = new JSONObject();
				String url = NetUrlHelper.getBaseUrl() + "scenead-frontend/logout/agreement?"
						+ "appname=" + AppUtils.getAppName();
				webParam.put("htmlUrl", url);
				webParam.put("withHead", true);
				pageJson.put("param", webParam);
				PageLauncher.launch(activity, pageJson.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			LogUtils.logw(null, "请先初始化再调用 openLogoutPage");
		}
	}

	/**
	 * Needs full init; after preInit alone it only logs a warning.
	 */
	public static void restoreAccount(Context context) {
		if (hasSdkInit()) {
			UserLogoutManager.getInstance(context).restoreAccount();
		} else {
			LogUtils.logw(null, "请先初始化再调用 restoreAccount");
		}
	}

	public static void requestXmossConfig() {
		// Does nothing when params or its Xmoss handler is absent.
		if (null == params || null == params.getRequestXmossHandler()) {
			return;
		}
		params.getRequestXmossHandler().requestXmossConfig();
	}

	/**
	 * 根据不同的平台创建表达广告创建view
	 */
	public static ExpressView createExpressView(String platform) {
		ExpressView expressView = null;

		if ("baidu".equals(platform)) {
			try {
				Class<?> aClass = Class.forName("dlf");
				expressView = (ExpressView) aClass.newInstance();
			} catch (Exception e) {
				LogUtils.loge(null, "请添加或更新百度sdk: " + e.getMessage());
			}
		} else {
			LogUtils.loge(null, "不支持" + platform);
		}

		if (null == expressView) {
			expressView = new EmptyExpressView();
		}

		return expressView;
	}
}
