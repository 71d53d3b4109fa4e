/*
 * Gathers a snapshot of the SDK's run-time state into one JSONObject and returns it as a string:
 * flags, ids, channels, process, version, logout state and activity counts. The values are read in
 * order from SceneAdSdk and the app's helpers. A JSONException ends the filling early, so the
 * result may hold only the keys put before it.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 状态: what the SDK runs with, as JSON (for a status page or a bug report).
 */
public final class SdkStatusHelper {

    private SdkStatusHelper() {
    }

    public static String getStatusJson(Context context) {
        JSONObject status = new JSONObject();
        try {
            status.put("init", SceneAdSdk.hasSdkInit());
            status.put("onlyPreInit", SceneAdSdk.isOnlyPreInit());
            status.put("debug", SceneAdSdk.isDebug());
            status.put("netMode", SceneAdSdk.netMode());
            status.put("prdid", SceneAdSdk.getPrdid());
            status.put("channel", SceneAdSdk.getCurChannel());
            status.put("activityChannel", SceneAdSdk.getActivityChannel());
            status.put("deviceId", SceneAdSdk.getDeviceId(context));
            status.put("processName", ProcessNameHelper.getProcessName(context));
            // Reads the static value set by SdkVersionInitializer.init, so it is 0 if init has not
            // run in this process.
            status.put("sdkVersionCode", SdkVersionInitializer.getVersionCode());
            status.put("auditMode", SceneAdSdk.isInAuditMode());
            status.put("logout", UserLogoutManager.getInstance(context).isLogout());
            status.put("createdActivities", ActivityWatcher.getCreatedCount());
            status.put("lastActivity", ActivityWatcher.getLastCreated());
            status.put("foreground", GuideHelper.getInstance(context).isForeground());
            status.put("guideConfig", GuideHelper.getInstance(context).getConfig());
        } catch (JSONException e) {
            // The error is only logged, and the object built so far is still returned below.
            LogUtils.loge("SdkStatusHelper", e);
        }
        return status.toString();
    }
}
