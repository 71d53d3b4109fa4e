/*
 * Sends each account API call the same way. The caller's params lambda fills a map, the device
 * header is added under phead, and the map goes out as a JSON POST on one shared OkHttp client.
 * Gson parses the reply into the requested class. OkHttp calls back on its own worker thread, and
 * the result is reposted to the main looper, so consumers may touch views. With a null consumer
 * the request is still sent and its result dropped.
 */
package com.obraren.callshow.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.obraren.callshow.base.CallShowApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.ApkInstaller;
import unnamed.ChannelUtil;
import unnamed.DeviceUtil;
import unnamed.HttpResult;
import unnamed.NetHosts;
import unnamed.ResultConsumer;

/**
 * The account API: posts {"phead":{..}, params..} as JSON to the app's host and hands the parsed
 * reply to the consumer on the main thread (a failure when the call or the parsing fails).
 */
public final class RequestUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Only the connect timeout is set; read and write keep OkHttp's defaults.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    private RequestUtil() {
    }

    public static <T> void request(String path, Class<T> clazz,
                                   @Nullable ResultConsumer<Map<String, Object>> params,
                                   @Nullable ResultConsumer<HttpResult<T>> consumer) {
        Map<String, Object> body = new HashMap<>();
        if (params != null) {
            params.accept(body);
        }
        // Added after params run, so a params entry named phead is overwritten.
        body.put("phead", getPHeader());
        // A leading slash is dropped from path, so "/user/userInfo" and "user/userInfo" both
        // become the base URL followed by user/userInfo.
        Request request = new Request.Builder()
                .url(NetHosts.getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path))
                .post(RequestBody.create(JSON, GSON.toJson(body)))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellation all end here as a failure result.
                deliver(consumer, HttpResult.failure());
            }

            @Override
            public void onResponse(Call call, Response response) {
                HttpResult<T> result;
                // try-with-resources closes the body even when reading or parsing throws.
                try (ResponseBody responseBody = response.body()) {
                    String text = responseBody == null ? "" : responseBody.string();
                    // A non-2xx status gives failure without parsing. An empty 2xx body makes Gson
                    // return null, which goes to ofNullable. The envelope code is not checked
                    // here, so callers test isFailure themselves.
                    result = response.isSuccessful() ? HttpResult.ofNullable(GSON.fromJson(text, clazz))
                            : HttpResult.failure();
                } catch (Exception e) {
                    result = HttpResult.failure();
                }
                deliver(consumer, result);
            }
        });
    }

    private static <T> void deliver(@Nullable ResultConsumer<HttpResult<T>> consumer, HttpResult<T> result) {
        if (consumer != null) {
            MAIN.post(() -> consumer.accept(result));
        }
    }

    /** Who is asking: the device, its channel and the app's user group, sent with every request. */
    private static Map<String, Object> getPHeader() {
        // Built again for every request, so a changed IMEI or user group is sent with the next
        // call.
        CallShowApplication app = CallShowApplication.getCallShowApplication();
        Map<String, Object> header = new HashMap<>();
        header.put("deviceId", DeviceUtil.getDeviceId());
        header.put("imei", app.getImei());
        header.put("channel", ChannelUtil.getDefaultChannel());
        header.put("version", ApkInstaller.versionName(app));
        header.put("userType", app.isUserTypeA() ? "A" : "B");
        header.put("platform", "android");
        return header;
    }
}
