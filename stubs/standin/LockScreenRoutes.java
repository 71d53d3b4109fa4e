/*
 * Stand-in routes of the lock-screen module's back ends: the lock-screen priority list and the
 * user's switch (scenead_core_service), the drink-water reminder shown as the lock page's extra
 * image (scenead_activity_service) and the news feed with its guide coins (scenead_news_service).
 * Answers are computed from the request, the server state and the lockscreen-*.json data files.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalTime;

import javax.imageio.ImageIO;

public final class LockScreenRoutes {

    private LockScreenRoutes() {
    }

    public static void register(StandInServer s) {
        // priority list of the apps that carry a lock screen; the highest priority first
        s.route("/scenead_core_service/api/lockScreenAd/priority", request -> {
            JSONArray items = new JSONArray(StandInServer.data("lockscreen-priority.json"));
            return StandInServer.ok(new JSONObject().put("prioritys", items));
        });
        // the user's lock switch: kept per device and echoed back
        s.route("/scenead_core_service/api/lockScreenAd/modifyStatus", request -> {
            JSONObject body = request.json();
            if (!body.has("openAd")) {
                return new JSONObject().put("resultCode", 0).put("msg", "openAd missing");
            }
            s.state.put("lockscreen.openAd", body.getBoolean("openAd"));
            return StandInServer.ok(new JSONObject().put("openAd", body.getBoolean("openAd")));
        });
        // the drink-water reminder of the time range the request falls in
        s.route("/scenead_activity_service/api/ad/drink/config", request -> {
            JSONArray ranges = new JSONArray(StandInServer.data("lockscreen-drink.json"));
            LocalTime now = LocalTime.now();
            for (int i = 0; i < ranges.length(); i++) {
                JSONObject range = ranges.getJSONObject(i);
                String[] bounds = range.getString("timeRangeStr").split("-");
                if (now.compareTo(time(bounds[0])) >= 0 && (bounds[1].equals("24:00") || now.isBefore(time(bounds[1])))) {
                    JSONObject param = new JSONObject().put("htmlUrl", s.baseUrl() + "/scenead_activity_service/drink/" + i)
                            .put("withHead", true).put("title", range.getString("title"));
                    return StandInServer.ok(new JSONObject()
                            .put("timeRangeStr", range.getString("timeRangeStr"))
                            .put("imgLink", s.baseUrl() + "/scenead_activity_service/img/drink_" + i + ".png")
                            .put("skipProtocol", new JSONObject().put("type", "webview").put("param", param).toString()));
                }
            }
            return StandInServer.ok(new JSONObject());
        });
        // the reminder's picture: a plain square, its shade set by the time range
        s.route("/scenead_activity_service/img/*", request -> {
            int index = Integer.parseInt(request.path.replaceAll("\\D", ""));
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(40, 120 + index * 20, 220));
            g.fillRect(0, 0, 96, 96);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        });
        // one page of the feed: news after newsId, an ad row, and a guide-coin row while coins are left
        s.route("/scenead_news_service/api/news/list", request -> {
            JSONObject body = request.json();
            JSONObject news = new JSONObject(StandInServer.data("lockscreen-news.json"));
            JSONArray articles = news.getJSONArray("articles");
            int newsId = body.optInt("page", 1) == 1 ? 0 : body.optInt("newsId");
            int limit = news.getInt("guideCoinLimit");
            int coins = guideCoins(s);
            JSONArray rows = new JSONArray();
            for (int id = newsId + 1; id <= articles.length() && rows.length() < news.getInt("pageSize"); id++) {
                JSONObject article = articles.getJSONObject(id - 1);
                rows.put(new JSONObject().put("id", id).put("type", 0).put("title", article.getString("title"))
                        .put("source", article.getString("source"))
                        .put("url", s.baseUrl() + "/scenead_news_service/article/" + id));
                if (rows.length() == 3) {
                    JSONObject ad = news.getJSONObject("ad");
                    rows.put(new JSONObject().put("type", 1).put("newsAdInfo", new JSONObject()
                            .put("title", ad.getString("title"))
                            .put("launchParams", String.format(ad.getString("launchParams"), s.baseUrl()))));
                }
                if (rows.length() == 1 && coins < limit) {
                    rows.put(new JSONObject().put("type", 3)
                            .put("title", news.getString("guideCoinTitle") + (limit - coins) + "次"));
                }
            }
            return StandInServer.ok(new JSONObject().put("data", rows)
                    .put("guideCoinCount", coins).put("guideCoinLimit", limit));
        });
        // a guide coin: paid while today's coins are not used up
        s.route("/scenead_news_service/api/news/guideCoin", request -> {
            JSONObject news = new JSONObject(StandInServer.data("lockscreen-news.json"));
            int limit = news.getInt("guideCoinLimit");
            synchronized (s.state) {
                int coins = guideCoins(s);
                if (coins >= limit) {
                    return new JSONObject().put("resultCode", 0).put("msg", "今日引导金币已领完");
                }
                s.state.put("lockscreen.guideCoins", ++coins);
                JSONObject detail = new JSONObject().put("id", 1000 + coins)
                        .put("operateCoin", news.getInt("guideCoinReward")).put("businessType", 37);
                return StandInServer.ok(new JSONObject().put("userCoinDetail", detail).put("doubleBusinessType", 38)
                        .put("guideCoinCount", coins).put("guideCoinLimit", limit));
            }
        });
    }

    private static int guideCoins(StandInServer s) {
        Object coins = s.state.get("lockscreen.guideCoins");
        return coins == null ? 0 : (Integer) coins;
    }

    private static LocalTime time(String text) {
        return LocalTime.parse(text.length() == 4 ? "0" + text : text);
    }
}
