/*
 * Builds and sends Volley requests for lock-screen endpoints, using one reusable builder and one
 * parameter object. begin must run before any setter because it creates both of them. Each request
 * method then sets the URL and HTTP method and sends. Every begin resets this same instance, so
 * one chain has to finish before the next one starts.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LockScreenApiImpl extends ApiRequest implements LockScreenApi {

    private JSONObject params;
    private NetRequest.Builder mBuilder;

    LockScreenApiImpl(Context context) {
        super(context);
    }

    @Override
    public LockScreenApi begin() {
        params = new JSONObject();
        mBuilder = newRequestBuilder();
        return this;
    }

    @Override
    public LockScreenApi setOpenAd(boolean openAd) {
        // A failed put is only logged, and the chain goes on without openAd.
        try {
            params.put("openAd", openAd);
        } catch (JSONException e) {
            LogUtils.loge(LockScreenApiImpl.class.getSimpleName(), e);
        }
        return this;
    }

    @Override
    public LockScreenApi setSuccessListener(Response.Listener<JSONObject> listener) {
        mBuilder.success(listener);
        return this;
    }

    @Override
    public LockScreenApi setErrorListener(Response.ErrorListener listener) {
        mBuilder.fail(listener);
        return this;
    }

    @Override
    public void requestPriority() {
        // 拼接链接
        String url = buildUrl("/api/lockScreenAd/priority");
        mBuilder.url(url)
                .json(params)
                .method(Request.Method.GET)
                .build()
                .send();
    }

    @Override
    public void requestModifyStatus() {
        String url = buildUrl("/api/lockScreenAd/modifyStatus");
        mBuilder.url(url)
                .json(params)
                .method(Request.Method.POST)
                .build()
                .send();
    }

    @Override
    public void requestSdkConfig() {
        String url = buildUrl("/api/sdkConfig/");
        mBuilder.url(url)
                .json(params)
                .method(Request.Method.GET)
                .build()
                .send();
    }

    @Override
    public void requestDrinkConfig() {
        // Unlike the other requests, this URL is formed directly from the base host and a fixed
        // service path rather than through buildUrl, and no JSON parameters are attached.
        String url = NetHosts.getBaseUrl() + "scenead_activity_service/api/ad/drink/config";
        mBuilder.url(url)
                .method(Request.Method.GET)
                .build()
                .send();
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }
}
