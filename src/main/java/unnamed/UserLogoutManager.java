/*
 * Tracks whether this device's account has been closed, keeping the last answer from the account
 * service in private preferences. checkLogout asks the service and, for a closed account, shows a
 * non-cancelable dialog whose restore button calls restoreAccount, which clears the stored flag on
 * success. isLogout only reads the stored flag, so it stays false until a status check has stored
 * true. Both requests send the device id as a JSON body built by deviceBody.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注销: whether this device's account was closed (asked from the account service and kept),
 * the notice shown to such a user, and restoring the account.
 */
public final class UserLogoutManager {

    private static final String TAG = "UserLogoutManager";
    private static final String STATUS_PATH = "scenead_core_service/api/user/logout/status";
    private static final String RESTORE_PATH = "scenead_core_service/api/user/logout/restore";

    private static volatile UserLogoutManager sInstance;

    private final Context context;
    private final SharedPreferences prefs;

    private UserLogoutManager(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("scenesdk_user_logout", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field creates one instance. Later calls ignore their
     * context, and only the first caller's application context is kept.
     */
    public static UserLogoutManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (UserLogoutManager.class) {
                if (sInstance == null) {
                    sInstance = new UserLogoutManager(context);
                }
            }
        }
        return sInstance;
    }

    /** The last known state, without asking the service. */
    public boolean isLogout() {
        return prefs.getBoolean("is_logout", false);
    }

    /** Asks the service; a closed account gets a notice on activity to restore it or leave. */
    public void checkLogout(final Activity activity) {
        NetRequest.builder(context)
                .url(NetHosts.getBaseUrl() + STATUS_PATH)
                .method(Request.Method.GET)
                .json(deviceBody())
                .success(data -> {
                    // A reply without a logout field reads as false and overwrites any stored
                    // true.
                    boolean logout = data.optBoolean("logout");
                    prefs.edit().putBoolean("is_logout", logout).apply();
                    // No notice is shown for a finishing activity, but the flag is stored either
                    // way.
                    if (logout && !activity.isFinishing()) {
                        showLogoutNotice(activity);
                    }
                })
                .fail(error -> LogUtils.logw(TAG, "logout status failed: " + error))
                .build()
                .send();
    }

    /**
     * On failure only a toast is shown, and the stored flag stays as it was.
     */
    public void restoreAccount() {
        NetRequest.builder(context)
                .url(NetHosts.getBaseUrl() + RESTORE_PATH)
                .method(Request.Method.POST)
                .json(deviceBody())
                .success(data -> {
                    prefs.edit().putBoolean("is_logout", false).apply();
                    MainThreadToast.show(context, "账号已恢复");
                })
                .fail(error -> MainThreadToast.show(context, "账号恢复失败，请稍后重试"))
                .build()
                .send();
    }

    private void showLogoutNotice(Activity activity) {
        // The dialog is not cancelable, so back or an outside tap cannot dismiss it; the user must
        // restore or leave, and leaving finishes the activity.
        new AlertDialog.Builder(activity)
                .setTitle("账号已注销")
                .setMessage("该设备上的账号已注销，恢复账号后可继续使用。")
                .setCancelable(false)
                .setPositiveButton("恢复账号", (dialog, which) -> restoreAccount())
                .setNegativeButton("退出", (dialog, which) -> activity.finish())
                .show();
    }

    private JSONObject deviceBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("deviceId", SceneAdSdk.getDeviceId(context));
        } catch (JSONException e) {
            // If the put fails, the body goes out without a device id.
            LogUtils.loge(TAG, e);
        }
        return body;
    }
}
