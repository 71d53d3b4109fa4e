/*
 * An out-of-app result popup after a Wi-Fi speed-up: it counts a random score up to 100, shows a
 * random junk size with a button that opens the junk cleaner, and fills a native ad card from the
 * ad SDK. initView binds the views and starts the ad load and the score animation. The ad arrives
 * later through the listener in updateAdInfo, which hands it to showAdView. Ad load, display and
 * click events, and each button click, are reported to the analytics helpers.
 */
package com.talsalin.something.ui.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsalin.something.R;
import com.talsalin.something.ui.base.XmossBaseCompatActivity;
import com.talsalin.something.utils.DisplayUtils;
import com.talsalin.something.utils.GlideUtils;
import com.talsalin.something.utils.RandomUtil;
import com.talsalin.something.utils.XmossLogUtils;
import com.talsalin.something.utils.XmossSensorUtils;
import com.talsalin.something.utils.statusbar.StatusBarUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.core.AdWorkerParams;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import unnamed.AdWorker;
import unnamed.AdListenerAdapter;

public class XmossWifiAccelerateResultActivity extends XmossBaseCompatActivity  implements View.OnClickListener{

    /**
     * Random starting score, bounded as RandomUtil defines; the animation counts from it up to
     * 100, so with 62 the label runs 62分 to 100分.
     */
    private int mScore = RandomUtil.nextInt(50, 70);
    /**
     * Random whole part of the junk size; it is not measured from the device.
     */
    private int mTrash = RandomUtil.nextInt(210, 980);
    /**
     * Random two-digit fraction, joined after a dot, so 345 and 42 show as 345.42MB.
     */
    private int mTrashDecimal = RandomUtil.nextInt(10,99);

    private static final int MAX_APP_SIZE = 5;
    /**
     * 返回
     */
    private ImageView ivClose;
    /**
     * 分数
     */
    private TextView tvScoreResult;
    /**
     * 广告容器
     */
    private ConstraintLayout clContainerLayout;
    /**
     * 广告图
     */
    private ImageView ivAdImage;
    /**
     * 广告关闭按钮
     */
    private ImageView ivAdClose;
    /**
     * 广告标记
     */
    private ImageView ivAdTag;
    /**
     * 广告标题
     */
    private TextView tvAdTitle;
    /**
     * 广告详情
     */
    private TextView tvAdDetail;
    /**
     * 清理底部悬浮
     */
    private ConstraintLayout clBottomCleanLayout;
    /**
     * 清理底部垃圾大小
     */
    private TextView tvBottomCleanTips;
    /**
     * 清理按钮
     */
    private TextView tvBottomClean;

    /**
     * SDK广告
     */
    private AdWorker mAdWorker;

    private NativeAd mNativeAd;

    @Override
    public int getLayoutId() {
        return R.layout.xmoss_activity_wifi_accelerate_result;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setTranslate(this, true);
        XmossSensorUtils.trackOutDialogShown(3);
        initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the popup slides in from the bottom as it opens.
        overridePendingTransition(R.anim.xmoss_bottom_in, R.anim.xmoss_bottom_silent);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Null while initView has not run, since the worker is built only in updateAdInfo.
        if (mAdWorker != null) {
            mAdWorker.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit slides the popup down instead of using the default
        // transition.
        overridePendingTransition(R.anim.xmoss_bottom_silent, R.anim.xmoss_bottom_out);
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        tvScoreResult = findViewById(R.id.tv_score_result);
        clContainerLayout = findViewById(R.id.cl_container);
        ivAdImage = findViewById(R.id.iv_ad_image);
        ivAdClose = findViewById(R.id.iv_ad_close);
        ivAdTag = findViewById(R.id.iv_ad_tag);
        tvAdTitle = findViewById(R.id.tv_ad_title);
        tvAdDetail = findViewById(R.id.tv_ad_detail);
        clBottomCleanLayout = findViewById(R.id.cl_bottom_clean);
        tvBottomCleanTips = findViewById(R.id.tv_bottom_clean_tips);
        tvBottomClean = findViewById(R.id.tv_bottom_clean);

        ivClose.setOnClickListener(this);
        ivAdClose.setOnClickListener(this);
        tvAdDetail.setOnClickListener(this);
        tvBottomClean.setOnClickListener(this);

        // Html.fromHtml turns the font tag into a yellow span over only the size and unit.
        String tips = "有<font color=\"#FDFB44\">" + mTrash + "." + mTrashDecimal + "MB</font>手机垃圾待清理";

        tvBottomCleanTips.setText(Html.fromHtml(tips));

        updateAdInfo();

        startScoreResultAnimation();

        // The close button appears only after 2000 ms; the guard stops the delayed runnable
        // touching a view whose activity is finishing or destroyed.
        ivClose.postDelayed(() -> {
            if (null != ivClose && !isDestroyed() && !isFinishing()) {
                ivClose.setVisibility(View.VISIBLE);
            }
        }, 2000);
    }

    private void updateAdInfo() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // No banner container is set; the ad is drawn by hand in showAdView.
        adWorkerParams.setBannerContainer(null);
        mAdWorker = new AdWorker(this, "563", adWorkerParams, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                // The callback can fire after the user has closed the popup, so it stops before
                // reading the ad or touching views.
                if (isDestroyed() || isFinishing()){
                    return;
                }
                NativeAd nativeAd = mAdWorker.getNativeAd();
                // An ad is shown only with a non-empty description and at least one image URL; any
                // other result is logged as a failure but, unlike onAdFailed, is not reported to
                // analytics.
                if (!(nativeAd == null || TextUtils.isEmpty(nativeAd.getDescription()) || nativeAd.getImageUrlList() == null || nativeAd.getImageUrlList().size() <= 0)) {
                    showAdView(nativeAd);
                    // 广告展示
                    XmossSensorUtils.trackCSAppSceneAdResult(34, "应用外弹窗", "",
                            "563", 1);
                    XmossSensorUtils.trackCSAppExposure("应用外弹窗", 5, 1,
                            "563", 26, "");
                } else {
                    XmossLogUtils.writeLogFile("WiFi加速弹窗广告展示失败：" + "563");
                }
            }

            @Override
            public void onAdFailed(String message){
                XmossSensorUtils.trackCSAppSceneAdResult(34, "应用外弹窗", "",
                        "563", 0);
                XmossLogUtils.writeLogFile("WiFi加速弹窗广告展示失败：" + "563");
            }

            @Override
            public void onAdClicked() {
                XmossSensorUtils.trackCSAppExposureClick("应用外弹窗", 5, 1,
                        "563", 26, "");
            }

        });
        mAdWorker.load();
    }

    private void showAdView(NativeAd nativeAd) {
        // The ivAdImage check covers a call before initView has bound the views.
        if (isDestroyed() || isFinishing() || ivAdImage == null){
            return;
        }
        if (nativeAd != null) {
            clContainerLayout.setVisibility(View.VISIBLE);
            ivAdImage.setVisibility(View.VISIBLE);
            tvAdTitle.setVisibility(View.VISIBLE);
            ivAdClose.setVisibility(View.VISIBLE);
            String adTitle = nativeAd.getDescription();
            // Only the first image URL is used; onAdLoaded has already checked that the list is
            // not empty.
            String adUrl = nativeAd.getImageUrlList().get(0).toString();
            int adTag = nativeAd.getAdTag();
            tvAdTitle.setText(adTitle);
            // 加载广告图
            GlideUtils.INSTANCE.loadCustRoundCircleImage(this, adUrl,
                    ivAdImage, R.color.color_9e9e9e, DisplayUtils.dp2px(6f),
                    0, RoundedCornersTransformation.CornerType.ALL);
            // A positive tag is used as a drawable resource id; zero or less leaves the tag view
            // as the layout sets it.
            if (adTag > 0) {
                ivAdTag.setImageResource(adTag);
                ivAdTag.setVisibility(View.VISIBLE);
            }
            // The whole container is registered as the ad's click area.
            nativeAd.registerView(clContainerLayout, clContainerLayout);
            // The detail view is registered, with its parent, only when it is visible and
            // attached.
            if (tvAdDetail.getVisibility() == View.VISIBLE && tvAdDetail.getParent() != null) {
                nativeAd.registerView((ViewGroup)tvAdDetail.getParent(),  tvAdDetail);
            }
        }
    }

    private void startScoreResultAnimation(){
        // Counts from mScore to 100 in 300 ms, speeding up, and writes each value as N分.
        ValueAnimator dropAnim = ValueAnimator.ofInt(mScore, 100);
        dropAnim.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            String scoreResult = String.format("%d分", value);
            tvScoreResult.setText(scoreResult);
        });
        dropAnim.setDuration(300);
        dropAnim.setInterpolator(new AccelerateInterpolator());
        dropAnim.start();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            // Sends every task to the background before finishing, so closing returns the user to
            // wherever they were, not to another screen of this app.
            moveAllTaskToBack();
            finishActivity();
            XmossSensorUtils.trackCSAppDialogClick("应用外弹窗", 26, "关闭");
        } else if(id == R.id.iv_ad_close) {
            // INVISIBLE keeps the ad card's space, so the rest of the layout does not shift.
            clContainerLayout.setVisibility(View.INVISIBLE);
            XmossSensorUtils.trackCSAppDialogClick("应用外弹窗", 26, "关闭广告");
        } else if (id == R.id.tv_bottom_clean) {
            startActivity(new Intent(this, XmossJunkCleanActivity.class));
            finishActivity();
        }
        // Runs for every click, including the detail text, which has no branch above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
