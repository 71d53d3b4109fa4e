/*
 * Sends signed HTTP requests to the SDK server through one shared OkHttp client and hands parsed
 * results back on the main thread. request builds each call through setParameter, which merges
 * caller-filled parameters with a device header map, a timestamp and an MD5 sign, then encodes
 * them as query parameters for GET or a JSON body for POST. The body is read on OkHttp's callback
 * thread, parsed with Gson into the caller's XmossBaseModel subtype, and failures are reported
 * through failureCallback. The client is created lazily, and the host comes from a system property
 * or the SDK's test mode.
 */
package com.talsalin.something.http;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talsalin.something.XmossSdk;
import com.talsalin.something.common.XmossUrlConsts;
import com.talsalin.something.utils.DeviceUtils;
import com.talsalin.something.utils.HandlerUtil;
import com.talsalin.something.utils.LambdaUtil;
import com.talsalin.something.utils.Md5Utils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.platform.Platform;

import org.json.JSONObject;

import unnamed.HttpResult;
import unnamed.ResultConsumer;

public class XmossRequestUtil {

    /**
     * Replaced whenever initOkHttpClient runs, and built on demand by getOkHttpClient.
     */
    private static OkHttpClient sOkHttpClient;
    /**
     * Filled later by an async lookup callback, so it can stay null until that callback runs.
     */
    private static String sIP;
    private static long lastRefreshIPtime;

    /**
     * Starts a lookup only when more than five minutes separate now from the last attempt, and abs
     * also lets a backward clock jump through. With the last attempt at minute 0, a call at minute
     * 4 is skipped and one at minute 6 runs.
     */
    private static void refreshIP() {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastRefreshIPtime) > TimeUnit.MINUTES.toMillis(5)) {
            NetworkUtils.getIPAddressAsync(true, ip -> sIP = ip);
            lastRefreshIPtime = currentTime;
        }
    }

    /**
     * Refreshes only while nothing is cached, then returns the cache, which can still be null or
     * empty because the lookup is async.
     */
    public static String getIP() {
        if (TextUtils.isEmpty(sIP)) {
            refreshIP();
        }
        return sIP;
    }

    /**
     * A callshow.server system property overrides both hosts; otherwise test mode selects
     * DEBUG_HOST.
     */
    public static String getHost() {
        return System.getProperty("callshow.server", XmossSdk.isTestMode() ? XmossUrlConsts.DEBUG_HOST : XmossUrlConsts.RELEASE_HOST);
    }

    /**
     * Plain concatenation, so paths must start with a slash, as URL_AD_CONFIG does.
     */
    public static String getUrl(String url) {
        return getHost() + url;
    }

    /**
     * Interceptors run in the order added, the pass-through intercept first and then BASIC-level
     * logging.
     */
    public static void initOkHttpClient(boolean addToken) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(chain -> intercept(chain));

        Interceptor interceptor = new LoggingInterceptor.Builder()
                .tag("XmossSdk_HttpLog")
                .loggable(true)
                .setLevel(Level.BASIC)
                .log(Platform.INFO)
                .build();
        builder.addInterceptor(interceptor);
        builder.connectTimeout(10, TimeUnit.SECONDS);
        sOkHttpClient = builder.build();
    }

    public enum Method {
        GET,
        POST
    }

    /**
     * Rebuilds the request from itself with no changes and passes it on.
     */
    private static Response intercept(Interceptor.Chain chain) throws IOException {

        Request.Builder builder = chain
                .request()
                .newBuilder();
        Request request = builder.build();
        return chain.proceed(request);
    }

    private static OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            initOkHttpClient(false);
        }
        return sOkHttpClient;
    }

    /**
     * Builds a new map on each call from device and SDK getters, so values reflect current state;
     * setParameter nests it under phead.
     */
    public static Map<String, Object> getPHeader() {
        Map<String, Object> header = new HashMap<>();
        header.put("pversion", "1");
        header.put("phoneid", DeviceUtils.getAndroidId(Utils.getApp()));
        header.put("cversion", DeviceUtils.getVersionCode(Utils.getApp()));
        header.put("cversionname", DeviceUtils.getVersionName(Utils.getApp()));
        header.put("channel", XmossSdk.getChannelId());
        header.put("lang", DeviceUtils.getSystemLanguage());
        header.put("dpi", DeviceUtils.getPhoneResolution(Utils.getApp()));
        header.put("sys", DeviceUtils.getSystemVersion());
        header.put("phone", DeviceUtils.getSystemModel());
        header.put("platform", "android");
        header.put("ab_user_type", XmossSdk.getUserType());
        header.put("brand", DeviceUtils.getDeviceBrand());
        header.put("prdid", XmossSdk.getPrdId());
        return header;
    }

    public static JSONObject getPHeaderJson() {
        Map<String, Object> header = getPHeader();
        return new JSONObject(header);
    }

    public static <T extends XmossBaseModel> void get(String url, @Nullable Class<T> clazz, @Nullable ResultConsumer<Map<String, Object>> params, @Nullable ResultConsumer<HttpResult<T>> resultConsumer) {
        request(url, Method.GET, clazz, params, resultConsumer);
    }

    public static <T extends XmossBaseModel> void post(String url, @Nullable Class<T> clazz, @Nullable ResultConsumer<Map<String, Object>> params, @Nullable ResultConsumer<HttpResult<T>> resultConsumer) {
        request(url, Method.POST, clazz, params, resultConsumer);
    }

    /**
     * 发起请求，结果解析后在主线程回调
     *
     * @param params   用于填充请求参数
     * @param consumer 结果回调
     */
    public static <T extends XmossBaseModel> void request(String url, Method method, @Nullable Class<T> clazz, @Nullable ResultConsumer<Map<String, Object>> params, @Nullable ResultConsumer<HttpResult<T>> consumer) {
        Request request = setParameter(getUrl(url), method, params).build();
        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors such as timeouts end here.
                failureCallback(consumer);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Without a consumer or a target class, the response is closed unread and no callback
                // runs, not even failure.
                if (consumer == null || clazz == null) {
                    response.close();
                    return;
                }
                try {
                    ResponseBody responseBody = response.body();
                    // string() reads the body on OkHttp's thread, so only the text crosses to the
                    // main thread; a missing body counts as empty and fails.
                    String body = responseBody == null ? "" : responseBody.string();
                    if (TextUtils.isEmpty(body)) {
                        failureCallback(consumer);
                        return;
                    }

                    // A parse exception posts a second task that delivers the failure. Any parsed
                    // object is reported as success whatever its code field holds, so callers
                    // check it themselves.
                    HandlerUtil.runInMainTheard(
                            () -> LambdaUtil.safe(() -> {
                                try {
                                    T t = new Gson().fromJson(body, clazz);
                                    consumer.accept(HttpResult.success(t));
                                } catch (Exception ignored) {
                                    failureCallback(consumer);
                                }
                            })
                    );
                } catch (Exception e) {
                    failureCallback(consumer);
                }
            }
        });
    }

    /**
     * Does nothing without a consumer; otherwise the failure result is posted to the main thread.
     */
    private static <T> void failureCallback(@Nullable ResultConsumer<HttpResult<T>> consumer) {
        if (consumer == null) {
            return;
        }
        HandlerUtil.runInMainTheard(
                () -> consumer.accept(HttpResult.failure())
        );
    }

    /**
     * set parameters
     *
     * @param method method type
     * @param params requestParams
     * @return Request.Builder
     */
    private static Request.Builder setParameter(String url, Method method, @Nullable ResultConsumer<Map<String, Object>> params) {
        // Caller parameters go in first, then phead, timestamp and sign, so those three overwrite
        // caller keys of the same name. The sign is the MD5 of the salt constant followed by the
        // same timestamp string sent with it.
        Request.Builder requestBuilder = new Request.Builder();
        long timestamp = System.currentTimeMillis();
        Map<String, Object> currentParams = getParameterMap(params);
        currentParams.put("phead", getPHeader());
        currentParams.put("timestamp", String.valueOf(timestamp));
        currentParams.put("sign", Md5Utils.md5("YOUR_SIGN_SALT" + timestamp));
        // currentParams always holds the three fixed keys here. Values pass through
        // String.valueOf, so phead appears as the map's toString text, like {platform=android,
        // ...}; if the URL does not parse, no query parameters are added.
        if (method == Method.GET) {
            if (!currentParams.isEmpty()) {
                HttpUrl parse = HttpUrl.parse(url);
                if (parse != null) {
                    HttpUrl.Builder builder = parse.newBuilder();
                    for (Map.Entry<String, Object> entry : currentParams.entrySet()) {
                        builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                    url = builder.build().url().toString();
                }
            }
            requestBuilder.get();
        }
        if (method == Method.POST) {
            // The whole map, with phead as a nested object, is sent as JSON text.
            RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(currentParams).toString());
            requestBuilder.post(requestBody);
        }
        requestBuilder.url(url);
        return requestBuilder;
    }


    /**
     * Hands a fresh HashMap to the caller's consumer to fill; with no consumer the map stays
     * empty.
     */
    private static Map<String, Object> getParameterMap(@Nullable ResultConsumer<Map<String, Object>> params) {

        Map<String, Object> map = new HashMap<>();

        if (params == null) {
            return map;
        }
        LambdaUtil.safe(
                () -> params.accept(map)
        );
        return map;
    }

}
