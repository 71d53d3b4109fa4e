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
        // SDK config: the data file's, with any values a test put in state "core.sdkConfig"
        s.route("/scenead_core_service/api/sdkConfig/", request -> {
            JSONObject sdkConfig = config().getJSONObject("sdkConfig");
            Object override = s.state.get("core.sdkConfig");
            if (override instanceof JSONObject) {
                for (java.util.Iterator<String> keys = ((JSONObject) override).keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    sdkConfig.put(key, ((JSONObject) override).get(key));
                }
            }
            return StandInServer.ok(sdkConfig);
        });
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
