/*
 * Stand-in server routes for the ad services that can't be had here: the position config of
 * each ad slot (data/ad-positions.json) and the ad delivery of the ad SDK stand-ins (GDT, Baidu,
 * CSJ: data/ad-inventory.json). A position id the inventory doesn't hold, or one put in the
 * server state's set NO_FILL, gets "no ad".
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class AdRoutes {

    /** Server state key: the Set of position ids that have no ad to give at the moment. */
    public static final String NO_FILL = "ad.nofill";
    private static final String AD = "/standin/ad/";
    private static final String IMAGE = "/standin/adimage/";

    public static void register(StandInServer s) {
        s.route("/scenead_core_service/api/ad/positionConfig", AdRoutes::positionConfig);
        s.route(AD + "*", request -> ad(s, request));
        s.route(IMAGE + "*", request -> image(request.path.substring(IMAGE.length())));
    }

    /** The slot's sources in order; an unknown slot has none. */
    private static Object positionConfig(StandInServer.Request request) throws Exception {
        String sceneAdId = request.json().optString("sceneAdId", request.query.getOrDefault("sceneAdId", ""));
        JSONObject slot = new JSONObject(StandInServer.data("ad-positions.json")).optJSONObject(sceneAdId);
        JSONObject config = new JSONObject().put("sceneAdId", sceneAdId);
        config.put("concurrentNumber", slot != null ? slot.optInt("concurrentNumber", 1) : 1);
        config.put("adConfig", slot != null ? slot.getJSONArray("adConfig") : new JSONArray());
        return StandInServer.ok(config);
    }

    /** The ad of a platform's position id, counted as one more request of that position. */
    private static Object ad(StandInServer s, StandInServer.Request request) throws Exception {
        String platform = request.path.substring(AD.length());
        String positionId = request.query.getOrDefault("id", "");
        JSONObject inventory = new JSONObject(StandInServer.data("ad-inventory.json")).optJSONObject(platform);
        JSONObject ad = inventory != null ? inventory.optJSONObject(positionId) : null;
        if (ad == null || ((Set<?>) s.state.getOrDefault(NO_FILL, Collections.emptySet())).contains(positionId)) {
            return new JSONObject().put("code", 5004).put("msg", "no ad for " + platform + " position " + positionId);
        }
        @SuppressWarnings("unchecked")
        Map<String, AtomicInteger> counts = (Map<String, AtomicInteger>) s.state.computeIfAbsent("ad.requests", k -> new ConcurrentHashMap<>());
        int n = counts.computeIfAbsent(platform + ":" + positionId, k -> new AtomicInteger()).incrementAndGet();
        JSONArray images = new JSONArray();
        JSONArray names = ad.optJSONArray("images");
        for (int i = 0; names != null && i < names.length(); i++) {
            images.put(s.baseUrl() + IMAGE + names.getString(i));
        }
        return new JSONObject().put("code", 0).put("ad", new JSONObject(ad.toString())
                .put("id", platform + "-" + positionId + "-" + n)
                .put("images", images));
    }

    /** An ad image: a PNG in a colour of its own name. */
    private static byte[] image(String name) throws Exception {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
