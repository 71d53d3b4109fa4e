/*
 * Singleton client of the coin service built on NetRequest. refreshCoin GETs the user info, while
 * reportEvent and reportEventWithoutPayload POST a task report whose JSON comes from body().
 * Results of the first two go out as CoinEvent on SdkEventBus. Their successes share lastCoin, the
 * coin count last seen, which decides whether refreshCoin also posts COIN_CHANGED.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金币控制器: reads the user's coins and reports coin tasks to the coin service; the results go
 * out on the bus as CoinEvent.
 */
public final class CoinController {

    private static final String TAG = "CoinController";
    private static final String USER_INFO_PATH = "scenead_core_service/api/coin/userInfo";
    private static final String REPORT_PATH = "scenead_core_service/api/coin/task/report";

    /**
     * Double-checked locking: volatile lets the unlocked first check see a fully built instance.
     * The first caller's context is used and later arguments are ignored.
     */
    private static volatile CoinController sInstance;

    private final Context context;
    /**
     * Null until a response with coins arrives, so the first refresh that yields a count posts
     * COIN_CHANGED. reportEvent also updates it, so a refresh after a report posts only if the
     * count moved again.
     */
    private Integer lastCoin;

    private CoinController(Context context) {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // held by the singleton.
        this.context = context.getApplicationContext();
    }

    public static CoinController getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CoinController.class) {
                if (sInstance == null) {
                    sInstance = new CoinController(context);
                }
            }
        }
        return sInstance;
    }

    /** Posts CoinEvent 2 with the user info, and 12 when the coins differ from the last read. */
    public void refreshCoin() {
        NetRequest.builder(context)
                .url(NetHosts.getBaseUrl() + USER_INFO_PATH)
                .method(Request.Method.GET)
                .success(data -> {
                    UserInfoBean info = new Gson().fromJson(data.toString(), UserInfoBean.class);
                    SdkEventBus.getDefault().post(new CoinEvent(CoinEvent.USER_INFO, info));
                    // A missing user-coin block or coin gives null, and null never posts
                    // COIN_CHANGED. For example, with lastCoin 100, a coin of 120 posts the event
                    // and stores 120; a second 120 posts nothing.
                    Integer coin = info.getUserCoin() == null ? null : info.getUserCoin().getCoin();
                    if (coin != null && !coin.equals(lastCoin)) {
                        lastCoin = coin;
                        SdkEventBus.getDefault().post(new CoinEvent(CoinEvent.COIN_CHANGED, info));
                    }
                })
                .fail(error -> LogUtils.logw(TAG, "refresh coin failed: " + error))
                .build()
                .send();
    }

    /**
     * Reports a coin task: CoinEvent 13 now, then 22 with the new user info or 23 on failure;
     * callback (may be null) gets the same result.
     */
    public void reportEvent(int eventType, int id, String actionParams, ResultCallback<UserInfoBean> callback) {
        // Posted before the request is sent, so listeners see TASK_STARTED even when the request
        // then fails.
        SdkEventBus.getDefault().post(new CoinEvent(CoinEvent.TASK_STARTED));
        NetRequest.builder(context)
                .url(NetHosts.getBaseUrl() + REPORT_PATH)
                .method(Request.Method.POST)
                .json(body(eventType, id, "actionParams", actionParams))
                .success(data -> {
                    UserInfoBean info = new Gson().fromJson(data.toString(), UserInfoBean.class);
                    if (info.getUserCoin() != null) {
                        // Recording the count here keeps the next refreshCoin from announcing this
                        // change again as COIN_CHANGED.
                        lastCoin = info.getUserCoin().getCoin();
                    }
                    SdkEventBus.getDefault().post(new CoinEvent(CoinEvent.TASK_COMPLETED, info));
                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                })
                .fail(error -> {
                    SdkEventBus.getDefault().post(new CoinEvent(CoinEvent.TASK_FAILED));
                    if (callback != null) {
                        callback.onFailure(String.valueOf(error.getMessage()));
                    }
                })
                .build()
                .send();
    }

    /** Reports an event with extra params only; no coin result is expected. */
    public void reportEventWithoutPayload(int eventType, int id, String additionParams) {
        NetRequest.builder(context)
                .url(NetHosts.getBaseUrl() + REPORT_PATH)
                .method(Request.Method.POST)
                .json(body(eventType, id, "additionParams", additionParams))
                .fail(error -> LogUtils.logw(TAG, "report failed: " + error))
                .build()
                .send();
    }

    /**
     * Builds {eventType, id, key: params}, where the key differs between the two report calls. A
     * JSONException is only logged, and the body built so far is still sent.
     */
    private static JSONObject body(int eventType, int id, String key, String params) {
        JSONObject body = new JSONObject();
        try {
            body.put("eventType", eventType);
            body.put("id", id);
            body.put(key, params);
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
        }
        return body;
    }
}
