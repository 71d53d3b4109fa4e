package com.talsalin.something.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 电量球：圆内按电量百分比画出水位，分数低于 60 时水位为黄色
 */
public class XmossBallProgressView extends View {

    private final Paint mBallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWaterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private float mProgress = 0.5f;
    private int mPoint = 100;

    public XmossBallProgressView(Context context) {
        this(context, null);
    }

    public XmossBallProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mBallPaint.setColor(Color.parseColor("#33FFFFFF"));
    }

    /**
     * @param progress 电量 0~1
     */
    public void setProgress(float progress) {
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setPoint(int point) {
        mPoint = point;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius, mBallPaint);
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        mWaterPaint.setColor(mPoint < 60 ? Color.parseColor("#FFEA11") : Color.parseColor("#3CD98B"));
        canvas.drawRect(cx - radius, cy + radius - 2 * radius * mProgress, cx + radius, cy + radius, mWaterPaint);
        canvas.restore();
    }
}
