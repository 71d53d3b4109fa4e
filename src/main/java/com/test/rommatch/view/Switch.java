/*
 * Draws a two-state switch: a rounded track filling the view and a circular thumb at the left end
 * when off or the right end when on. Each state has its own track and thumb colour. The setters
 * store their values and invalidate, so onDraw repaints. Toggling is left to callers through
 * setChecked.
 */
package com.test.rommatch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 仿系统设置的开关：圆角轨道加圆形滑块，关、开两种状态各有轨道色和滑块色
 */
public class Switch extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw so that onDraw allocates nothing.
     */
    private final RectF mTrack = new RectF();
    private int mOffColor = Color.LTGRAY;
    private int mOnColor = Color.BLUE;
    private int mThumbOffColor = Color.WHITE;
    private int mThumbOnColor = Color.WHITE;
    private boolean mChecked;

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int offColor, int onColor, int thumbOffColor, int thumbOnColor) {
        mOffColor = offColor;
        mOnColor = onColor;
        mThumbOffColor = thumbOffColor;
        mThumbOnColor = thumbOnColor;
        invalidate();
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height makes the track ends semicircles. For a 100x40 view the radius is 20 and
        // the thumb radius is 16, centred at x=20 when off or x=80 when on.
        float radius = getHeight() / 2f;
        mTrack.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(mChecked ? mOnColor : mOffColor);
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);
        mPaint.setColor(mChecked ? mThumbOnColor : mThumbOffColor);
        float cx = mChecked ? getWidth() - radius : radius;
        canvas.drawCircle(cx, radius, radius * 0.8f, mPaint);
    }
}
