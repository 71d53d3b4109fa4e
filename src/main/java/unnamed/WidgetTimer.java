package unnamed;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

/**
 * Counts how long a page is watched: running between start()/resume() and pause(), shown each
 * second in the floating widget over the page; finish(true) reports the watched time and starts
 * over.
 */
public class WidgetTimer {

    private static final long TICK = 1000L;

    private final Fragment fragment;
    private final String name;
    private long watchedMillis;
    private long runningSince;
    private boolean running;
    private TextView widget;
    private final Runnable tick = this::tick;

    public WidgetTimer(Fragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        runningSince = SystemClock.elapsedRealtime();
        tick();
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (!running) {
            return;
        }
        watchedMillis += SystemClock.elapsedRealtime() - runningSince;
        running = false;
        UiThreadRunner.removeCallbacks(tick);
    }

    /** Ends this watch: with report the watched seconds are tracked; the count starts over. */
    public void finish(boolean report) {
        pause();
        if (report) {
            Analytics.track(name, "观看时长", String.valueOf(getWatchedSeconds()));
        }
        watchedMillis = 0;
    }

    public long getWatchedSeconds() {
        long millis = watchedMillis + (running ? SystemClock.elapsedRealtime() - runningSince : 0);
        return millis / 1000;
    }

    private void tick() {
        attachWidget();
        long seconds = getWatchedSeconds();
        WidgetController.setText(String.format(Locale.CHINA, "%s %02d:%02d", name, seconds / 60, seconds % 60));
        if (running) {
            UiThreadRunner.removeCallbacks(tick);
            UiThreadRunner.postDelayed(tick, TICK);
        }
    }

    /** Puts the widget on the page once the page's view is there. */
    private void attachWidget() {
        View root = fragment.getView();
        if (widget != null && widget.getParent() == root) {
            return;
        }
        if (!(root instanceof FrameLayout)) {
            return;
        }
        widget = new TextView(root.getContext());
        widget.setTextColor(Color.WHITE);
        widget.setBackgroundColor(0xCC000000);
        widget.setPadding(24, 12, 24, 12);
        widget.setElevation(16f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        ((FrameLayout) root).addView(widget, params);
        WidgetController.attach(widget);
    }
}
