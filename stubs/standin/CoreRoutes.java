/*
 * Stand-in routes of the scene ad SDK's own services (scenead_core_service): statistics upload
 * and the reward request. Answers are computed from the request and the server state.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CoreRoutes {

    private CoreRoutes() {
    }

    private static JSONObject config() throws Exception {
        return new JSONObject(StandInServer.data("core-config.json"));
    }

    @SuppressWarnings("unchecked")
    private static java.util.Set<String> logouts(StandInServer s) {
        return (java.util.Set<String>) s.state.computeIfAbsent("core.logouts",
                k -> java.util.concurrent.ConcurrentHashMap.newKeySet());
    }

    private static JSONObject section(StandInServer s, String name) throws Exception {
        JSONObject section = config().getJSONObject(name);
        Object override = s.state.get("core." + name);
        if (override instanceof JSONObject) {
            for (java.util.Iterator<String> keys = ((JSONObject) override).keys(); keys.hasNext(); ) {
                String key = keys.next();
                section.put(key, ((JSONObject) override).get(key));
            }
        }
        return section;
    }

    private static JSONObject error(String msg) throws Exception {
        return new JSONObject().put("resultCode", 0).put("msg", msg);
    }

    /** The user's coins, starting from the data file's startCoin. */
    private static synchronized int addCoin(StandInServer s, int add) throws Exception {
        int coin = (Integer) s.state.computeIfAbsent("core.coin", k -> {
            try {
                return config().getInt("startCoin");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }) + add;
        s.state.put("core.coin", coin);
        if (add > 0) {
            s.state.merge("core.coinTotal", add, (a, b) -> (Integer) a + (Integer) b);
        }
        return coin;
    }

    private static JSONObject userCoin(StandInServer s, int coin) throws Exception {
        return new JSONObject().put("coin", coin).put("totalCoin", s.state.getOrDefault("core.coinTotal", 0));
    }

    public static void register(StandInServer s) {
        s.state.put("core.events", new JSONArray());
        // configs: the data file's section, with any values a test put in state "core.<section>"
        s.route("/scenead_core_service/api/sdkConfig/", request -> StandInServer.ok(section(s, "sdkConfig")));
        s.route("/scenead_core_service/api/installReminder/config",
                request -> StandInServer.ok(section(s, "installReminder")));
        s.route("/scenead_core_service/api/guide/config", request -> StandInServer.ok(section(s, "guide")));
        s.route("/scenead_core_service/api/guide/installReward/config",
                request -> StandInServer.ok(section(s, "installReward")));
        // account closing: the agreement page closes the device's account, status tells it, restore reopens it
        s.route("/scenead_core_service/api/user/logout", request -> {
            String device = request.json().optString("deviceId");
            if (device.isEmpty()) {
                return error("no deviceId");
            }
            logouts(s).add(device);
            return StandInServer.ok(new JSONObject().put("logout", true));
        });
        s.route("/scenead_core_service/api/user/logout/status", request ->
                StandInServer.ok(new JSONObject().put("logout", logouts(s).contains(request.query.get("deviceId")))));
        s.route("/scenead_core_service/api/user/logout/restore", request -> {
            if (!logouts(s).remove(request.json().optString("deviceId"))) {
                return error("account is not closed");
            }
            return StandInServer.ok(new JSONObject().put("logout", false));
        });
        // the SDK's web pages: a plain page naming what was asked
        s.route("/scenead-frontend/*", request -> "<html><body><h1>" + request.path.substring("/scenead-frontend/".length())
                + "</h1><p>" + request.query + "</p></body></html>");
        // the user's coins
        s.route("/scenead_core_service/api/coin/userInfo", request ->
                StandInServer.ok(new JSONObject().put("userCoin", userCoin(s, addCoin(s, 0)))));
        // a coin task: the data file's reward for the task id is added to the user's coins
        s.route("/scenead_core_service/api/coin/task/report", request -> {
            JSONObject body = request.json();
            JSONObject rewards = config().getJSONObject("taskRewards");
            String id = String.valueOf(body.optInt("id", -1));
            if (!rewards.has(id)) {
                return error("unknown task " + id);
            }
            int reward = rewards.getInt(id);
            int coin = addCoin(s, reward);
            long detailId = ((Number) s.state.merge("core.coinDetailId", 1L, (a, b) -> (Long) a + (Long) b)).longValue();
            return StandInServer.ok(new JSONObject()
                    .put("userCoin", userCoin(s, coin))
                    .put("userCoinDetail", new JSONObject().put("id", detailId).put("operateCoin", reward)
                            .put("businessType", body.optInt("eventType")))
                    .put("doubleBusinessType", config().getInt("doubleBusinessType")));
        });
        // rewarded-ad award: the data file's stimulateCoin is added to the user's coins
        s.route("/scenead_core_service/api/adStimulate", request -> {
            int award = config().getInt("stimulateCoin");
            int coin = addCoin(s, award);
            return StandInServer.ok(new JSONObject().put("awardCoin", award).put("userCoin", coin));
        });
        // statistics: keeps each event; answers how many were received so far
        s.route("/scenead_core_service/api/statistics/upload", request -> {
            JSONObject event = request.json();
            if (!event.has("event")) {
                return new JSONObject().put("resultCode", 0).put("msg", "no event");
            }
            JSONArray events = (JSONArray) s.state.get("core.events");
            synchronized (events) {
                events.put(event);
                return StandInServer.ok(new JSONObject().put("received", events.length()));
            }
        });
    }
}
