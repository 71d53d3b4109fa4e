package unnamed;

import android.content.Context;

/**
 * 推送状态: whether this device is registered for push, and which vendor channels are off; reported
 * to statistics and kept for the launch report.
 */
public final class PushStateUtil {

    private static final String KEY_PUSH_REGISTERED = "push_registered";
    private static final String KEY_PUSH_UNCHECKED = "push_unchecked";

    private PushStateUtil() {
    }

    /**
     * @param uncheckedCode minus the id of the one vendor channel that is off, or the number of
     *                      channels that are off
     */
    public static void reportPushState(boolean registered, int uncheckedCode) {
        PreferenceStore.putBoolean(KEY_PUSH_REGISTERED, registered);
        PreferenceStore.putString(KEY_PUSH_UNCHECKED, String.valueOf(uncheckedCode));
        StatisticsUtil.trackPushState(registered, uncheckedCode);
    }

    /** "推送开启" or "推送关闭", from the registration and the system notification switch. */
    public static String getPushState(Context context) {
        boolean on = PreferenceStore.getBoolean(KEY_PUSH_REGISTERED) && NotificationUtil.isNotificationEnabled(context);
        return on ? "推送开启" : "推送关闭";
    }
}
