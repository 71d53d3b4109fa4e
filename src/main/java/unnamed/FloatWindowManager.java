/*
 * Shows one text tip as an overlay window at the bottom of the screen. showTips waits 300 ms on
 * the main looper, removes any tip still shown, adds the new one and schedules its removal after 3
 * s. If the window cannot be added, the tip appears as a long Toast instead. mFloatView is the
 * state that showTips and release share.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 权限引导的悬浮提示：引导页关闭后在设置页上方显示几秒；没有悬浮窗权限时改用 Toast
 */
public class FloatWindowManager {

    private static final long SHOW_DELAY_MILLIS = 300;
    private static final long SHOW_MILLIS = 3000;
    private static final FloatWindowManager sInstance = new FloatWindowManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The tip window currently attached, or null; release removes it and then clears this field.
     */
    private View mFloatView;

    public static FloatWindowManager getInstance() {
        return sInstance;
    }

    /**
     * 引导页关闭后稍等再显示，保证提示出现在设置页上方
     */
    public void showTips(Context context, CharSequence tips) {
        mHandler.postDelayed(() -> {
            // Clears any earlier tip first, so only one overlay view is attached at a time.
            release();
            TextView textView = new TextView(context);
            textView.setText(tips);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundColor(Color.parseColor("#CC000000"));
            textView.setPadding(32, 24, 32, 24);
            // Uses TYPE_APPLICATION_OVERLAY from Android 8 on and TYPE_PHONE before that. The
            // window is neither focusable nor touchable, so taps and keys go to the screen below
            // it.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // If addView throws, for example without the overlay permission, mFloatView stays null
            // and no removal is scheduled.
            try {
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(textView, params);
                mFloatView = textView;
                mHandler.postDelayed(this::release, SHOW_MILLIS);
            } catch (RuntimeException e) {
                Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
            }
        }, SHOW_DELAY_MILLIS);
    }

    /**
     * 移除正在显示的悬浮提示
     */
    public void release() {
        if (mFloatView == null) {
            return;
        }
        // A failure to remove the view is ignored and mFloatView is still cleared, so a later call
        // to release returns at once.
        try {
            ((WindowManager) mFloatView.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(mFloatView);
        } catch (RuntimeException ignored) {
            //已被系统移除
        }
        mFloatView = null;
    }
}
