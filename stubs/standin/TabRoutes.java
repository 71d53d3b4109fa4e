/*
 * Stand-in routes of the callshow account API behind the main tabs: the theme lists (a category's
 * themes, or the recommended ones, paged), the web pages the app opens (tab page, user treaty,
 * privacy policy, FAQ, share pages), feedback and local video uploads. Answers are computed from
 * the request, the server state and data/tab-themes.json, data/tab-pages.json.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TabRoutes {

    private TabRoutes() {
    }

    public static void register(StandInServer s) throws org.json.JSONException {
        JSONObject themes = new JSONObject(StandInServer.data("tab-themes.json"));
        JSONObject pages = new JSONObject(StandInServer.data("tab-pages.json"));
        s.state.put("tab.feedback", new JSONArray());
        s.state.put("tab.uploads", new JSONArray());

        // theme list: the themes of classifyId (or the recommended ones), one page of pageSize
        s.route("/callshow-account/api/theme/list", request -> {
            JSONObject body = request.json();
            String base = base(request);
            boolean recommend = body.optBoolean("recommend");
            String classifyId = body.optString("classifyId", "");
            int pageNo = Math.max(1, body.optInt("pageNo", 1));
            int pageSize = Math.max(1, body.optInt("pageSize", 10));
            JSONArray all = themes.getJSONArray("themes");
            JSONArray matching = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject theme = all.getJSONObject(i);
                if (recommend ? theme.optBoolean("recommend") : classifyId.equals(theme.optString("classifyId"))) {
                    matching.put(theme);
                }
            }
            JSONArray list = new JSONArray();
            int from = (pageNo - 1) * pageSize;
            for (int i = from; i < Math.min(matching.length(), from + pageSize); i++) {
                JSONObject theme = matching.getJSONObject(i);
                String id = theme.getString("id");
                list.put(new JSONObject()
                        .put("id", id)
                        .put("title", theme.getString("title"))
                        .put("author", theme.getString("author"))
                        .put("likeCount", theme.getInt("likeCount"))
                        .put("videoUrl", base + "callshow-account/video/" + id + ".mp4")
                        .put("shareUrl", base + "callshow-account/h5/share?id=" + id));
            }
            return StandInServer.ok(new JSONObject().put("list", list).put("pageNo", pageNo)
                    .put("hasMore", from + pageSize < matching.length()));
        });

        // web pages: /callshow-account/h5/<name>, from the page texts (a share page names its theme)
        s.route("/callshow-account/h5/*", request -> {
            String name = request.path.substring("/callshow-account/h5/".length());
            JSONObject page = pages.optJSONObject(name);
            if (page == null) {
                return new JSONObject().put("code", 404).put("msg", "no page " + name);
            }
            String text = page.getString("body");
            if (request.query.containsKey("id")) {
                text = text + " " + request.query.get("id");
            }
            return "<html><head><meta charset=\"utf-8\"><title>" + page.getString("title") + "</title></head>"
                    + "<body><h2>" + page.getString("title") + "</h2><p>" + text + "</p></body></html>";
        });

        // feedback: kept in order; an empty text is refused
        s.route("/callshow-account/api/feedback/add", request -> {
            String content = request.json().optString("content", "").trim();
            if (content.isEmpty()) {
                return new JSONObject().put("code", 400).put("msg", "反馈内容为空");
            }
            JSONArray feedback = (JSONArray) s.state.get("tab.feedback");
            synchronized (feedback) {
                feedback.put(content);
                return StandInServer.ok(new JSONObject().put("id", feedback.length()));
            }
        });

        // local video upload: the file's name and size are recorded; the upload waits for review
        s.route("/callshow-account/api/video/upload", request -> {
            JSONObject body = request.json();
            String fileName = body.optString("fileName", "");
            long size = body.optLong("size", -1);
            if (fileName.isEmpty() || size <= 0) {
                return new JSONObject().put("code", 400).put("msg", "没有视频");
            }
            JSONArray uploads = (JSONArray) s.state.get("tab.uploads");
            synchronized (uploads) {
                uploads.put(new JSONObject().put("fileName", fileName).put("size", size));
                return StandInServer.ok(new JSONObject().put("id", uploads.length()).put("status", "审核中"));
            }
        });
    }

    /** The server's own base URL as the client reached it, ending with "/". */
    private static String base(StandInServer.Request request) {
        String host = request.headers.get("host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/";
    }
}
