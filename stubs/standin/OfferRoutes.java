/*
 * Stand-in server routes for the app offers (the offer-list service and the APK/icon downloads that
 * can't be had here): the offer list of data/offer-apps.json with download and icon URLs on this
 * server, each offered APK as a zip the server builds for the package, and each icon as a PNG in
 * the app's colour.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class OfferRoutes {

    private static final String APK = "/offer/apk/";
    private static final String ICON = "/offer/icon/";

    public static void register(StandInServer s) {
        s.route("/commerce_distributed_service/api/dist/drainageIndex", request -> offerList(s, request));
        // the offer wall (SceneAdSdk's task list): the page calls the app through its bridge
        // appOffer.handle(JSON: action appInfo, download, cancel, install, open, settings or report),
        // and the app passes each offer event back to the page's onWebPageMessage(type, msg)
        s.route("/scenead-frontend/export-quantity/task-list", request -> "<html><head><meta charset=\"utf-8\"></head>"
                + "<body><h1>task-list</h1><ul id=\"events\"></ul><script>"
                + "function onWebPageMessage(type, msg) { var item = document.createElement('li');"
                + " item.textContent = type + ' ' + msg; document.getElementById('events').appendChild(item); }"
                + "appOffer.handle(JSON.stringify({action: 'appInfo'}));"
                + "</script></body></html>");
        s.route(APK + "*", request -> apk(app(request.path.substring(APK.length()).replaceAll("\\.apk$", ""))));
        s.route(ICON + "*", request -> icon(request.path.substring(ICON.length()).replaceAll("\\.png$", "")));
    }

    /** The offered apps; a caller seen for the first time (by its device id) is a new user. */
    private static Object offerList(StandInServer s, StandInServer.Request request) throws Exception {
        JSONObject data = new JSONObject(StandInServer.data("offer-apps.json"));
        JSONArray list = new JSONArray();
        JSONArray apps = data.getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            String pkg = app.getString("packageName");
            list.put(new JSONObject()
                    .put("packageName", pkg)
                    .put("manufacturerDirect", app.getString("manufacturerDirect"))
                    .put("subPrdId", app.getString("subPrdId"))
                    .put("downloadUrl", s.baseUrl() + APK + pkg + ".apk")
                    .put("icon", s.baseUrl() + ICON + pkg + ".png"));
        }
        @SuppressWarnings("unchecked")
        Set<String> users = (Set<String>) s.state.computeIfAbsent("offer.users", k -> ConcurrentHashMap.newKeySet());
        boolean newUser = users.add(device(request));
        return StandInServer.ok(new JSONObject()
                .put("appRuleConfigList", list)
                .put("baseMapUrl", s.baseUrl() + data.getString("baseMap"))
                .put("userInfoResponse", new JSONObject().put("newUser", newUser)));
    }

    private static String device(StandInServer.Request request) {
        JSONObject phead = request.json().optJSONObject("phead");
        return phead != null ? phead.optString("deviceId") : String.valueOf(request.headers.get("user-agent"));
    }

    private static JSONObject app(String pkg) throws Exception {
        JSONArray apps = new JSONObject(StandInServer.data("offer-apps.json")).getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) {
            if (apps.getJSONObject(i).getString("packageName").equals(pkg)) {
                return apps.getJSONObject(i);
            }
        }
        throw new IllegalArgumentException("no offered app " + pkg);
    }

    /** An APK-shaped zip of about the app's apkSize: a manifest naming the package and a filler dex. */
    private static byte[] apk(JSONObject app) throws Exception {
        String pkg = app.getString("packageName");
        byte[] dex = new byte[app.getInt("apkSize")];
        new Random(pkg.hashCode()).nextBytes(dex);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"" + pkg + "\"/>").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(dex);
        }
        return out.toByteArray();
    }

    /** A 96x96 PNG in the app's colour (the base map is grey). */
    private static byte[] icon(String name) throws Exception {
        Color color = name.equals("basemap") ? Color.LIGHT_GRAY : Color.decode(app(name).getString("color"));
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
