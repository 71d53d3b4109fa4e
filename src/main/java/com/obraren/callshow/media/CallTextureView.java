/*
 * setVideoSize records the video's pixel size and asks for a new layout only when that size
 * changes. onMeasure then shrinks one side of the available space so the view matches the video's
 * shape.
 */
package com.obraren.callshow.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView that keeps the video's aspect ratio inside the space it is given.
 */
public class CallTextureView extends TextureView {

    private int videoWidth;
    private int videoHeight;

    public CallTextureView(Context context) {
        super(context);
    }

    public CallTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int width, int height) {
        if (width != videoWidth || height != videoHeight) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // While the size is unknown (0 by 0), the view takes whatever the measure specs give.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // The aspect ratios are compared by cross-multiplying in long. Example: a 1920x1080
            // video in 1080x1920 space gives 1920*1920 > 1080*1080, so height becomes
            // 1080*1080/1920 = 607.
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}
