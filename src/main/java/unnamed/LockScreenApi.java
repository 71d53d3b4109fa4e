/*
 * Declares a fluent request builder for lock-screen server calls: begin starts a fresh request,
 * the setters add listeners and the openAd parameter, and each request method sends it.
 */
package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * @Description 针对锁屏一些接口相关的
 */
public interface LockScreenApi {

    LockScreenApi setErrorListener(Response.ErrorListener listener);

    LockScreenApi setSuccessListener(Response.Listener<JSONObject> listener);

    LockScreenApi begin();

    LockScreenApi setOpenAd(boolean openAd);
    /**
     * 请求 锁屏优先级
     */
    void requestPriority();

    /**  设置更改状态 */
    void requestModifyStatus();

    void requestSdkConfig();


    void requestDrinkConfig();

}
