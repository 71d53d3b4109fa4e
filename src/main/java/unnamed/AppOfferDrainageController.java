/*
 * Builds and sends a POST request for the app list and turns its JSON reply into an
 * AppOfferConfig. Calls must follow the order newRequest, then addParam and the callback setters,
 * then send. Each middle step throws a NullPointerException without a prior newRequest, and send
 * clears the builder and parameters, so every request starts with newRequest again.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * app宜推列表控制器
 */
public class AppOfferDrainageController extends ApiRequest {

    private NetRequest.Builder request;
    private JSONObject params;

    private static final String DRAINAGE_INDEX_PATH = "/api/dist/drainageIndex";

    public AppOfferDrainageController(Context context) {
        super(context);
    }

    public void send() {
        String url = getUrl(DRAINAGE_INDEX_PATH);
        // Parameters go out as the JSON body, and the builder is dropped right after sending, so a
        // second send without newRequest fails.
        request.method(Request.Method.POST).url(url).json(params).build().send();
        request = null;
        params = null;
    }

    public AppOfferDrainageController newRequest() {
        request = newRequestBuilder();
        params = new JSONObject();
        return this;
    }

    AppOfferDrainageController addParam(String key, Object value) {
        checkRequest(params);
        try {
            params.put(key, value);
        } catch (JSONException e) {
            LogUtils.loge("AppOfferController", e);
        }
        return this;
    }

    public AppOfferDrainageController setResultCallback( final Response.Listener<AppOfferConfig> callback) {
        // With a null callback no success handler is set, so the reply is never parsed.
        if (callback == null) {
            return this;
        }
        checkRequest(request);
        request.success(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parseResponse(response);
            }

            public void parseResponse(JSONObject jsonObject){
                if (jsonObject == null) {
                    // A null reply ends here and the caller's callback is never invoked.
                    return;
                }

                JSONArray appArr = jsonObject.optJSONArray("appRuleConfigList");
                if (appArr == null) {
                    // A missing list is treated as empty, so the callback still gets a config with
                    // no apps.
                    appArr = new JSONArray();
                }

                String baseMapUrl = jsonObject.optString("baseMapUrl");

                List<AppOfferInfo> apps = new ArrayList<>(appArr.length());
                for (int i = 0; i < appArr.length(); i++) {
                    AppOfferInfo info = new AppOfferInfo();
                    JSONObject item = appArr.optJSONObject(i);
                    if (item == null) {
                        // Entries that are not JSON objects are skipped, so the result can be
                        // shorter than the array.
                        continue;
                    }
                    info.setPackageName(item.optString("packageName"));
                    info.setManufacturerDirect(item.optString("manufacturerDirect"));
                    info.setDownloadUrl(item.optString("downloadUrl"));
                    info.setIcon(item.optString("icon"));
                    // Every app parsed here gets the same fixed source activity value, whatever
                    // the reply contains.
                    info.setSourceActivity("13");
                    info.setSubPrdId(item.optString("subPrdId"));
                    apps.add(info);
                }
                JSONObject userInfo = jsonObject.optJSONObject("userInfoResponse");
                // Defaults to false when the user info object is absent.
                boolean newUser = userInfo != null && userInfo.optBoolean("newUser");

                AppOfferConfig appConfig = new AppOfferConfig();
                appConfig.setBaseMapUrl(baseMapUrl);
                appConfig.setApps(apps);
                appConfig.setNewUser(newUser);

                callback.onResponse(appConfig);
            }
        });
        return this;
    }

    AppOfferDrainageController setErrorCallback(Response.ErrorListener callback) {
        if (callback == null) {
            return this;
        }
        checkRequest(request);
        request.fail(callback);
        return this;
    }

    private void checkRequest(@Nullable Object request) {
        if (request == null) {
            throw new NullPointerException("you must call newRequest first");
        }
    }

    @Override
    protected String getServiceName() {
        return "commerce_distributed_service";
    }
}
