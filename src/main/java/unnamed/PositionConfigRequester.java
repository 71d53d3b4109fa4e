/*
 * Shared client that asks the core ad service for one slot's position config. It POSTs
 * {"sceneAdId":...} to the config endpoint and parses the reply into a PositionConfigBean with
 * Gson. It then reports either success or a prefixed failure message to the callback.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告位配置请求: asks the ad service for the config of one slot (sceneAdId); the answer comes on
 * the main thread.
 */
public class PositionConfigRequester extends ApiRequest {

    private static final String TAG = "xmscenesdk";
    private static volatile PositionConfigRequester instance;

    private PositionConfigRequester(Context context) {
        super(context);
    }

    /**
     * The first caller's context builds the single instance; contexts passed later are ignored.
     */
    public static PositionConfigRequester getInstance(Context context) {
        if (instance == null) {
            synchronized (PositionConfigRequester.class) {
                if (instance == null) {
                    instance = new PositionConfigRequester(context);
                }
            }
        }
        return instance;
    }

    public void request(String sceneAdId, PositionConfigCallback callback) {
        // If the put fails, the error is logged and an empty body is still sent.
        JSONObject params = new JSONObject();
        try {
            params.put("sceneAdId", sceneAdId);
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
        }
        newRequestBuilder()
                .url(getUrl("/api/ad/positionConfig"))
                .method(Request.Method.POST)
                .json(params)
                .success(data -> {
                    PositionConfigBean config;
                    try {
                        // A reply that doesn't fit the bean's shape throws JsonSyntaxException and
                        // is reported as a parse failure. Keys that are merely missing still
                        // produce a bean, with those fields unset.
                        config = new Gson().fromJson(data.toString(), PositionConfigBean.class);
                    } catch (JsonSyntaxException e) {
                        callback.onFail("广告配置解析失败：" + e.getMessage());
                        return;
                    }
                    // onSuccess is called outside the try, so an exception thrown by the callback
                    // is not turned into a parse failure.
                    callback.onSuccess(config);
                })
                .fail(error -> callback.onFail("广告配置请求失败：" + error.getMessage()))
                .build()
                .send();
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }
}
