package com.talsalin.something.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide 图片加载
 */
public final class GlideUtils {

    public static final GlideUtils INSTANCE = new GlideUtils();

    private GlideUtils() {
    }

    /**
     * 加载圆角图片，加载中显示占位颜色
     */
    public void loadCustRoundCircleImage(Context context, String url, ImageView imageView, int placeholderRes,
                                         int radius, int margin, RoundedCornersTransformation.CornerType cornerType) {
        Glide.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(radius, margin, cornerType)))
                .into(imageView);
    }
}
