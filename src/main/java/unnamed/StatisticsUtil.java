/*
 * Turns the app's analytics calls into named events with key-value properties and sends each one
 * through AdStatistics on the application instance. Each public method fixes an event name and its
 * property keys, then passes alternating keys and values to track, which builds the JSONObject.
 * The ad life-cycle methods share trackAd, so their events all carry the same source and
 * ad_position keys.
 */
package unnamed;

import com.obraren.callshow.base.CallShowApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打点: the app's analytics events, sent through the SDK's statistics upload.
 */
public final class StatisticsUtil {

    private static final String TAG = "StatisticsUtil";

    private StatisticsUtil() {
    }

    public static void trackLaunchInfo(String source) {
        track("launch_info", "source", source);
    }

    public static void trackDialogShow(String page, int dialogId) {
        track("dialog_show", "page", page, "dialog_id", dialogId);
    }

    public static void trackDialogClick(String page, int dialogId, String button) {
        track("dialog_click", "page", page, "dialog_id", dialogId, "button", button);
    }

    public static void trackSplashAd(int adType, String adSource, String adId, String position, int state) {
        track("splash_ad", "ad_type", adType, "ad_source", adSource, "ad_id", adId,
                "ad_position", position, "state", state);
    }

    /**
     * Sends the same splash_ad event as the five-argument form, plus finished and duration;
     * duration is whatever seconds value the caller passes.
     */
    public static void trackSplashAd(int adType, String adSource, String adId, String position, int state,
                                     boolean finished, long seconds) {
        track("splash_ad", "ad_type", adType, "ad_source", adSource, "ad_id", adId,
                "ad_position", position, "state", state, "finished", finished, "duration", seconds);
    }

    public static void trackEnterMain() {
        track("enter_main");
    }

    public static void trackStartPageFinish(String source) {
        track("start_page_finish", "source", source);
    }

    public static void trackAdRequest(String source, String position) {
        trackAd("ad_request", source, position);
    }

    public static void trackAdLoading(String source, String position) {
        trackAd("ad_loading", source, position);
    }

    public static void trackAdLoaded(String source, String position) {
        trackAd("ad_loaded", source, position);
    }

    public static void trackAdShowed(String source, String position) {
        trackAd("ad_showed", source, position);
    }

    public static void trackAdShowFailed(String source, String position) {
        trackAd("ad_show_failed", source, position);
    }

    public static void trackAdClosed(String source, String position) {
        trackAd("ad_closed", source, position);
    }

    public static void trackAdClick(String adSource, int adType, int index, String position, int page, String adId) {
        track("ad_click", "ad_source", adSource, "ad_type", adType, "index", index, "ad_position", position,
                "page", page, "ad_id", adId);
    }

    public static void trackAdShow(String adSource, int adType, int index, String position, int page, String adId) {
        track("ad_show", "ad_source", adSource, "ad_type", adType, "index", index, "ad_position", position,
                "page", page, "ad_id", adId);
    }

    public static void trackClick(String page, String element, String extra) {
        track("click", "page", page, "element", element, "extra", extra);
    }

    /**
     * This method is package-private, so only callers in this package report push state.
     */
    static void trackPushState(boolean registered, int uncheckedCode) {
        track("push_state", "registered", registered, "unchecked", uncheckedCode);
    }

    private static void trackAd(String event, String source, String position) {
        track(event, "source", source, "ad_position", position);
    }

    /** keysAndValues: key, value, key, value... */
    private static void track(String event, Object... keysAndValues) {
        JSONObject properties = new JSONObject();
        try {
            // Reads keysAndValues in pairs and stops when fewer than two remain, so a trailing key
            // without a value is dropped: with 5 arguments, i takes 0 and 2, and the fifth is
            // ignored. Each key must be a String for the cast.
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                // On Android's org.json, a null value removes the key instead of storing null, so
                // a null source or ad_id leaves that property out.
                properties.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // A failing put stops the loop; the pairs put before it are kept, and the event is
            // still sent below.
            LogUtil.log(TAG, String.valueOf(e));
        }
        AdStatistics.getInstance(CallShowApplication.getCallShowApplication()).track(event, properties);
    }
}
