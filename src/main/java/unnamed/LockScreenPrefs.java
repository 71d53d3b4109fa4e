/*
 * Declares persisted lock-screen settings: the user, default and welfare switches, ad style and
 * news values, per-key click times, the cached priority list as a string, and the TempWarn flag.
 */
package unnamed;

/**
 * @Description 锁屏 偏好设置信息
 */
public interface LockScreenPrefs {

    void setShownChargeScreen(boolean shown);

    boolean isShownChargeScreen();

    void setCanShowLockScreen(boolean canShow);

    boolean canShowLockScreen();

    void setShowWelfareEntrance(boolean show);

    boolean isShowWelfareEntrance();

    void setAdStyle(int style);

    int getAdStyle();

    /**
     * 保存用户点击时间
     *
     * @param key
     */
    void saveClickTime(String key);

    /**
     * 从保存设置拿出点击时间
     *
     * @param key
     * @return
     */
    long getClickTime(String key);

    void setLockPriority(String priority);

    String getLockPriority();

    void setAdShowNews(int show);

    int getAdShowNews();

    void setTempWarn(boolean warn);

    boolean isTempWarn();


}
