/*
 * Handles a tap on a news-feed ad row: it reports a click event carrying the ad title, then opens
 * the page described by the ad's launch config.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.news.home.data.NewsListData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息流广告点击: opens the page of a news-feed ad row and reports the click.
 */
public final class NewsAdHelper {

    private NewsAdHelper() {
    }

    public static void handleAdClick(Context context, NewsListData.NewsAdInfo adInfo) {
        // A null context or ad does nothing: no event is sent and no page opens.
        if (context == null || adInfo == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        // A failed put is ignored, so the click is still reported and the page still opens.
        try {
            properties.put("ad_title", adInfo.getTitle());
        } catch (JSONException ignore) {
        }
        AdStatistics.getInstance(context).onEvent("news_ad_click", properties);
        PageLauncher.launch(context, adInfo.getLaunchParams());
    }
}
