/*
 * Runs a battery "repair" screen shown outside the app. It walks through stages, each paired with
 * an ad slot. Opening shows a random score and loads ad 282, which on success preloads ad 312. The
 * fix button plays a 2.5-second score animation and draws the cached 312 ad. The animation's end
 * opens an app-list stage with ad 313, whose deep-optimize button plays video ad 561. Showing or
 * failing that video completes the flow with ad 562. Ad stages share the single mAdWorker field,
 * each new stage replacing the reference, while the video ad uses its own worker so it can run
 * beside them.
 */
package com.talsalin.something.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talsalin.something.R;
import com.talsalin.something.XmossSdk;
import com.talsalin.something.bean.XmossAppInfo;
import com.talsalin.something.ui.adapter.WifiStep3AppListAdapter;
import com.talsalin.something.ui.base.XmossBaseCompatActivity;
import com.talsalin.something.ui.widget.XmossBallProgressView;
import com.talsalin.something.ui.widget.XmossInfoFlowAdViewXmoss;
import com.talsalin.something.utils.DisplayUtils;
import com.talsalin.something.utils.RandomUtil;
import com.talsalin.something.utils.ToastUtils;
import com.talsalin.something.utils.XmossLogUtils;
import com.talsalin.something.utils.XmossSensorUtils;
import com.talsalin.something.utils.statusbar.StatusBarUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bumptech.glide.Glide;
import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.core.AdWorkerParams;

import java.util.List;

import io.reactivex.disposables.Disposable;

import unnamed.AdListenerAdapter;
import unnamed.AdWorker;

public class XmossLockScreenBatteryActivity extends XmossBaseCompatActivity implements View.OnClickListener {

    /**
     * Declared limit on listed apps; the step 3 list below is filled with every entry the SDK
     * returns.
     */
    private static final int MAX_APP_SIZE = 5;

    private XmossBallProgressView mXmossBallProgressView;
    private TextView mTvPoint;
    private TextView mTvTips;
    private TextView mBtnFix;
    private ImageView ivClose;
    /**
     * Ring image rotated by mCircleAnimator while fixing is in progress.
     */
    ImageView mIvCircle;
    private ObjectAnimator mCircleAnimator;
    private ValueAnimator mPointAnimator;
    /**
     * Length of one fixing pass in milliseconds. The point animator takes the full 2500 ms, and
     * the ring takes two runs of 1250 ms each, so both end together.
     */
    private static final long fixTime = 2500;
    /**
     * Score currently on screen. The point animator writes each frame back here, so the next pass
     * starts from where the last one stopped, e.g. 52 → 90, then 90 → 100.
     */
    private int mPoint;
    private View mFixView;
    private View mCompleteView;
    private View mRootView;
    private ViewGroup mAdContainer;
    /**
     * Worker for whichever banner or native ad stage is current; each stage overwrites it, and the
     * failure and close callbacks null it through destroyAdWoker.
     */
    private AdWorker mAdWorker;

    /**
     * Kept apart from mAdWorker so the video ad can load while the stage's native ad worker stays
     * in place.
     */
    private AdWorker mStep4VideoAdWorker;

    @Override
    public int getLayoutId() {
        return R.layout.xmoss_activity_lock_screen_battery;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setTranslate(this, true);
        initView();
        // Applies the battery level after the views exist, since handleIntent writes to the ball
        // view found in initView.
        handleIntent();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so handleIntent reads the new battery_percent; the score and
        // current stage are left as they are.
        setIntent(intent);
        handleIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopped first: the cancel still runs onAnimationEnd, whose next stage creates an ad
        // worker. Only the ad workers still referenced are destroyed here.
        stopFixingAnimation();
        destroyAdWoker();
        destroyStep4VideoAdWorker();
        if (mAppListDisposable != null && !mAppListDisposable.isDisposed()) {
            mAppListDisposable.dispose();
        }
    }

    private void handleIntent() {
        // Falls back to 0.5 when the extra is absent and hands the float to the ball view
        // unchanged, so the caller must send it in the range that view expects.
        float progress = getIntent().getFloatExtra("battery_percent", 0.5f);
        mXmossBallProgressView.setProgress(progress);
    }

    private void initView() {
        mXmossBallProgressView = findViewById(R.id.view_ball_progress);
        mBtnFix = findViewById(R.id.btn_fix);
        mIvCircle = findViewById(R.id.iv_circle);
        mTvPoint = findViewById(R.id.tv_point);
        mTvTips = findViewById(R.id.tv_tips);
        mFixView = findViewById(R.id.fix_view);
        mCompleteView = findViewById(R.id.complete_view);
        mAdContainer = findViewById(R.id.ad_container);
        mRootView = findViewById(R.id.root_view);
        ivClose = findViewById(R.id.iv_close);
        mAdLayout = findViewById(R.id.app_clean_ad_layout);
        mAdIv = findViewById(R.id.app_clean_ad_image);
        ivCompleteAdClose = findViewById(R.id.iv_complete_ad_close);
        mAdDescribeTv = findViewById(R.id.app_clean_ad_describe);
        clStep3Layout = findViewById(R.id.cl_battery_step_3);
        rvStep3AppList = findViewById(R.id.rv_step_3_app_list);
        tvStep3Optimization = findViewById(R.id.tv_step_3_optim);
        gpStep2CircleLayout = findViewById(R.id.group_step_2_circle);
        tvCompleteTips = findViewById(R.id.tv_complete_tips);

        mBtnFix.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivCompleteAdClose.setOnClickListener(this);

        // The score is random rather than measured, and the fixing animation later raises it to
        // 90.
        mPoint = RandomUtil.nextInt(45, 60);
        updatePoint(mPoint);

        // When launched with batteryShowFixing, the screen skips the fix button and goes straight
        // to fixing, loading ad 312 and drawing it at once. Otherwise ad 282 loads first and
        // preloads 312 for the button press.
        if (getIntent().getBooleanExtra("batteryShowFixing", false)) {
            startFix(true);
        } else {
            showAdFixBefore();
        }
        //延时 xx 秒显示关闭按钮
        ivClose.postDelayed(() -> {
            if (ivClose == null || isDestroyed() || isFinishing()) {
                return;
            }
            ivClose.setVisibility(View.VISIBLE);
        }, 2000);
    }

    private void updatePoint(int point) {
        // Runs on every animator frame, so it returns early once the activity is going away.
        if (isDestroyed() || isFinishing() || mXmossBallProgressView == null) {
            return;
        }
        mXmossBallProgressView.setPoint(point);
        // Appends the unit character and shrinks only that last character to 70 %, e.g. 52 becomes
        // "52分" with a smaller "分".
        SpannableString ss = new SpannableString(point + "分");
        ss.setSpan(new RelativeSizeSpan(0.7f), ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvPoint.setText(ss);
        mTvPoint.setTypeface(Typeface.DEFAULT_BOLD);
        // Scores below 60 are yellow and 60 or above white, so the colour changes partway through
        // the animation from 52 to 90.
        if (point < 60) {
            mTvPoint.setTextColor(Color.parseColor("#FFEA11"));
        } else {
            mTvPoint.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    private void startFix(final boolean fixingAd) {
        //一键修复
        mBtnFix.setEnabled(false);
        mBtnFix.setText("修复中…");
        mBtnFix.setAlpha(0.7f);
        mTvTips.setText("正在修复电量消耗…");
        mBtnFix.setVisibility(View.INVISIBLE);
        startFixingAnimation(false);
        if (fixingAd) {
            // The direct launch has no preloaded ad, so it loads 312 now; the button path draws
            // the mNativeAd cached by showAdFixing(true), which is null if that load failed.
            showAdFixingNow();
        } else {
            showAdFixing(false);
        }
    }

    /**
     * 修复完成状态
     */
    final void fixComplete() {
        // The format argument is a random 10..25 value from RandomUtil, not a measured gain.
        tvCompleteTips.setText(String.format(getString(R.string.text_battery_complete_tips), RandomUtil.nextInt(10, 25)));
        // Cancels any running fixing animators before the fix view fades out.
        stopFixingAnimation();
        mRootView.setBackgroundResource(R.mipmap.xmoss_battery_complete_bg);
        startCompleteAnimation();
        showAdComplete(true);
    }

    /**
     * 开启修复完毕动画
     */
    private void startCompleteAnimation() {
        // Fades the complete view in and the fix view out over the same second, so the two cross
        // over.
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(mCompleteView, "alpha", 0f, 1f);
        showAnimator.setInterpolator(new AccelerateInterpolator());
        showAnimator.setDuration(1000);

        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(mFixView, "alpha", 1f, 0f);
        hideAnimator.setInterpolator(new AccelerateInterpolator());
        hideAnimator.setDuration(1000);

        showAnimator.start();
        hideAnimator.start();

    }

    /**
     * 开启扫描动画
     */
    private void startFixingAnimation(final boolean step4Fix) {
        // Starting value 0 and end value 360 with one repeat gives two full turns, each fixTime /
        // 2 long.
        mCircleAnimator = ObjectAnimator.ofFloat(mIvCircle, "rotation", 0f, 360);
        mCircleAnimator.setInterpolator(new LinearInterpolator());
        mCircleAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mCircleAnimator.setRepeatCount(1);
        mCircleAnimator.setDuration(fixTime / 2);
        mCircleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // With step4Fix the video ad is requested 2000 ms into the turn, while the ring is
                // still spinning.
                if (step4Fix) {
                    mIvCircle.postDelayed(XmossLockScreenBatteryActivity.this::showStep4VideoAdView, 2000);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end callback also runs when the animator is cancelled, so cancelling moves
                // the flow to its next stage as well.
                if (step4Fix) {
                    fixComplete();
                } else {
                    showStep3Layout();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The target score depends on the stage: 90 for the first pass and 100 when step4Fix is
        // set.
        int endPoint = step4Fix ? 100 : 90;
        mPointAnimator = ValueAnimator.ofInt(mPoint, endPoint);
        mPointAnimator.setInterpolator(new LinearInterpolator());
        mPointAnimator.setDuration(fixTime);
        mPointAnimator.addUpdateListener(valueAnimator -> {
            int value = (int) valueAnimator.getAnimatedValue();
            updatePoint(value);
            mPoint = value;
        });

        mCircleAnimator.start();
        mPointAnimator.start();

    }

    /**
     * 结束动画
     */
    private void stopFixingAnimation() {
        // Both are null until the first fixing pass, so each is checked before cancelling.
        if (mCircleAnimator != null) {
            mCircleAnimator.cancel();
        }
        if (mPointAnimator != null) {
            mPointAnimator.cancel();
        }
    }

    private void destroyAdWoker() {
        // Nulls the field after destroy so a second call, e.g. from onDestroy after a failure
        // callback, does nothing.
        if (mAdWorker != null) {
            mAdWorker.destroy();
            mAdWorker = null;
        }
    }

    private void destroyStep4VideoAdWorker() {
        if (mStep4VideoAdWorker != null) {
            mStep4VideoAdWorker.destroy();
            mStep4VideoAdWorker = null;
        }
    }


    private ImageView mAdIv;

    private void showAdFixBefore() {

        AdWorkerParams params = new AdWorkerParams();
        // A null container means the SDK does not place this ad itself; onAdLoaded draws it into
        // mAdContainer.
        params.setBannerContainer(null);

        //电量优化弹窗广告282
        mAdWorker = new AdWorker(getActivity(), "282", params, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                // Load callbacks can arrive after the screen has closed, so nothing is drawn then.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (mAdWorker != null) {
                    NativeAd nativeAd = mAdWorker.getNativeAd();
                    // Draws the ad only when it has a non-empty description and at least one image
                    // URL; otherwise it only logs.
                    if (nativeAd != null && !TextUtils.isEmpty(nativeAd.getDescription()) && nativeAd.getImageUrlList() != null && nativeAd.getImageUrlList().size() > 0) {
                        XmossInfoFlowAdViewXmoss infoFlowAdView = new XmossInfoFlowAdViewXmoss(XmossLockScreenBatteryActivity.this);
                        infoFlowAdView.setAdData(nativeAd, mAdContainer, mAdContainer);
                        XmossSensorUtils.trackCSAppExposure("应用外弹窗", 5, 1, "282", 16, "");
                    } else {
                        XmossLogUtils.writeLogFile("电量优化弹窗广告展示失败：282");
                    }
                    // Preloads ad 312 after 282 loads, even if 282 was not drawn. That call
                    // replaces mAdWorker with the 312 worker.
                    showAdFixing(true);
                }
                XmossSensorUtils.trackCSAppSceneAdResult(20, "应用外弹窗", "", "282", 1);
            }

            @Override
            public void onAdFailed(String s) {
                // On failure no 312 preload happens, so a later fix press finds mNativeAd null and
                // draws no ad.
                destroyAdWoker();
                XmossSensorUtils.trackCSAppSceneAdResult(20, "应用外弹窗", "", "282", 0);
                XmossLogUtils.writeLogFile("电量优化弹窗广告展示失败：282");
            }

            @Override
            public void onAdClicked() {
                XmossSensorUtils.trackCSAppExposureClick("应用外弹窗", 5, 1, "282", 16, "");
            }
        });

        mAdWorker.load();

    }

    /**
     * Shared draw step for native ads. It needs the same description and image test as the 282
     * callback and quietly does nothing when they are missing.
     */
    private void showAd(NativeAd nativeAd) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (nativeAd != null && !TextUtils.isEmpty(nativeAd.getDescription()) && nativeAd.getImageUrlList() != null && nativeAd.getImageUrlList().size() > 0) {
            XmossInfoFlowAdViewXmoss infoFlowAdView = new XmossInfoFlowAdViewXmoss(this);
            infoFlowAdView.setAdData(nativeAd, mAdContainer, mAdContainer);
        }
    }

    /**
     * Ad 312 saved by the preload so the fix button can draw it without another request.
     */
    private NativeAd mNativeAd;

    private void showDeepOptimizingAd() {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(null);

        //应用外弹窗深度优化弹窗广告560
        mAdWorker = new AdWorker(this, "560", params, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // A load without native data is sent to onAdFailed, which destroys the worker and
                // records the failure.
                NativeAd nativeAd = mAdWorker.getNativeAd();
                if (nativeAd == null) {
                    onAdFailed("No Native AD Data");
                    return;
                }
                // Records success and exposure even when the ad lacks a description or image and
                // so is not drawn.
                if (!TextUtils.isEmpty(nativeAd.getDescription()) && nativeAd.getImageUrlList() != null && nativeAd.getImageUrlList().size() > 0) {
                    XmossInfoFlowAdViewXmoss infoFlowAdView = new XmossInfoFlowAdViewXmoss(XmossLockScreenBatteryActivity.this);
                    infoFlowAdView.setAdData(nativeAd, mAdContainer, mAdContainer);
                }
                XmossSensorUtils.trackCSAppSceneAdResult(31, "应用外弹窗", "", "560", 1);
                XmossSensorUtils.trackCSAppExposure("应用外弹窗", 5, 1, "560", 23, "");
            }

            @Override
            public void onAdFailed(String s) {
                super.onAdFailed(s);
                destroyAdWoker();
                XmossSensorUtils.trackCSAppSceneAdResult(31, "应用外弹窗", "", "560", 0);
                XmossLogUtils.writeLogFile("电量优化弹窗广告展示失败：" + "560");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                destroyAdWoker();
            }

            @Override
            public void onAdClicked() {
                XmossSensorUtils.trackClicked("应用外电量修复弹窗", "查看详情", "");
                XmossSensorUtils.trackCSAppExposureClick("应用外弹窗", 5, 1, "560", 23, "");
            }
        });

        mAdWorker.load();
    }


    /**
     * With true it only fetches and caches ad 312 without drawing it; with false it draws whatever
     * was cached.
     */
    private void showAdFixing(boolean isBefore) {
        if (isBefore) {
            AdWorkerParams params = new AdWorkerParams();
            // Unlike 282, this ad is given mAdContainer as its banner container.
            params.setBannerContainer(mAdContainer);

            //电量优化弹窗广告312
            mAdWorker = new AdWorker(getActivity(), "312", params, new AdListenerAdapter() {
                @Override
                public void onAdLoaded() {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    if (mAdWorker != null) {
                        // Stored only, not drawn; drawing waits until startFix(false) calls
                        // showAdFixing(false).
                        mNativeAd = mAdWorker.getNativeAd();
                    }
                    XmossSensorUtils.trackCSAppExposure("应用外广告", 5, 1, "312", 16, "");
                    XmossSensorUtils.trackCSAppSceneAdResult(21, "应用外弹窗", "", "312", 1);
                }

                @Override
                public void onAdFailed(String s) {
                    XmossSensorUtils.trackCSAppSceneAdResult(21, "应用外弹窗", "", "312", 0);
                    XmossLogUtils.writeLogFile("电量优化弹窗广告展示失败：312");
                }

                @Override
                public void onAdClicked() {
                    XmossSensorUtils.trackCSAppExposureClick("应用外弹窗", 5, 1, "312", 16, "");
                }
            });


            mAdWorker.load();
        } else {
            showAd(mNativeAd);
        }
    }

    private void showAdFixingNow() {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(mAdContainer);

        //电量优化弹窗广告312
        mAdWorker = new AdWorker(getActivity(), "312", params, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // Same slot as the preload, but drawn as soon as it loads because the direct
                // launch has no earlier stage to preload it.
                mNativeAd = mAdWorker.getNativeAd();
                if (mNativeAd != null) {
                    showAd(mNativeAd);
                }
                XmossSensorUtils.trackCSAppExposure("应用外广告", 5, 1, "312", 16, "");
                XmossSensorUtils.trackCSAppSceneAdResult(21, "应用外弹窗", "", "312", 1);
            }

            @Override
            public void onAdFailed(String s) {
                XmossSensorUtils.trackCSAppSceneAdResult(21, "应用外弹窗", "", "312", 0);
                XmossLogUtils.writeLogFile("电量优化弹窗广告展示失败：312");
            }

            @Override
            public void onAdClicked() {
                XmossSensorUtils.trackCSAppExposureClick("应用外弹窗", 5, 1, "312", 16, "");
            }
        });


        mAdWorker.load();
    }

    private ImageView ivCompleteAdClose;
    private View mAdLayout;
    private TextView mAdDescribeTv;
    private ConstraintLayout clStep3Layout;
    private RecyclerView rvStep3AppList;
    private TextView tvStep3Optimization;
    private Group gpStep2CircleLayout;
    private TextView tvCompleteTips;

    private void showAdComplete(final boolean step4) {
        //电量优化弹窗广告562/313
        final String adPsId = step4 ? "562" : "313";
        final int adType = step4 ? 33 : 22;
        final int exposureAddress = step4 ? 25 : 16;


        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(null);

        // The stage before is over: its worker is destroyed, so a late load of it cannot read
        // this stage's worker.
        destroyAdWoker();
        mAdWorker = new AdWorker(this, adPsId, params, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                NativeAd nativeAd = mAdWorker.getNativeAd();
                if (nativeAd == null) {
                    onAdFailed("No Native AD Data");
                    return;
                }

                if (step4) {
                    // The completion ad is built by hand in mAdLayout: description text, first
                    // image URL loaded with Glide, and the ad's tag icon.
                    mAdLayout.setVisibility(View.VISIBLE);
                    ivCompleteAdClose.setVisibility(View.VISIBLE);
                    mAdDescribeTv.setText(nativeAd.getDescription());
                    if (nativeAd.getImageUrlList() != null && !nativeAd.getImageUrlList().isEmpty()) {
                        String imageUrl = (String) nativeAd.getImageUrlList().get(0);
                        Glide.with(mAdIv).load(imageUrl).into(mAdIv);
                    }

                    ImageView ivAdTag = XmossLockScreenBatteryActivity.this.findViewById(R.id.iv_outside_ad_tag);
                    final int resAdTag = nativeAd.getAdTag();
                    // The tag icon is set only when the ad returns a positive resource id;
                    // otherwise the layout's own image stays.
                    if (resAdTag > 0) {
                        ivAdTag.setImageResource(resAdTag);
                    }
                    // Passes mAdLayout both as the container and as the view that receives ad
                    // clicks.
                    nativeAd.registerView((ViewGroup) mAdLayout, mAdLayout);
                    ivCompleteAdClose.setOnClickListener(XmossLockScreenBatteryActivity.this);
                } else {
                    // The list stage draws through showAd into mAdContainer, which showStep3Layout
                    // has already moved below the step 3 card.
                    showAd(nativeAd);
                }
                XmossSensorUtils.trackCSAppSceneAdResult(adType, "应用外弹窗", "", adPsId, 1);
                XmossSensorUtils.trackCSAppExposure("应用外弹窗", 5, 1, adPsId, exposureAddress, "");


            }

            @Override
            public void onAdFailed(String s) {
                super.onAdFailed(s);
                destroyAdWoker();
                XmossSensorUtils.trackCSAppSceneAdResult(adType, "应用外弹窗", "", adPsId, 0);
                XmossLogUtils.writeLogFile("电量优化弹窗广告展示失败：" + adPsId);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                destroyAdWoker();
            }

            @Override
            public void onAdClicked() {
                XmossSensorUtils.trackCSAppExposureClick("应用外弹窗", 5, 1, adPsId, exposureAddress, "");
            }
        });

        mAdWorker.load();
    }

    private Disposable mAppListDisposable;

    /**
     * 显示步骤三列表
     */
    final void showStep3Layout() {

        List<XmossAppInfo> xmossAppInfos = XmossSdk.getInstallAppInfo();
        // With an empty app list the RecyclerView stays without adapter, but the step 3 card is
        // still shown.
        if (xmossAppInfos.size() > 0) {
            // Overrides horizontal scrolling to false and disables the list, so it shows only the
            // first icons that fit.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            WifiStep3AppListAdapter adapter = new WifiStep3AppListAdapter(this, xmossAppInfos);
            rvStep3AppList.setLayoutManager(linearLayoutManager);
            rvStep3AppList.setAdapter(adapter);
            rvStep3AppList.setEnabled(false);
        }

        // Re-anchors the ad container 24 dp below the step 3 card so the 313 ad appears under the
        // list.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mAdContainer.getLayoutParams();
        params.topMargin = DisplayUtils.dp2px(24f);
        params.topToBottom = R.id.cl_battery_step_3;
        mAdContainer.setLayoutParams(params);

        // Hides the ring, score, tips and button from step 2 before showing the step 3 card in
        // their place.
        gpStep2CircleLayout.setVisibility(View.GONE);
        mTvPoint.setVisibility(View.GONE);
        mTvTips.setVisibility(View.GONE);
        mBtnFix.setVisibility(View.GONE);

        clStep3Layout.setVisibility(View.VISIBLE);

        tvStep3Optimization.setGravity(Gravity.CENTER);
        // The optimisation button on the card leads to the video ad through onClick.
        tvStep3Optimization.setOnClickListener(XmossLockScreenBatteryActivity.this);

        showAdComplete(false);

    }

    /**
     * 显示带广告得第四步
     */
    private void showStep4Layout() {
        // Brings back the step 2 ring and score for a deep pass, hides the step 3 card, and loads
        // ad 560 and the step4Fix animation together.
        mTvTips.setText("深度优化中…");
        mTvPoint.setVisibility(View.VISIBLE);
        gpStep2CircleLayout.setVisibility(View.VISIBLE);
        mTvTips.setVisibility(View.VISIBLE);


        clStep3Layout.setVisibility(View.INVISIBLE);
        mBtnFix.setVisibility(View.INVISIBLE);

        showDeepOptimizingAd();
        startFixingAnimation(true);
    }

    final void showStep4VideoAdView() {
        // The video ad is shown by the SDK itself, so no banner container is given.
        final String adPsId = "561";

        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(null);
        mStep4VideoAdWorker = new AdWorker(this, adPsId, params, new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // Plays the video as soon as it loads.
                mStep4VideoAdWorker.show();
                XmossSensorUtils.trackCSAppSceneAdResult(32, "应用外弹窗", "", adPsId, 1);
                XmossSensorUtils.trackCSAppExposure("应用外弹窗", 5, 1, adPsId, 24, "");

            }

            @Override
            public void onAdFailed(String s) {
                // Completion also runs when the video fails, so the flow still ends on the
                // complete screen without a video.
                fixComplete();
                XmossSensorUtils.trackCSAppSceneAdResult(32, "应用外弹窗", "", adPsId, 0);
                XmossLogUtils.writeLogFile("WiFi加速弹窗广告展示失败：" + adPsId);
            }

            @Override
            public void onAdShowed() {
                ToastUtils.toast("正在优化中\n完成前请勿退出哦", Toast.LENGTH_LONG);
                // Completes as soon as the video starts, so the complete screen and ad 562 are
                // ready behind the video.
                fixComplete();
            }

            @Override
            public void onAdClicked() {
                XmossSensorUtils.trackCSAppExposureClick("应用外弹窗", 5, 1, adPsId, 24, "");
            }

            @Override
            public void onVideoFinish() {
                XmossSensorUtils.trackOutVideoFinished(adPsId);
            }
        });

        mStep4VideoAdWorker.load();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Two close ids lead to the same finish; only iv_close is bound in initView.
        if (v.getId() == R.id.iv_close || v.getId() == R.id.iv_back) {
            finishActivity();
            //关闭应用外弹窗
            XmossSensorUtils.trackCSAppDialogClick("应用外弹窗", 27, "关闭");
        } else if (v.getId() == R.id.btn_fix) {
            startFix(false);
            //点击应用外弹窗电量弹窗'一键修复'按钮时
            XmossSensorUtils.trackCSAppDialogClick("应用外弹窗", 27, "一键修复");
        } else if (v.getId() == R.id.tv_step_3_optim) {
            showStep4VideoAdView();
            XmossSensorUtils.trackCSAppDialogClick("应用外弹窗", 27, "深度优化");
        } else if (v.getId() == R.id.iv_complete_ad_close) {
            // Hides the completion ad with INVISIBLE, so its space in the layout is kept.
            mAdLayout.setVisibility(View.INVISIBLE);
            //点击合并广告个关闭按钮时
            XmossSensorUtils.trackCSAppDialogClick("应用外弹窗", 27, "关闭广告");
        }
        // Passes every click, whichever branch ran, on to the SensorsData tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
