/*
 * Opens a news article. It reports a news_click event built from the caller's extra fields plus
 * position, source and page name, then asks PageLauncher for a web page with a header titled 新闻.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详情: opens a news article in the SDK's web page and reports the click.
 */
public final class NewsDetailLauncher {

    private NewsDetailLauncher() {
    }

    public static void launch(Context context, String url, int position, String source, String pageName,
                              JSONObject extra) {
        if (context == null) {
            return;
        }
        try {
            // Copies extra through its string form, so the added keys don't alter the caller's
            // object. Keys named position, source or page_name in extra are overwritten.
            JSONObject properties = new JSONObject(extra.toString());
            properties.put("position", position);
            properties.put("source", source);
            properties.put("page_name", pageName);
            AdStatistics.getInstance(context).onEvent("news_click", properties);

            JSONObject param = new JSONObject();
            param.put("htmlUrl", url);
            param.put("withHead", true);
            param.put("title", "新闻");
            PageLauncher.launch(context, new JSONObject().put("type", "webview").put("param", param).toString());
        } catch (JSONException e) {
            // A JSON failure in either step lands here, and anything after the failing call is
            // skipped, including opening the page.
            LogUtils.loge("NewsDetailLauncher", e);
        }
    }
}
