package unnamed;

/**
 * Click and action events of the theme pages; they go out as StatisticsUtil click events.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void track(String page, String element, String extra) {
        StatisticsUtil.trackClick(page, element, extra);
    }
}
