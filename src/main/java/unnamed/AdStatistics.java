/*
 * Builds analytics events as JSON holding the event name, properties and client time, and posts
 * each to the statistics upload path on the base host. Until start() runs, events queue in
 * pending. start sets started and drains the queue under the pending lock, then uploads outside
 * it. Every helper goes through track, which drops an event whose envelope fails to build.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.obraren.sceneadsdk.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计: each event goes to the statistics service as {"event":..,"properties":{..},"time":..}.
 * Events recorded before start() wait and are sent by start().
 */
public final class AdStatistics {

    private static final String TAG = "AdStatistics";
    private static final String UPLOAD_PATH = "scenead_core_service/api/statistics/upload";

    private static volatile AdStatistics sInstance;

    private final Context context;
    /**
     * The started flag and this queue are read and changed only while holding this list's monitor.
     */
    private final List<JSONObject> pending = new ArrayList<>();
    private boolean started;

    private AdStatistics(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Same double-checked singleton pattern; only the application context is kept.
     */
    public static AdStatistics getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AdStatistics.class) {
                if (sInstance == null) {
                    sInstance = new AdStatistics(context);
                }
            }
        }
        return sInstance;
    }

    /** Starts sending; the events kept so far go out now. */
    public void start() {
        List<JSONObject> events;
        // Setting started and copying the queue under one lock means a concurrent track either
        // lands in the copy or uploads directly, and is never left queued.
        synchronized (pending) {
            started = true;
            events = new ArrayList<>(pending);
            pending.clear();
        }
        // Uploads run after the lock is released, so the network call never holds the lock.
        for (JSONObject event : events) {
            upload(event);
        }
    }

    public void track(String event, JSONObject properties) {
        JSONObject item = new JSONObject();
        try {
            item.put("event", event);
            // A null properties argument becomes an empty object, so the event always carries a
            // properties object.
            item.put("properties", properties == null ? new JSONObject() : properties);
            // The time is taken when the event is tracked, so queued events keep their original
            // time rather than the upload time.
            item.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
            return;
        }
        synchronized (pending) {
            // Only the check and the enqueue happen under the lock; the upload below runs outside
            // it.
            if (!started) {
                pending.add(item);
                return;
            }
        }
        upload(item);
    }

    public void onEvent(String event, JSONObject properties) {
        track(event, properties);
    }

    public void onPageShow(String pageName) {
        track("page_show", properties("page_name", pageName));
    }

    public void onPageHide(String pageName, long stayTime) {
        JSONObject properties = properties("page_name", pageName);
        put(properties, "stay_time", stayTime);
        track("page_hide", properties);
    }

    /** type 2: no loader could be built from the config; 3: the config request failed. */
    public void statConfigError(int type, String sceneAdId, String sourceType, String positionId, String msg) {
        // Helpers build properties through put, so a value JSON rejects only loses that key.
        JSONObject properties = properties("ad_position", sceneAdId);
        put(properties, "error_type", type);
        put(properties, "ad_source", sourceType);
        put(properties, "ad_position_id", positionId);
        put(properties, "error_msg", msg);
        track("ad_config_error", properties);
    }

    public void reportAllAdFailed(int adType, String sceneAdId, String sourceType, String positionId) {
        JSONObject properties = properties("ad_position", sceneAdId);
        put(properties, "ad_type", adType);
        put(properties, "ad_source", sourceType);
        put(properties, "ad_position_id", positionId);
        track("ad_all_failed", properties);
    }

    /** The ad sources that were created at start-up. */
    public void statSources(List<String> sources) {
        JSONObject properties = new JSONObject();
        put(properties, "ad_sources", new JSONArray(sources));
        track("ad_sources", properties);
    }

    private void upload(JSONObject event) {
        // A failed upload is only logged; the event is not queued again and is lost.
        NetRequest.builder(context)
                .url(NetHosts.getBaseUrl() + UPLOAD_PATH)
                .method(Request.Method.POST)
                .json(event)
                .fail(error -> LogUtils.logw(TAG, "upload failed: " + error))
                .build()
                .send();
    }

    private static JSONObject properties(String key, Object value) {
        JSONObject properties = new JSONObject();
        put(properties, key, value);
        return properties;
    }

    /**
     * JSONException, for example from a NaN or infinite number, is logged and swallowed, leaving
     * the object without that key.
     */
    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
        }
    }
}
