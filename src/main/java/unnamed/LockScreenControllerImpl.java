/*
 * Holds lock-screen state in memory for the whole module: the user, default and server switches,
 * the throttle and protection times, the showing and pending flags, and the priority and
 * charge-state objects it delegates to. It takes its starting switches from LockScreenPrefs and
 * its protection time and server switch from the loaded config. It then listens on EventBus for
 * later config loads. The user, default and welfare setters also write to prefs, and the user and
 * default setters report an event as well; the other setters change memory only.
 */
package unnamed;

import com.obraren.sceneadsdk.config.data.ConfigBean;
import com.obraren.sceneadsdk.core.SceneAdSdk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description  锁屏管理器, 保存锁屏状态
 */
public final class LockScreenControllerImpl implements LockScreenController {

    // 锁屏当前展示中不能 再进行展示的 锁
    private volatile boolean showing = false;

    // 注册锁屏开关
    private boolean defaultLockEnabled;

    // 用户是否开启了锁屏开关
    private boolean userLockEnabled;

    // 服务器是否开启了锁屏 //默认关闭
    private boolean openLockScreen = false;

    // 是否自动拉起
    private boolean autoShow = true;

    //  锁屏速率节流
    private int intervalMillis = LockScreenConstants.fiveMinutesMillis;

    //  锁屏保护时间
    private int protectMillis = LockScreenConstants.threeMinutesMillis;

    //  等待中的 锁
    private volatile boolean lockPending = false;

    //  优先级管理器
    private final LockScreenPriorities priorityManager = new LockScreenPriorityManager();

    //  充电状态
    private final ChargeState chargeState = new ChargeStateImpl();

    private PrimaryStrategy primaryStrategy;

    private SecondaryStrategy secondaryStrategy;

    private TertiaryStrategy tertiaryStrategy;

    // app是否开启了 福利入口
    private volatile boolean welfareEntrance;

    // 锁屏资讯样式是否开启
    private volatile boolean styleEnabled;

    /**
     * This runs inside LockScreenManager's constructor, so it reads prefs through the object
     * passed in and assigns fields directly. A setter that goes through LockScreenManager would
     * find the singleton still null here and would start building another one.
     */
    LockScreenControllerImpl(LockScreenPrefs prefs) {
        this.userLockEnabled = prefs.isShownChargeScreen();
        this.defaultLockEnabled = prefs.canShowLockScreen();
        this.welfareEntrance = prefs.isShowWelfareEntrance();

        // Seeds the protection time and the server switch from any config already loaded. A null
        // config leaves protectMillis at LockScreenConstants.threeMinutesMillis and openLockScreen
        // false until handleEvent supplies a config.
        ConfigBean config = ConfigLoader.getInstance(SceneAdSdk.getApplication()).getConfig();
        if(config != null){
            // The config gives the protection time in seconds, and multiplying by millisPerSecond
            // converts it. The multiplication is int arithmetic, so a very large value wraps.
            setProtectMillis(config.getLockScreenProtect() * LockScreenConstants.millisPerSecond);
            setOpenLockScreen(config.isOpenLockScreen());
        }
        //注册EventBus,接收配置事件
        EventBus.getDefault().register(this);
    }


    /**
     * 用户设置了 开关
     *
     * @param enabled
     */
    @Override
    public void setUserLockEnabled(boolean enabled) {
        // Updates memory, persists the choice, applies it through LockScreenUtils, sends
        // modifyStatus with openAd equal to the new value, then reports an open or close event.
        // While this is false, shouldBlockLockScreen refuses every show.
        userLockEnabled = enabled;
        LockScreenManager.getPrefs().setShownChargeScreen(enabled);
        LockScreenUtils.applyLockEnabled(enabled, true);
        LockScreenManager.getApi()
                .setOpenAd(enabled)
                .requestModifyStatus();

        LockScreenManager.getEvent()
                .setEvent(enabled ? "打开锁屏开关" : "关闭锁屏开关")
                .setAutoTrigger(false)
                .report();
    }

    @Override
    public boolean isUserLockEnabled() {
        return userLockEnabled;
    }

    @Override
    public void setDefaultLockEnabled(boolean enabled) {
        // The field must be set before register, because register returns early while
        // isDefaultLockEnabled is false.
        defaultLockEnabled = enabled;
        /** 如果设置默认打开，则注册锁屏广播 */
        if (enabled) {
            // Only enabling registers. Disabling leaves any receiver in place, and
            // shouldBlockLockScreen then blocks on this flag.
            LockScreenManager.getRegistrar().register();
        }
        // Persisted so that the next construction starts from it through canShowLockScreen.
        LockScreenManager.getPrefs().setCanShowLockScreen(defaultLockEnabled);

        LockScreenManager.getEvent().setEvent(enabled
                        ? "默认打开"
                        : "默认关闭")
                .setAutoTrigger(false)
                .report();
    }

    @Override
    public boolean isDefaultLockEnabled() {
        return defaultLockEnabled;
    }

    @Override
    public void setOpenLockScreen(boolean open) {
        // Each loaded ConfigEvent rewrites this from config, so a value set by hand lasts only
        // until the next config load.
        openLockScreen = open;
    }

    @Override
    public boolean isOpenLockScreen() {
        return openLockScreen;
    }

    @Override
    public void setAutoShow(boolean autoShow) {
        // onScreenOff sets this back to true, so false suppresses unlock-triggered shows only
        // until the screen next turns off. onScreenOn does not check it.
        this.autoShow = autoShow;
    }

    @Override
    public boolean isAutoShow() {
        return autoShow;
    }

    @Override
    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setIntervalMillis(int intervalMillis) {
        // Compared in milliseconds against the time since the last show. parsePriorities sets it
        // from this app's own intervalSeconds entry.
        this.intervalMillis = intervalMillis;
    }

    @Override
    public int getIntervalMillis() {
        return intervalMillis;
    }

    @Override
    public void setProtectMillis(int protectMillis) {
        // A show is blocked while the time since install is at most this many milliseconds.
        this.protectMillis = protectMillis;
    }

    @Override
    public int getProtectMillis() {
        return protectMillis;
    }

    @Override
    public void setPrimaryStrategy(PrimaryStrategy primaryStrategy) {
        this.primaryStrategy = primaryStrategy;
    }

    @Override
    public PrimaryStrategy getPrimaryStrategy() {
        return primaryStrategy;
    }


    @Override
    public void setSecondaryStrategy(SecondaryStrategy secondaryStrategy) {
        this.secondaryStrategy = secondaryStrategy;
    }

    @Override
    public SecondaryStrategy getSecondaryStrategy() {
        return secondaryStrategy;
    }

    @Override
    public void setTertiaryStrategy(TertiaryStrategy tertiaryStrategy) {
        this.tertiaryStrategy = tertiaryStrategy;
    }

    @Override
    public TertiaryStrategy getTertiaryStrategy() {
        return tertiaryStrategy;
    }

    @Override
    public void setWelfareEntrance(boolean welfareEntrance) {
        this.welfareEntrance = welfareEntrance;
        LockScreenManager.getPrefs().setShowWelfareEntrance(welfareEntrance);
    }

    @Override
    public boolean isWelfareEntrance() {
        return welfareEntrance;
    }

    @Override
    public void setLockPending(boolean pending) {
        this.lockPending = pending;
    }

    @Override
    public boolean isLockPending() {
        return lockPending;
    }

    @Override
    public void setStyleEnabled(boolean enabled) {
        this.styleEnabled = enabled;
    }

    @Override
    public boolean isStyleEnabled() {
        return styleEnabled;
    }

    @Override
    public void reloadPriorities() {
        // Priority calls go straight to the single LockScreenPriorityManager this controller
        // holds.
        priorityManager.reloadPriorities();
    }

    @Override
    public void fetchPriorities() {
        priorityManager.fetchPriorities();
    }

    @Override
    public Integer getPriority(String pkg) {
        return priorityManager.getPriority(pkg);
    }


    /**
     * Charge-state methods delegate to one ChargeStateImpl, so all callers share the same charging
     * flag, ratio, battery level and tag.
     */
    @Override
    public void setCharging(boolean charging) {
        chargeState.setCharging(charging);
    }

    @Override
    public boolean isCharging() {
        return chargeState.isCharging();
    }

    @Override
    public int getChargeStage() {
        return chargeState.getChargeStage();
    }

    @Override
    public void setBatteryLevel(int level) {
        chargeState.setBatteryLevel(level);
    }

    @Override
    public int getBatteryLevel() {
        return chargeState.getBatteryLevel();
    }

    @Override
    public void setBatteryRatio(float ratio) {
        chargeState.setBatteryRatio(ratio);
    }

    @Override
    public float getBatteryRatio() {
        return chargeState.getBatteryRatio();
    }

    @Override
    public void setTag(String tag) {
        chargeState.setTag(tag);
    }

    @Override
    public String getTag() {
        return chargeState.getTag();
    }

    /** 接收到事件以后，解析字段信息  */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ConfigEvent event) {
        // EventBus calls this on the main thread for every config event, but only loaded events
        // change state.
        if (event == null || event.getType() != ConfigEvent.TYPE_LOADED) {
            return;
        }
        ConfigBean config = event.getConfig();
        // When the event carries no config, the loader's current config is used instead. If both
        // are null, nothing changes.
        if (config == null) {
            ConfigLoader loader = ConfigLoader.getInstance(SceneAdSdk.getApplication());
            config = loader.getConfig();
        }
        if (config != null) {
            // Same seconds-to-millis conversion as the constructor, so each new config overwrites
            // both values.
            setProtectMillis(config.getLockScreenProtect() * LockScreenConstants.millisPerSecond);
            setOpenLockScreen(config.isOpenLockScreen());
        }
    }

}
