/*
 * Single shared client of the news service: it loads feed pages, claims guide coins and reports
 * list impressions. Both network calls pass their JSON reply through readGuideCoins, which keeps
 * the latest guide coin count and limit in fields that the getters expose. Successful replies are
 * mapped to beans with Gson and handed to the caller's callback. A coin claim also posts a
 * GuideCoinEvent carrying the updated count.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.news.home.data.NewsListData;
import com.obraren.sceneadsdk.log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻管理: the news feed service. Loads pages of the feed, collects the guide coins its
 * guide-coin rows offer (up to the server's daily limit) and reports list shows.
 */
public final class NewsManager extends ApiRequest {

    private static final String TAG = "NewsManager";

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile NewsManager instance;

    /**
     * Both start at 0 and hold the last values the server sent; nothing in this class resets them.
     */
    private int guideCoinCount;
    private int guideCoinLimit;

    private NewsManager(Context context) {
        super(context);
    }

    /**
     * The context counts only on the first call; later calls return the same instance whatever
     * context they pass.
     */
    public static NewsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NewsManager.class) {
                if (instance == null) {
                    instance = new NewsManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected String getServiceName() {
        return "scenead_news_service";
    }

    public int getGuideCoinCount() {
        return guideCoinCount;
    }

    public int getGuideCoinLimit() {
        return guideCoinLimit;
    }

    /** Page 1 starts the feed afresh (newsId 0); later pages go on after newsId. */
    public void loadNews(final int page, int newsId, final NewsListCallback callback) {
        // A put failure is only logged, so the request can go out without the page or newsId
        // field.
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("newsId", newsId);
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
        }
        newRequestBuilder()
                .url(buildUrl("/api/news/list"))
                .json(params)
                .success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Coins are read before the callback runs, so getGuideCoinCount() already
                        // holds the new values inside onSuccess.
                        readGuideCoins(response);
                        // Gson maps the whole reply onto NewsListData. The page number is passed
                        // back unchanged so the caller can match the reply to its request.
                        callback.onSuccess(new Gson().fromJson(response.toString(), NewsListData.class), page);
                    }
                })
                .fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the Volley error's message is passed on, and that message can be
                        // null.
                        callback.onFail(error.getMessage());
                    }
                })
                .build()
                .send();
    }

    /** Collects one guide coin; the new coin count is posted as a GuideCoinEvent. */
    public void requestGuideCoin(final CoinRewardCallback callback) {
        newRequestBuilder()
                .url(buildUrl("/api/news/guideCoin"))
                .json(new JSONObject())
                .success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        readGuideCoins(response);
                        callback.onSuccess(new Gson().fromJson(response.toString(), UserInfoBean.class));
                        // Posted after readGuideCoins, so it carries the count from this reply, or
                        // the previous count if the reply had none.
                        EventBus.getDefault().post(new GuideCoinEvent(GuideCoinEvent.TYPE_COIN_CHANGED, guideCoinCount));
                    }
                })
                .fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFail(error.getMessage());
                    }
                })
                .build()
                .send();
    }

    public void reportListShow(String pageName, int page, String source) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("page_name", pageName);
            properties.put("page", page);
            properties.put("source", source);
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
        }
        // Uses the inherited mContext, the context given when the instance was first created.
        AdStatistics.getInstance(mContext).onEvent("news_list_show", properties);
    }

    /** What the detail page reports about the news it shows. */
    public static JSONObject getItemExtra(NewsListData.NewsItemData item) {
        // Static and independent of the singleton's state. A failed put only logs, and the method
        // returns whatever fields were written.
        JSONObject extra = new JSONObject();
        try {
            extra.put("newsId", item.getId());
            extra.put("title", item.getTitle());
        } catch (JSONException e) {
            LogUtils.loge(TAG, e);
        }
        return extra;
    }

    private void readGuideCoins(JSONObject response) {
        // optInt falls back to the current value, so a missing key or a value that can't be read
        // as a number keeps the old one. For example, count 2 and a reply of {"guideCoinCount":3}
        // gives count 3 and leaves the limit unchanged.
        guideCoinCount = response.optInt("guideCoinCount", guideCoinCount);
        guideCoinLimit = response.optInt("guideCoinLimit", guideCoinLimit);
    }
}
