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

    public static void register(StandInServer s) {
        s.state.put("core.events", new JSONArray());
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
