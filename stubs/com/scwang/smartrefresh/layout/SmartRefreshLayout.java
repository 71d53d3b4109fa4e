/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served here): a pull-to-refresh
 * container with only the members the lock-screen news page calls. Pulling the content down past
 * a threshold while it is at its top starts a refresh.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Moves only its first child, setting its translationY to half the pull distance, and draws no
 * refresh header, whereas the library lays out a header view above the content; in this stub a
 * pull starts a refresh once that half reaches 60 dp.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets the refresh listener (null removes it). */
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Turns pull-to-refresh on or off. */
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        refreshEnabled = enabled;
        return this;
    }

    /** Ends the refresh in progress and puts the content back. */
    public SmartRefreshLayout finishRefresh() {
        // Puts the content back at once with no animation, unlike the library, which animates the
        // header closed.
        refreshing = false;
        setContentOffset(0);
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private View content() {
        return getChildCount() == 0 ? null : getChildAt(0);
    }

    private boolean canPull() {
        View content = content();
        return refreshEnabled && !refreshing && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && canPull()
                && event.getY() - downY > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (dragging || (canPull() && event.getY() - downY > touchSlop)) {
                    dragging = true;
                    setContentOffset(Math.max(0, (event.getY() - downY) / 2));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pulledEnough = dragging && (event.getY() - downY) / 2 >= threshold();
                dragging = false;
                if (pulledEnough && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    setContentOffset(threshold());
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else {
                    setContentOffset(0);
                }
                return true;
            default:
                return false;
        }
    }

    private float threshold() {
        return 60 * getResources().getDisplayMetrics().density;
    }

    private void setContentOffset(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }
}
