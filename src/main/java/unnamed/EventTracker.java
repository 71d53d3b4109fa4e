package unnamed;

/**
 * Click events of the "mine" page; they go out as StatisticsUtil click events.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void track(String page, String element, String extra) {
        StatisticsUtil.trackClick(page, element, extra);
    }
}
