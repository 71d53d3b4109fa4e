package unnamed;

/**
 * @Description 锁屏管理控制器
 */
public interface LockScreenController extends ChargeState, LockScreenPriorities {

    /**
     * 设置用户锁屏开关
     *
     * @param enabled
     */
    void setUserLockEnabled(boolean enabled);

    /**
     * 用户是否打开了锁屏开关
     *
     * @return
     */
    boolean isUserLockEnabled();

    /**
     * 设置 默认锁屏状态(也决定了 是否进行广播注册)
     *
     * @param enabled
     */
    void setDefaultLockEnabled(boolean enabled);

    /**
     * 默认的锁屏打开状态
     *
     * @return
     */
    boolean isDefaultLockEnabled();

    /**
     * 设置服务器下发的开关状态
     * @param open
     */
    void setOpenLockScreen(boolean open);

    /**
     * 远端是否为开启状态
     *
     * @return
     */
    boolean isOpenLockScreen();

    /**
     * 设置 自动触发状态
     * @param autoShow 是否自动呼起
     */
    void setAutoShow(boolean autoShow);

    /**
     * 是否允许自动触发
     *
     * @return
     */
    boolean isAutoShow();

    /**
     * 是否正在展示中
     *
     * @param showing
     */
    void setShowing(boolean showing);

    /**
     * 是否展示中
     * @return
     */
    boolean isShowing();

    /**
     * 设置锁屏的时间间隔
     * @param intervalMillis
     */
    void setIntervalMillis(int intervalMillis);

    /** 获取设置的时间间隔*/
    int getIntervalMillis();


    /** 用户刚安装 设置的保护时间 */
    void setProtectMillis(int protectMillis);

    /** 获取设置的保护时间 */
    int getProtectMillis();

    /**
     * Strategies are only stored and returned here; the controller never calls them.
     */
    void setPrimaryStrategy(PrimaryStrategy primaryStrategy);

    PrimaryStrategy getPrimaryStrategy();

    void setSecondaryStrategy(SecondaryStrategy secondaryStrategy);

    SecondaryStrategy getSecondaryStrategy();

    void setTertiaryStrategy(TertiaryStrategy tertiaryStrategy);

    TertiaryStrategy getTertiaryStrategy();

    /**
     * 设置是否 福利入口
     * @param welfareEntrance
     */
    void setWelfareEntrance(boolean welfareEntrance);

    /**
     * Backed by a persisted preference that defaults to true.
     */
    boolean isWelfareEntrance();

    /**
     * 设置是否页面等待状态
     *
     * @param pending
     */
    void setLockPending(boolean pending);

    /**
     * Held in memory only, volatile in the implementation, and not persisted across restarts.
     */
    boolean isLockPending();

    /** 锁屏资讯样式是否开启 (内存状态, 由样式配置决定) */
    void setStyleEnabled(boolean enabled);

    boolean isStyleEnabled();

}
