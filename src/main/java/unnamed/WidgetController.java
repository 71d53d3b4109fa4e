package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * The floating watch-time widget over the short-video page: WidgetTimer puts it in place and
 * writes its time; show() and hide() follow the page's visibility.
 */
public final class WidgetController {

    private static TextView widget;
    private static boolean shown;

    private WidgetController() {
    }

    static void attach(TextView view) {
        widget = view;
        widget.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    static void detach(TextView view) {
        if (widget == view) {
            widget = null;
        }
    }

    static void setText(CharSequence text) {
        if (widget != null) {
            widget.setText(text);
        }
    }

    public static void show() {
        shown = true;
        if (widget != null) {
            widget.setVisibility(View.VISIBLE);
        }
    }

    public static void hide() {
        shown = false;
        if (widget != null) {
            widget.setVisibility(View.GONE);
        }
    }

    public static boolean isShown() {
        return widget != null && widget.getVisibility() == View.VISIBLE;
    }
}
