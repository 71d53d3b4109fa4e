/*
 * Stores lock-screen settings across three named preference files. One holds the user and TempWarn
 * flags. One holds the default, welfare, ad style and news values and the click times. One holds
 * only the priority list. The boolean getters supply their own defaults, so an unset key reads as
 * on, except canShowLockScreen, which reads as off.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.log.LogUtils;

import org.json.JSONObject;

final class LockScreenPrefsImpl implements LockScreenPrefs {

    private final NamedPreferences otherPrefs;

    private final NamedPreferences earnPrefs;

    private static final String PRIORITY_PREFS_NAME = "sp_lock_priority";

    private final NamedPreferences priorityPrefs;

    public LockScreenPrefsImpl() {
        otherPrefs = new NamedPreferences(SceneAdSdk.getApplication(), "scenesdkother");
        earnPrefs = new NamedPreferences(SceneAdSdk.getApplication(), "preference_earn");
        priorityPrefs = new NamedPreferences(SceneAdSdk.getApplication(),PRIORITY_PREFS_NAME);
    }


    @Override
    public void setShownChargeScreen(boolean shown) {
        earnPrefs.putBoolean("key_shown_charge_screen", shown);
    }

    @Override
    public boolean isShownChargeScreen() {
        return earnPrefs.getBoolean("key_shown_charge_screen", true);
    }

    @Override
    public void setCanShowLockScreen(boolean canShow) {
        otherPrefs.putBoolean("adSdkCanShowLockScreen", canShow);
    }

    @Override
    public boolean canShowLockScreen() {
        return otherPrefs.getBoolean("adSdkCanShowLockScreen", false);
    }

    @Override
    public void setShowWelfareEntrance(boolean show) {
        otherPrefs.putBoolean("adSdkShowLockWelfareEntrance", show);
    }

    @Override
    public boolean isShowWelfareEntrance() {
        return otherPrefs.getBoolean("adSdkShowLockWelfareEntrance", true);
    }

    @Override
    public void setAdStyle(int style) {
        otherPrefs.putInt("adSdkLockAdStyle", style);
    }

    @Override
    public int getAdStyle() {
        return otherPrefs.getInt("adSdkLockAdStyle");
    }

    @Override
    public void setAdShowNews(int show) {
        otherPrefs.putInt("adSdkLockAdShowNews", show);
    }

    @Override
    public int getAdShowNews() {
        return otherPrefs.getInt("adSdkLockAdShowNews");
    }

    @Override
    public void setLockPriority(String priority) {
        // The file name also serves as the key, so the whole priority list lives under one entry
        // holding the string it is given. LockScreenPriorityManager writes a JSON array there.
        priorityPrefs.putString(PRIORITY_PREFS_NAME, priority);
    }

    @Override
    public String getLockPriority() {
        return priorityPrefs.getString(PRIORITY_PREFS_NAME);
    }

    /**
     * The key's time is added to the stored object, so each key keeps its own latest time.
     */
    @Override
    public void saveClickTime(String key) {
        try {
            String json = otherPrefs.getString("lock_extra_display_click_time");
            // Click times live in one JSON object that maps each key to epoch millis, and an empty
            // entry starts a new object. If the stored text is not valid JSON, the parse throws,
            // the exception is logged, and nothing is written.
            JSONObject jsonObject = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
            jsonObject.put(key, System.currentTimeMillis());
            otherPrefs.putString("lock_extra_display_click_time", jsonObject.toString());
        } catch (Exception e) {
            LogUtils.logd(LockScreenPrefsImpl.class.getSimpleName(), "saveClickTime" + e.getMessage());
        }
    }

    /**
     * Returns 0 when nothing is stored, when the key is absent, or when the stored text cannot be
     * parsed. For example, a stored object mapping a to 1700 gives 1700 for a and 0 for b.
     */
    @Override
    public long getClickTime(String key) {
        String json = otherPrefs.getString("lock_extra_display_click_time");
        if(TextUtils.isEmpty(json)){
            return 0;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.optLong(key,0);
        } catch (Exception e) {
            LogUtils.logd(LockScreenPrefsImpl.class.getSimpleName(), "getClickTime" + e.getMessage());
        }
        return 0;
    }

    @Override
    public void setTempWarn(boolean warn) {
        earnPrefs.putBoolean("key_temp_warn", warn);
    }

    @Override
    public boolean isTempWarn() {
        return earnPrefs.getBoolean("key_temp_warn", true);
    }
}
