/*
 * Builds the lock page's content from an inflated layout and keeps the clock and battery text
 * current through callbacks from its host. Touches on the content go to a ScrollTouchHandler. The
 * handler reads the swipe views and limits through the IScrollView methods here and reports
 * finished swipes back to onScrollAction. onScrollAction sets a message on the LockScreenDisplay
 * and then acts on it or on the extra image view.
 */
package com.obraren.sceneadsdk.lockscreen.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import unnamed.LockScreenController;
import unnamed.LockScreenDisplay;
import unnamed.LockScreenManager;
import unnamed.ScrollTouchHandler;

/**
 * 锁屏内容视图: clock, date, battery, the extra image and the two function buttons. Swiping the
 * content out to the right unlocks; swiping up from the left button opens the settings, from
 * the right button the welfare entrance.
 */
public class BaseLockScreenView extends FrameLayout implements IScrollView {

    private final LockScreenDisplay display;
    private final View content;
    private final View leftView;
    private final View rightView;
    private final TextView timeText;
    private final TextView dateText;
    private final TextView batteryText;
    private final ExtraDisplayView extraDisplayView;

    @SuppressLint("ClickableViewAccessibility")
    public BaseLockScreenView(Context context, LockScreenDisplay display) {
        super(context);
        this.display = display;
        LayoutInflater.from(context).inflate(R.layout.lockersdk_lock_screen_view, this, true);
        content = findViewById(R.id.lock_screen_view_content);
        leftView = findViewById(R.id.lock_screen_view_btn_left);
        rightView = findViewById(R.id.lock_screen_view_btn_right);
        timeText = findViewById(R.id.lock_screen_view_tv_time);
        dateText = findViewById(R.id.lock_screen_view_tv_date);
        batteryText = findViewById(R.id.lock_screen_view_tv_battery);
        extraDisplayView = findViewById(R.id.lock_screen_view_extra);
        // The right swipe button shows only when the controller's welfare entrance flag is on.
        rightView.setVisibility(LockScreenManager.getController().isWelfareEntrance() ? VISIBLE : GONE);

        // The touch listener forwards every event on the content to the handler. The handler gets
        // this view as its IScrollView.
        final ScrollTouchHandler touchHandler = new ScrollTouchHandler(this);
        content.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return touchHandler.onTouch(v, event);
            }
        });
        // Fills the clock and battery at once, so the page is not blank before the first tick or
        // battery callback.
        updateTime();
        updateBattery();
    }

    public void onScreenOn() {
        updateTime();
    }

    public void onTimeTick() {
        updateTime();
    }

    public void onBatteryChanged() {
        updateBattery();
    }

    public void onPowerDisconnected() {
        updateBattery();
    }

    /**
     * Refreshes both values, since time and battery may have changed while the page was away.
     */
    public void onResume() {
        updateTime();
        updateBattery();
        display.setMessage("锁屏展示");
    }

    public void onDestroy() {
        // Stops any swipe animation still running on the content.
        content.clearAnimation();
    }

    private void updateTime() {
        long now = System.currentTimeMillis();
        // Uses a 24-hour clock, for example 09:05. Locale.CHINA gives Chinese names on the date
        // line, such as "05月12日 星期一".
        timeText.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(now));
        dateText.setText(new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA).format(now));
    }

    /** Level and charging state come from the controller, fed by the page's battery receiver. */
    private void updateBattery() {
        LockScreenController controller = LockScreenManager.getController();
        String state = "";
        if (controller.isCharging()) {
            // Stage 2 gives "已充满 ", stage 1 gives "即将充满 ", and any other stage gives "充电中 ". When
            // not charging there is no prefix. For example, charging at stage 1 and level 80 reads
            // "即将充满 80%".
            state = controller.getChargeStage() == 2 ? "已充满 " : controller.getChargeStage() == 1 ? "即将充满 " : "充电中 ";
        }
        batteryText.setText(state + controller.getBatteryLevel() + "%");
    }

    @Override
    public View getScrollLeftView() {
        return leftView;
    }

    @Override
    public View getScrollRightView() {
        return rightView;
    }

    @Override
    public boolean canScroll() {
        // Swipes are allowed only while this view is attached to a window.
        return isAttachedToWindow();
    }

    @Override
    public View getScrollView() {
        return content;
    }

    @Override
    public void onScrollAction(int action) {
        // The action numbers follow IScrollView. Action 0 (up from the left button) sets the
        // settings message and calls dismiss(). Action 1 (up from the right button) opens the
        // extra view's pending skip. Action 2 (out to the right) sets the close message and calls
        // show(). Any other value is ignored.
        switch (action) {
            case 0:
                display.setMessage("进入锁屏设置");
                display.dismiss();
                break;
            case 1:
                display.setMessage("点击赚现金");
                extraDisplayView.openPendingSkip();
                break;
            case 2:
                display.setMessage("锁屏关闭");
                display.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void startScrollAnimation(Animation animation) {
        // Animates the content, the same view that receives the touches.
        content.startAnimation(animation);
    }
}
