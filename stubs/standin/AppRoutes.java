/*
 * Stand-in routes of the callshow account API that the app's start-up calls: device registration,
 * review-channel shield config, user, points, back award, feature config, tab list and the remote
 * config list. A device is known by phead.deviceId; it keeps the channel it first registered
 * with. A user is new on the first userInfo and not after; the new-user pop goes out on the
 * device's first feature config; first points go out once; the back
 * award is due when the last check is some days old. Fixed values come from
 * data/app-server.json.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class AppRoutes {

    private static final String API = "/callshow-account/api/";

    private AppRoutes() {
    }

    /** One device as the server knows it. */
    static final class Device {
        int originalChannel;
        String imei = "";
        boolean seen;
        long lastAwardCheck;
        int points;
        boolean firstPointsGiven;
        boolean popSent;
    }

    public static void register(StandInServer s) {
        JSONObject data;
        JSONObject user;
        try {
            data = new JSONObject(StandInServer.data("app-server.json"));
            user = data.getJSONObject("user");
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Device> devices = new ConcurrentHashMap<>();
        s.state.put("app.devices", devices);

        s.route(API + "user/setDeviceInfo", request -> {
            JSONObject head = request.json().optJSONObject("phead");
            String id = head == null ? "" : head.optString("deviceId");
            if (id.isEmpty()) {
                return error("no deviceId");
            }
            Device device = devices.computeIfAbsent(id, key -> {
                Device created = new Device();
                created.originalChannel = head.optInt("channel");
                return created;
            });
            String imei = request.json().optString("imei", head.optString("imei"));
            if (!imei.isEmpty()) {
                device.imei = imei;
            }
            return StandInServer.ok(new JSONObject().put("originalChannel", device.originalChannel));
        });

        s.route(API + "feature/shieldConfig", request -> {
            Device device = device(devices, request);
            if (device == null) {
                return error("device not registered");
            }
            JSONObject shield = data.getJSONObject("shieldConfig").optJSONObject(String.valueOf(device.originalChannel));
            return StandInServer.ok(new JSONObject()
                    .put("storeCheckHide", shield != null && shield.optBoolean("storeCheckHide"))
                    .put("advertShield", shield != null && shield.optBoolean("advertShield")));
        });

        s.route(API + "user/userInfo", request -> {
            Device device = device(devices, request);
            if (device == null) {
                return error("device not registered");
            }
            synchronized (device) {
                boolean isNew = !device.seen;
                device.seen = true;
                return StandInServer.ok(new JSONObject()
                        .put("isNew", isNew)
                        .put("showNewRedTips", isNew)
                        .put("todayPoint", device.firstPointsGiven ? user.getInt("newUserPoints") : 0)
                        .put("point", device.points));
            }
        });

        s.route(API + "video/point/info", request -> {
            Device device = device(devices, request);
            if (device == null) {
                return error("device not registered");
            }
            synchronized (device) {
                boolean first = !device.firstPointsGiven;
                if (first) {
                    device.firstPointsGiven = true;
                    device.points += user.getInt("newUserPoints");
                }
                return StandInServer.ok(new JSONObject()
                        .put("firstPoints", first ? user.getInt("newUserPoints") : 0)
                        .put("firstPoint", first)
                        .put("firstSetCallshow", first));
            }
        });

        s.route("/callshow-account/openapi/business/back_award", request -> {
            Device device = device(devices, request);
            if (device == null) {
                return error("device not registered");
            }
            if (request.json().optInt("type", -1) != 0) {
                return error("unknown award type");
            }
            synchronized (device) {
                long now = System.currentTimeMillis();
                boolean status = device.lastAwardCheck != 0
                        && now - device.lastAwardCheck >= TimeUnit.DAYS.toMillis(user.getInt("backAwardDays"));
                device.lastAwardCheck = now;
                if (status) {
                    device.points += user.getInt("backAwardPoints");
                }
                return StandInServer.ok(new JSONObject().put("status", status).put("point", device.points));
            }
        });

        s.route(API + "feature/config", request -> {
            Device device = device(devices, request);
            if (device == null) {
                return error("device not registered");
            }
            JSONObject feature = data.getJSONObject("feature");
            boolean pop;
            synchronized (device) {
                pop = !device.popSent;
                device.popSent = true;
            }
            return StandInServer.ok(new JSONObject()
                    .put("newUserRedEnvelopePop", new JSONObject().put("pop", pop))
                    .put("ringSetAdSwitch", feature.getBoolean("ringSetAdSwitch"))
                    .put("ringSearchAdSwitch", feature.getBoolean("ringSearchAdSwitch")));
        });

        s.route(API + "app/tab/list", request -> {
            JSONArray tabs = data.getJSONObject("tabs").optJSONArray(request.json().optString("tabType"));
            return StandInServer.ok(new JSONObject().put("mainTab", tabs == null ? new JSONArray() : tabs));
        });

        s.route(API + "sys/confList", request -> {
            JSONArray keys = request.json().optJSONArray("keyList");
            if (keys == null) {
                return error("no keyList");
            }
            JSONObject config = data.getJSONObject("config");
            JSONObject answer = new JSONObject();
            for (int i = 0; i < keys.length(); i++) {
                String key = keys.getString(i);
                if (config.has(key)) {
                    answer.put(key, config.get(key));
                }
            }
            return StandInServer.ok(answer);
        });
    }

    /** The registered device that sent the request, or null. */
    static Device device(Map<String, Device> devices, StandInServer.Request request) {
        JSONObject head = request.json().optJSONObject("phead");
        return head == null ? null : devices.get(head.optString("deviceId"));
    }

    private static JSONObject error(String msg) throws Exception {
        return new JSONObject().put("resultCode", 0).put("code", 400).put("msg", msg);
    }
}
