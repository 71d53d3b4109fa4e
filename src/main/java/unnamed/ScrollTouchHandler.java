/*
 * Turns touch events on a lock-screen scroll view into drags and settle animations through a small
 * state machine of idle, horizontal drag, vertical drag and animating. A rightward drag past the
 * touch slop scrolls the content sideways; an upward drag scrolls it up, but only when the press
 * began on the left or right function view. On release, an offset under one third of the view's
 * width or height animates back to zero, otherwise to the full size, and full animations report an
 * action to the IScrollView. Events are swallowed while an animation runs.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.lockscreen.ui.view.IScrollView;

/** 提供锁屏滑动屏幕时的基本交互，业务无关 */
public class ScrollTouchHandler {

  private final IScrollView scrollView;

  /**
   * Also the state after every release and after each animation ends; a release while still idle
   * is treated as a tap.
   */
  private static final int STATE_IDLE = 0;
  /** 正在水平滚动 */
  private static final int STATE_HORIZONTAL = 1;
  /** 正在垂直滚动 */
  private static final int STATE_VERTICAL = 2;
  /** 滚动的动画进行中 */
  private static final int STATE_ANIMATING = 3;

  private int state = STATE_IDLE;

  /**
   * 判断是否触发滑动的边界值
   */
  private static final float SWIPE_THRESHOLD = 0.33333334F;

  /**
   * Duration for a full width or height; shorter travel is scaled in proportion, so half the
   * distance takes 500 ms.
   */
  private static final int SCROLL_DURATION_MS = 1000; // 滑动动画时间, 值越大时间越长

  private float downX;
  private float downY;
  /**
   * Taken where a drag is recognised rather than at the press, so offsets exclude the slop
   * distance already moved.
   */
  private float dragStartX;
  private float dragStartY;
  private float offsetX;
  private float offsetY;

  /**
   * Pixel distance the view moves up and back when a function view is tapped without dragging.
   */
  private final int clickMoveDistance;

  /**
   * Set on each press by hit-testing the left and right views; they gate vertical drags and pick
   * the action a completed vertical swipe reports.
   */
  private boolean touchedLeft = false;
  private boolean touchedRight = false;
  private final int touchSlop;
  /**
   * Pause after a completed vertical swipe before the view animates back to zero.
   */
  private static final long DELAY_MS = 500L;

  public ScrollTouchHandler(IScrollView scrollView) {
    this.scrollView = scrollView;

    Context context = SceneAdSdk.getApplication();
    clickMoveDistance = context.getResources()
        .getDimensionPixelSize(R.dimen.lockersdk_lock_screen_function_button_click_move_distance);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  /**
   * Returns true for every event, so this handler consumes the whole gesture; during an animation
   * events are dropped without changing state.
   */
  public boolean onTouch(View scrollView, MotionEvent event) {
    if (state == STATE_ANIMATING) {
      return true;
    }

    float x = event.getX();
    float y = event.getY();

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = x;
        downY = y;

        touchedLeft = LockScreenUtils.isPointInView(this.scrollView.getScrollLeftView(), downX, downY);
        touchedRight = LockScreenUtils.isPointInView(this.scrollView.getScrollRightView(), downX, downY);

        break;
      case MotionEvent.ACTION_MOVE:
        // Only rightward motion counts as horizontal and only upward as vertical; horizontal is
        // tested first, so with a slop of 8 a move of 10 right and 10 up starts a horizontal drag.
        if (state == STATE_IDLE) {
          //判断当前是否为水平或垂直移动
          if ((x - downX) > touchSlop) {
            state = STATE_HORIZONTAL;
            dragStartX = x;
          } else if ((downY - y) > touchSlop) {
            state = STATE_VERTICAL;
            dragStartY = y;
          }
        } else if (state == STATE_HORIZONTAL) {

          // If scrolling becomes disallowed mid-drag, the view goes back to 0 and the state drops
          // back to IDLE, so the later release is handled like a tap.
          if (!this.scrollView.canScroll()) {
            scrollView.scrollTo(0, 0);
            state = STATE_IDLE;
            return true;
          }

          // Clamped at 0, so dragging left past the start leaves the view in place; the negative
          // scroll value shifts content to the right.
          offsetX = x - dragStartX;
          if (offsetX < 0) {
            offsetX = 0;
          }
          scrollView.scrollTo((int) -offsetX, 0);
        } else if (state == STATE_VERTICAL) {

          if (!this.scrollView.canScroll()) {
            scrollView.scrollTo(0, 0);
            state = STATE_IDLE;
            return true;
          }

          // A vertical drag that did not start on either function view is abandoned without moving
          // the view; the release then takes the tap branch, which also needs a touched view, so
          // nothing happens.
          if (!touchedLeft && !touchedRight) {
            state = STATE_IDLE;
            return true;
          }

          // Upward travel since recognition, clamped at 0, scrolls the content up by that many
          // pixels.
          offsetY = dragStartY - y;
          if (offsetY < 0) {
            offsetY = 0;
          }
          scrollView.scrollTo(0, (int) offsetY);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (state == STATE_IDLE) {
          // A tap on a function view nudges the content up by clickMoveDistance, and scrollBack
          // then brings it down again.
          if (touchedLeft || touchedRight) {
            animateVertical(this.scrollView.getScrollView(), clickMoveDistance, false, true);
          }
        } else if (state == STATE_HORIZONTAL) {
          int maxOffset = this.scrollView.getScrollView().getMeasuredWidth();

          if ((offsetX / (float) maxOffset) < SWIPE_THRESHOLD) {
            // The offset checks skip animations with no distance to travel.
            if (offsetX != 0) {
              animateHorizontal(scrollView, 0, false);
            }
          } else {
            if (offsetX != maxOffset) {
              // Only this full swipe reports action 2 when its animation ends; a drag already at
              // exactly the full width runs no animation and reports nothing.
              animateHorizontal(scrollView, maxOffset, true);
            }
          }
        } else if (state == STATE_VERTICAL) {
          int maxOffset = this.scrollView.getScrollView().getMeasuredHeight();

          if ((offsetY / (float) maxOffset) < SWIPE_THRESHOLD) {
            if (offsetY != 0) {
              animateVertical(scrollView, 0, false, false);
            }
          } else {
            if (offsetY != maxOffset) {
              animateVertical(scrollView, maxOffset, true, false);
            }
          }
        }
        // Reset on every release; any animation started above switches the state to ANIMATING
        // through its listener once it begins.
        state = STATE_IDLE;
        break;
      default:
        break;
    }

    return true;
  }

  /**
   * Animates offsetX from its current value to endValue, scrolling each frame; duration is travel
   * over view width times SCROLL_DURATION_MS, e.g. 200 px of a 400 px wide view takes 500 ms
   * before the interpolator shapes the speed.
   */
  private void animateHorizontal(View scrollView, int endValue, boolean notifyExit) {
    if (scrollView == null) {
      return;
    }

    float startValue = offsetX;
    Animation hideAnimation = new Animation() {
      @Override
      protected void applyTransformation(float factor, Transformation t) {
        // offsetX is kept in step with the scroll, so a later gesture or animation starts from the
        // on-screen position.
        offsetX = startValue + (endValue - startValue) * factor;
        scrollView.scrollTo((int) -offsetX, 0);
      }
    };

    hideAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        // Blocks onTouch until the animation ends.
        state = STATE_ANIMATING;
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        state = STATE_IDLE;
        if (notifyExit) {
          ScrollTouchHandler.this.scrollView.onScrollAction(2);
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });

    long animationDuration = (long) ((Math.abs(endValue - startValue)
        / ScrollTouchHandler.this.scrollView.getScrollView().getMeasuredWidth()) * SCROLL_DURATION_MS);

    hideAnimation.setDuration(animationDuration);
    hideAnimation.setInterpolator(new LinearOutSlowInInterpolator());
    this.scrollView.startScrollAnimation(hideAnimation);
  }

  /**
   * Same proportional timing as animateHorizontal but over the view height. notifyExit marks a
   * completed upward swipe and scrollBack a tap nudge; both animate the view back to 0 afterwards,
   * after DELAY_MS for a swipe and at once for a tap.
   */
  private void animateVertical(View scrollView, int endValue, boolean notifyExit, boolean scrollBack) {
    if (scrollView == null) {
      return;
    }

    float startValue = offsetY;
    Animation hideAnimation = new Animation() {
      @Override
      protected void applyTransformation(float factor, Transformation t) {
        offsetY = startValue + (endValue - startValue) * factor;
        scrollView.scrollTo(0, (int) offsetY);
      }
    };

    hideAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        state = STATE_ANIMATING;
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        state = STATE_IDLE;
        if (notifyExit) {

          // Left wins if both views were hit at the press; action 0 is reported for left, 1 for
          // right.
          if (touchedLeft) {
            ScrollTouchHandler.this.scrollView.onScrollAction(0);
          } else if (touchedRight) {
            ScrollTouchHandler.this.scrollView.onScrollAction(1);
          }

          // The return runs later through TaskExecutor and starts from the offsetY this animation
          // left, the full height.
          TaskExecutor.executeDelayed(new Runnable() {
            @Override
            public void run() {
              animateVertical(scrollView, 0, false, false);
            }
          }, DELAY_MS);
        }

        if (scrollBack) {
          animateVertical(scrollView, 0, false, false);
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });

    long animationDuration = (long) ((Math.abs(endValue - startValue)
        / ScrollTouchHandler.this.scrollView.getScrollView().getMeasuredHeight()) * SCROLL_DURATION_MS);

    hideAnimation.setDuration(animationDuration);
    hideAnimation.setInterpolator(new LinearOutSlowInInterpolator());
    this.scrollView.startScrollAnimation(hideAnimation);
  }


}
