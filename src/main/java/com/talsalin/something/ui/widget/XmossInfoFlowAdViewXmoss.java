package com.talsalin.something.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.talsalin.something.R;
import com.talsalin.something.utils.DisplayUtils;
import com.talsalin.something.utils.GlideUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 信息流广告卡片：描述、首图、广告标签，放进广告容器并把点击交给广告
 */
public class XmossInfoFlowAdViewXmoss extends FrameLayout {

    private final ImageView mIvImage;
    private final ImageView mIvTag;
    private final TextView mTvTitle;

    public XmossInfoFlowAdViewXmoss(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.xmoss_view_info_flow_ad, this, true);
        mIvImage = findViewById(R.id.iv_ad_image);
        mIvTag = findViewById(R.id.iv_ad_tag);
        mTvTitle = findViewById(R.id.tv_ad_title);
    }

    public void setAdData(NativeAd nativeAd, ViewGroup container, ViewGroup clickView) {
        mTvTitle.setText(nativeAd.getDescription());
        if (nativeAd.getImageUrlList() != null && !nativeAd.getImageUrlList().isEmpty()) {
            GlideUtils.INSTANCE.loadCustRoundCircleImage(getContext(), String.valueOf(nativeAd.getImageUrlList().get(0)),
                    mIvImage, R.color.color_9e9e9e, DisplayUtils.dp2px(6f), 0, RoundedCornersTransformation.CornerType.ALL);
        }
        if (nativeAd.getAdTag() > 0) {
            mIvTag.setImageResource(nativeAd.getAdTag());
        }
        container.removeAllViews();
        container.addView(this);
        container.setVisibility(VISIBLE);
        nativeAd.registerView(container, clickView);
    }
}
