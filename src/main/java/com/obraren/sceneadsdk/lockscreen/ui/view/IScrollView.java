package com.obraren.sceneadsdk.lockscreen.ui.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * 可滑动的锁屏视图: what ScrollTouchHandler moves and tells about a finished swipe.
 */
public interface IScrollView {

    /** The view a swipe up may start from on the left, or null. */
    View getScrollLeftView();

    /** The view a swipe up may start from on the right, or null. */
    View getScrollRightView();

    boolean canScroll();

    /** The view whose size bounds the swipes. */
    View getScrollView();

    /** 0: swiped up from the left view, 1: from the right view, 2: swiped out to the right. */
    void onScrollAction(int action);

    void startScrollAnimation(Animation animation);
}
