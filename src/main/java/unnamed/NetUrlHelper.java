/*
 * Builds the JSON header sent with SDK requests. It copies every field of the host-supplied
 * header, then writes the product id, the current and activity channels and the device id. When
 * SDK params are set, it also writes the app version fields and a non-empty user identity. Fields
 * written later replace copied host fields that have the same key.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.core.SceneAdParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 请求公共参数: the base URL (NetHosts) and the header every request carries: the host's own
 * header fields plus the product, channels, device and app version.
 */
public final class NetUrlHelper extends NetHosts {

    private NetUrlHelper() {
    }

    /**
     * Returns a new object on each call. If a put throws JSONException, the error is logged and
     * the caller gets the fields written before the failure.
     */
    public static JSONObject buildRequestHeader(Context context) {
        JSONObject header = new JSONObject();
        try {
            JSONObject hostHeader = SceneAdSdk.getRequestHeader();
            for (Iterator<String> keys = hostHeader.keys(); keys.hasNext(); ) {
                String key = keys.next();
                header.put(key, hostHeader.get(key));
            }
            SceneAdParams params = SceneAdSdk.getParams();
            header.put("prdid", SceneAdSdk.getPrdid());
            header.put("channel", SceneAdSdk.getCurChannel());
            header.put("activityChannel", SceneAdSdk.getActivityChannel());
            header.put("deviceId", SceneAdSdk.getDeviceId(context));
            // Without params, the version and user fields are left out entirely rather than
            // written empty.
            if (params != null) {
                header.put("appVersion", params.getAppVersion());
                header.put("appVersionCode", params.getAppVersionCode());
                if (!TextUtils.isEmpty(params.getUserIdentify())) {
                    header.put("userIdentify", params.getUserIdentify());
                }
            }
        } catch (JSONException e) {
            LogUtils.loge("NetUrlHelper", e);
        }
        return header;
    }
}
