/*
 * Stand-in routes of the outside-scene config service (callshow-account osa/listV2), which can't be
 * had here. The answer is computed from the request: the sign must be md5("YOUR_SIGN_SALT" +
 * timestamp) and phead must carry channel and prdid; the channel decides open/closed, and the
 * config and package priority list come from data/xmoss-config.json. The server counts the config
 * requests of each device (state "xmoss.requests").
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class XmossRoutes {

    private XmossRoutes() {
    }

    public static void register(StandInServer s) {
        Map<String, Integer> requests = new ConcurrentHashMap<>();
        s.state.put("xmoss.requests", requests);
        s.route("/callshow-account/api/osa/listV2", request -> {
            JSONObject body = request.json();
            JSONObject phead = body.optJSONObject("phead");
            String timestamp = body.optString("timestamp");
            if (!"POST".equals(request.method) || phead == null || timestamp.isEmpty()
                    || !md5("YOUR_SIGN_SALT" + timestamp).equals(body.optString("sign"))) {
                return new JSONObject().put("code", 401).put("message", "bad sign").put("failure", true);
            }
            String channel = phead.optString("channel");
            if (channel.isEmpty() || phead.optString("prdid").isEmpty()) {
                return new JSONObject().put("code", 400).put("message", "no channel or prdid").put("failure", true);
            }
            requests.merge(phead.optString("phoneid"), 1, Integer::sum);
            JSONObject config = new JSONObject(StandInServer.data("xmoss-config.json"));
            boolean open = !config.getJSONArray("closedChannels").toString().contains("\"" + channel + "\"");
            JSONArray priority = config.getJSONArray("priority");
            JSONObject data = new JSONObject()
                    .put("open", open)
                    .put("pg", Base64.getEncoder().encodeToString(priority.toString().getBytes(StandardCharsets.UTF_8)))
                    .put("osaConfig", config.getJSONObject("osaConfig"));
            return new JSONObject().put("code", 200).put("message", "success").put("status", 1)
                    .put("failure", false).put("data", data);
        });
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
