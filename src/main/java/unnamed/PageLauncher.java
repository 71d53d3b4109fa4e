/*
 * Turns a JSON page config into an activity launch. Only the webview type with a non-empty htmlUrl
 * is handled: it opens SceneWebActivity with the URL, header flag and title. Anything else is
 * logged and dropped.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.web.SceneWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面跳转: opens the page a JSON config names, {"type":"webview","param":{"htmlUrl":..,
 * "withHead":..}}.
 */
public final class PageLauncher {

    private static final String TAG = "PageLauncher";

    private PageLauncher() {
    }

    public static void launch(Context context, String json) {
        try {
            JSONObject page = new JSONObject(json);
            String type = page.optString("type");
            JSONObject param = page.optJSONObject("param");
            // An empty or absent type, a missing param object or a blank htmlUrl all fall to the
            // unsupported branch.
            if ("webview".equals(type) && param != null && !TextUtils.isEmpty(param.optString("htmlUrl"))) {
                Intent intent = new Intent(context, SceneWebActivity.class);
                intent.putExtra(SceneWebActivity.EXTRA_URL, param.optString("htmlUrl"));
                // withHead defaults to true when absent; a missing title becomes an empty string.
                intent.putExtra(SceneWebActivity.EXTRA_WITH_HEAD, param.optBoolean("withHead", true));
                intent.putExtra(SceneWebActivity.EXTRA_TITLE, param.optString("title"));
                // NEW_TASK lets a non-activity context, such as the application, start the page.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                LogUtils.loge(TAG, "不支持的页面: " + json);
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and nothing is opened.
            LogUtils.loge(TAG, e);
        }
    }
}
