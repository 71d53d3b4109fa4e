package unnamed;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 接口请求基类: a service's URLs are the base host + getServiceName() + path, sent through
 * NetRequest.
 */
public abstract class ApiRequest {

    protected final Context mContext;

    public ApiRequest(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    /** The base host, ending with "/". */
    protected String getHost() {
        return NetHosts.getBaseUrl();
    }

    protected String getUrl(String path) {
        return buildUrl(path);
    }

    protected String buildUrl(String path) {
        return getHost() + getServiceName() + path;
    }

    protected NetRequest.Builder newRequestBuilder() {
        return NetRequest.builder(mContext);
    }

    /**
     * Posts params (none when null) to host + service + path; callback gets the answer's data
     * parsed as clazz, or a failure.
     */
    protected <T> void request(String host, String path, Class<T> clazz, JSONObject params,
                               ResultConsumer<HttpResult<T>> callback) {
        newRequestBuilder()
                .url(host + getServiceName() + path)
                .json(params)
                .success(data -> {
                    T result;
                    try {
                        result = new Gson().fromJson(data.toString(), clazz);
                    } catch (RuntimeException e) {
                        result = null;
                    }
                    callback.accept(HttpResult.success(result));
                })
                .fail(error -> callback.accept(HttpResult.failure()))
                .build()
                .send();
    }

    protected abstract String getServiceName();
}
