/*
 * Static wrapper over one private SharedPreferences file: boolean and string getters and setters
 * by key, plus typed accessors for the start-up flags. Every call fetches the file through the
 * application, so this class keeps no state of its own. Writes use apply().
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.callshow.base.CallShowApplication;

/**
 * 应用设置: the app's SharedPreferences file, read and written by key, plus the named flags of
 * the start-up flow.
 */
public final class PreferenceStore {

    private static final String NAME = "callshow";

    private static final String KEY_OUTSIDE_ENABLED = "outside_enabled";
    private static final String KEY_ORIGINAL_CHANNEL = "original_channel";
    private static final String KEY_AGREE_POLICY = "agree_policy";
    private static final String KEY_NEW_USER = "new_user";
    private static final String KEY_BACK_AWARD_STATUS = "back_award_status";
    private static final String KEY_NEW_USER_DIALOG_PENDING = "new_user_dialog_pending";
    private static final String KEY_LIKE_HINT_COUNT = "like_hint_count";

    private PreferenceStore() {
    }

    /**
     * getSharedPreferences returns the same cached object for the same name, so fetching it on
     * each call is cheap.
     */
    private static SharedPreferences prefs() {
        return CallShowApplication.getCallShowApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() returns before the disk write, but a later read in the same process already sees
        // the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    /** The stored text, or "" when there is none. */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    /**
     * A null value removes the key, so a later getString returns "".
     */
    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void setOutsideEnabled(boolean enabled) {
        putBoolean(KEY_OUTSIDE_ENABLED, enabled);
    }

    public static void setOriginalChannel(String channel) {
        putString(KEY_ORIGINAL_CHANNEL, channel);
    }

    public static boolean isAgreePolicy() {
        return getBoolean(KEY_AGREE_POLICY);
    }

    public static void setAgreePolicy(boolean agree) {
        putBoolean(KEY_AGREE_POLICY, agree);
    }

    public static void setNewUser(boolean newUser) {
        putBoolean(KEY_NEW_USER, newUser);
    }

    /** The server saw this user for the first time. */
    public static void markNewUser() {
        // Only ever sets the flag to true; clearing it takes setNewUser(false).
        setNewUser(true);
    }

    public static void setBackAwardStatus(boolean status) {
        putBoolean(KEY_BACK_AWARD_STATUS, status);
    }

    /** True until the new-user dialog has been handed out once. */
    public static boolean isNewUserDialogPending() {
        // Defaults to true, unlike the other flags, so on a fresh install the dialog stays pending
        // until setNewUserDialogPending(false) is called.
        return getBoolean(KEY_NEW_USER_DIALOG_PENDING, true);
    }

    public static void setNewUserDialogPending(boolean pending) {
        putBoolean(KEY_NEW_USER_DIALOG_PENDING, pending);
    }

    public static int getLikeHintCount() {
        // An absent count reads as 0.
        return prefs().getInt(KEY_LIKE_HINT_COUNT, 0);
    }

    public static void incrementLikeHint() {
        // Stores the current count plus one. For example, 2 becomes 3, and an absent count becomes
        // 1.
        prefs().edit().putInt(KEY_LIKE_HINT_COUNT, getLikeHintCount() + 1).apply();
    }
}
