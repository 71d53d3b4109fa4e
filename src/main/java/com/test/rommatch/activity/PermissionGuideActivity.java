/*
 * Shows a guide screen over system settings that tells the user which permission entry to enable,
 * and demonstrates it with a looping finger, scroll and toggle animation. The static showGuide
 * picks a hint text from a permission type code and the checks in RomUtil. It then either opens
 * this activity with the text as the "tips" extra or hands off to a separate guide activity. Two
 * static flags, guideMode and switchMode, are set by the static launchers before the activity
 * starts and read later by onCreate, handleIntent and finish, so every instance shares them. On
 * finish the activity reports back through GuideNotifier, either as a finished guide or by passing
 * on its hint text.
 */
package com.test.rommatch.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.rommatch.R;
import com.test.rommatch.view.Switch;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfoUtil;
import unnamed.DensityUtil;
import unnamed.FloatWindowManager;
import unnamed.GuideNotifier;
import unnamed.HttpResult;
import unnamed.PermissionTypeUtil;
import unnamed.RomUtil;
import unnamed.ScreenState;
import unnamed.ThemeUtil;

public class PermissionGuideActivity extends AppCompatActivity {
    /**
     * Holds the hint; whatever text it shows at finish time is what GuideNotifier.showTips
     * receives outside guide mode.
     */
    private TextView tipsText;
    private NestedScrollView scrollView;
    private ImageView fingerImage;
    private Switch switchButton;
    private TextView radioButton;
    /**
     * Both scrollAnimator and animatorSet are built once, on the first startAnimations call, and
     * reused on every repeat; onDestroy cancels both.
     */
    private ValueAnimator scrollAnimator;
    private AnimatorSet animatorSet;
    private Group contentGroup;
    /**
     * Static and shared; true only when launched through showWithTips. It shows contentGroup,
     * skips the trailing highlight in handleIntent and makes finish report onGuideFinished(true).
     */
    private static boolean guideMode = false;
    /**
     * Static; every showGuide call resets it, and only type 2 with RomUtil.isOppo() sets it, which
     * swaps switchButton for radioButton in the demo.
     */
    private static boolean switchMode = false;
    /**
     * Carries the delayed task-to-front call and each animation restart; onDestroy removes
     * everything still queued on it.
     */
    private Handler handler = new Handler();
    /**
     * The three finger animators inside animatorSet, kept so onDestroy can strip their listeners
     * and cancel each one.
     */
    private List<ObjectAnimator> animators = new ArrayList<>(10);

    /**
     * Maps a permission type code to a hint and opens the matching guide. The known codes are 1,
     * 2, 3, 31, 32 and 100; any other code returns without opening anything. Cases 31, 32 and 100
     * use the "click allow" wording when RomUtil.usesAllowButton() holds, and the "open" wording
     * otherwise.
     */
    public static void showGuide(int type, Context context) {
        String tips = "";
        // Reset first so a true value left by an earlier type 2 call on RomUtil.isOppo() does not
        // carry into this call.
        switchMode = false;
        switch (type) {
            case 1:
                if (RomUtil.isOppo()) {
                    tips = String.format("找到【%s】打开悬浮窗", AppInfoUtil.getAppName(ScreenState.getInstance().getContext(), ScreenState.getInstance().getContext().getPackageName()));
                    break;
                } else if (RomUtil.usesAllowButton()) {
                    tips = "找到【显示悬浮窗】点击允许";
                    break;
                } else {
                    tips = RomUtil.isHuawei() ? "找到【允许显示在其他应用上层或悬浮窗】并打开" : "找到【悬浮窗】并打开";
                    break;
                }
            case 2:
                if (RomUtil.isOppo()) {
                    switchMode = true;
                    tips = String.format("找到【%s】改为允许", AppInfoUtil.getAppName(ScreenState.getInstance().getContext(), ScreenState.getInstance().getContext().getPackageName()));
                    break;
                } else {
                    tips = String.format("找到【%s】并打开", AppInfoUtil.getAppName(ScreenState.getInstance().getContext(), ScreenState.getInstance().getContext().getPackageName()));
                    break;
                }
            case 3:
                tips = String.format("找到【%s】并打开", AppInfoUtil.getAppName(ScreenState.getInstance().getContext(), ScreenState.getInstance().getContext().getPackageName()));
                break;
            case 31:
                if (RomUtil.usesAllowButton()) {
                    tips = "找到【系统设置】点击允许";
                    break;
                } else {
                    tips = "找到【修改系统设置】并打开";
                    break;
                }
            case 32:
                if (RomUtil.usesAllowButton()) {
                    tips = "找到【锁屏显示】点击允许";
                    break;
                } else {
                    tips = "找到【锁屏显示】并打开";
                    break;
                }
            case 100:
                if (RomUtil.usesAllowButton()) {
                    tips = "找到【后台弹出界面】点击允许";
                    break;
                } else {
                    tips = "找到【后台弹出界面】并打开";
                    break;
                }
            default:
                return;
        }
        // Every known case assigns a non-empty string, so this return is reached only if some
        // branch yields empty text.
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        // PermissionTypeUtil.needsVivoGuide wins over everything else. Type 3 then goes to
        // PermissionOppoAutoStartGuideActivity under RomUtil.isOppo(). Under RomUtil.isHuawei() it
        // opens this activity on API 25 or lower and PermissionHwGuideActivity above that. All
        // other cases open this activity with the computed tips; for example, type 3 with isHuawei
        // on API 28 opens PermissionHwGuideActivity and its tips are not passed on.
        if (PermissionTypeUtil.needsVivoGuide(type)) {
            startVivoGuide(context, type);
        } else if (type != 3 || !RomUtil.isHuawei()) {
            if (RomUtil.isOppo() && type == 3) {
                PermissionOppoAutoStartGuideActivity.start(context);
            } else {
                startGuideActivity(context, tips);
            }
        } else if (RomUtil.isHuawei() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            startGuideActivity(context, tips);
        } else {
            PermissionHwGuideActivity.start(context);
        }
    }

    /**
     * Clears guideMode before launching. FLAG_ACTIVITY_NEW_TASK is required because context may be
     * a non-Activity context, from which startActivity needs a new task.
     */
    private static void startGuideActivity(Context context, String tips) {
        guideMode = false;
        Intent intent = new Intent(context, PermissionGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tips", tips);
        context.startActivity(intent);
    }

    private static void startVivoGuide(Context context, int type) {
        guideMode = false;
        PermissionVivoGuideActivity.start(type, context);
    }

    /**
     * guideMode is set only after startActivity returns. This works because the new activity's
     * onCreate runs later on the main thread and reads the flag then. startGuideActivity itself
     * clears the flag, so the assignment must stay after that call.
     */
    public static void showWithTips(Context context, String tips) {
        startGuideActivity(context, tips);
        guideMode = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ThemeUtil.getGuideLayout(ScreenState.getInstance().getStyle()));
        // Under RomUtil.isOppo(), this activity's own task is moved to the front 500 ms after
        // creation, using the task id captured now.
        if (RomUtil.isOppo()) {
            int taskId = getTaskId();
            this.handler.postDelayed(() -> bringTaskToFront(taskId), 500L);
        }
        String appName = AppInfoUtil.getAppName(getApplicationContext(), getPackageName());
        Drawable appIcon = AppInfoUtil.getAppIcon(getApplicationContext(), getPackageName());
        this.radioButton = findViewById(R.id.radio_btn);
        this.contentGroup = findViewById(R.id.group);
        this.tipsText = findViewById(R.id.tips_tv1);
        TextView appNameView = findViewById(R.id.app_name_tv);
        ImageView appIconView = findViewById(R.id.app_icon_iv);
        this.tipsText.setText("进入【更多已下载的服务】-【" + appName + "】，开启服务");
        appNameView.setText(appName);
        appIconView.setImageDrawable(appIcon);
        this.scrollView = findViewById(R.id.scroll_view);
        this.fingerImage = findViewById(R.id.guide_finger);
        this.switchButton = findViewById(R.id.switch_btn);
        this.switchButton.setColors(ThemeUtil.getSwitchColor(ScreenState.getInstance().getStyle(), false), ThemeUtil.getSwitchColor(ScreenState.getInstance().getStyle(), true), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"));
        handleIntent(getIntent());
        startAnimations();
        // contentGroup is visible only in guide mode; in every other launch it is removed from
        // layout.
        if (guideMode) {
            this.contentGroup.setVisibility(View.VISIBLE);
        } else {
            this.contentGroup.setVisibility(View.GONE);
        }
        // switchMode only decides which control is visible; the animation updates both the switch
        // state and the radio icon either way.
        if (switchMode) {
            this.switchButton.setVisibility(View.GONE);
            this.radioButton.setVisibility(View.VISIBLE);
            return;
        }
        this.switchButton.setVisibility(View.VISIBLE);
        this.radioButton.setVisibility(View.GONE);
    }

    /**
     * Any exception from moveTaskToFront, such as a SecurityException when the reorder permission
     * is missing, is swallowed, so the guide stays where it is.
     */
    private void bringTaskToFront(int taskId) {
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.moveTaskToFront(taskId, 0);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        this.handler.removeCallbacksAndMessages(null);
        FloatWindowManager.getInstance().release();
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
            this.animatorSet.removeAllListeners();
        }
        HttpResult.ofNullable((LottieAnimationView) findViewById(R.id.lottie_anime)).ifPresent(view -> {
            stopLottieAnimation(view);
        });
        if (this.scrollAnimator != null) {
            this.scrollAnimator.cancel();
            this.scrollAnimator.removeAllUpdateListeners();
        }
        if (!this.animators.isEmpty()) {
            for (ObjectAnimator objectAnimator : this.animators) {
                objectAnimator.removeAllListeners();
                objectAnimator.cancel();
            }
            this.animators.clear();
        }
        super.onDestroy();
    }

    private static void stopLottieAnimation(LottieAnimationView it) {
        it.cancelAnimation();
        it.removeAllAnimatorListeners();
    }

    // Resets the guide and plays the finger/scroll demonstration, which repeats after it ends.
    private void startAnimations() {
        // This check ends the loop: a restart posted from onAnimationEnd does nothing once the
        // activity is finishing or destroyed.
        if (!isDestroyed() && !isFinishing()) {
            // Each pass resets the finger offset, the scroll position, the switch and the radio
            // icon to the unchecked start state, so every repeat looks the same.
            this.fingerImage.setTranslationX(0.0f);
            this.fingerImage.setTranslationY(0.0f);
            this.scrollView.scrollTo(0, 0);
            this.switchButton.setChecked(false);
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_radiobutton_uncheck);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.radioButton.setCompoundDrawables(null, null, drawable, null);
            if (this.scrollAnimator == null) {
                // Scrolls from 0 to 54 dp over 700 ms linearly; each update feeds the current
                // value to smoothScrollTo.
                this.scrollAnimator = ValueAnimator.ofInt(0, DensityUtil.dp2px(54));
                this.scrollAnimator.setInterpolator(new LinearInterpolator());
                this.scrollAnimator.setDuration(700L);
                this.scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        PermissionGuideActivity.this.scrollView.smoothScrollTo(0, value);
                    }
                });
            }
            if (this.animatorSet == null) {
                this.animatorSet = new AnimatorSet();
                this.animatorSet.setInterpolator(new LinearInterpolator());
                // Finger timeline: up 54 dp in 500 ms, then right 100 dp in 500 ms together with
                // down from -54 dp to +27 dp in 800 ms. One pass of the set therefore lasts 1300
                // ms, while the scroll runs alongside it from time zero.
                ObjectAnimator translationUp = ObjectAnimator.ofFloat(this.fingerImage, "translationY", 0.0f, -DensityUtil.dp2px(54));
                translationUp.setDuration(500L);
                this.animators.add(translationUp);
                ObjectAnimator translationRight = ObjectAnimator.ofFloat(this.fingerImage, "translationX", 0.0f, DensityUtil.dp2px(100));
                this.animators.add(translationRight);
                translationRight.setDuration(500L);
                ObjectAnimator translationDown = ObjectAnimator.ofFloat(this.fingerImage, "translationY", -DensityUtil.dp2px(54), DensityUtil.dp2px(27));
                translationDown.setDuration(800L);
                this.animators.add(translationDown);
                this.animatorSet.play(translationRight).with(translationDown).after(translationUp);
                this.animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // When the set ends, both controls show their checked state, and a restart
                        // is posted 1000 ms later, which gives a cycle of about 2300 ms.
                        PermissionGuideActivity.this.switchButton.setChecked(true);
                        Drawable checkedDrawable = PermissionGuideActivity.this.getResources().getDrawable(R.mipmap.ic_radiobutton_check);
                        checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(), checkedDrawable.getMinimumHeight());
                        PermissionGuideActivity.this.radioButton.setCompoundDrawables(null, null, checkedDrawable, null);
                        PermissionGuideActivity.this.handler.postDelayed(() -> restartAnimations(), 1000L);
                    }

                    private void restartAnimations() {
                        PermissionGuideActivity.this.startAnimations();
                    }
                });
            }
            this.animatorSet.start();
            this.scrollAnimator.start();
        }
    }

    /**
     * Reads the "tips" extra; when it is absent or empty, the default text set in onCreate stays.
     * One special value checked below is not shown as text: it hides the toast container and plays
     * a Lottie animation instead.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            String value = intent.getStringExtra("tips");
            if (!TextUtils.isEmpty(value)) {
                if (!value.equals("miui12_toast")) {
                    // Highlight the text between the first 【 and 】.
                    int startIndex = value.indexOf("【");
                    int endIndex = value.indexOf("】");
                    // When either bracket is missing, the text is shown with no highlight.
                    if (startIndex < 0 || endIndex < 0) {
                        this.tipsText.setText(value);
                        return;
                    }
                    SpannableString spannableString = new SpannableString(value);
                    // The span covers only the text inside the brackets. For "找到【悬浮窗】并打开",
                    // startIndex is 2 and endIndex is 6, so characters 3 to 5 are coloured.
                    spannableString.setSpan(new ForegroundColorSpan(ThemeUtil.getHighlightColor(ScreenState.getInstance().getStyle())), startIndex + 1, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Outside guide mode, and only where RomUtil.usesAllowButton() holds, the last
                    // two characters are highlighted too. For "找到【系统设置】点击允许", which is 12
                    // characters long, the second span covers indices 10 to 12.
                    if (!guideMode && RomUtil.usesAllowButton()) {
                        spannableString.setSpan(new ForegroundColorSpan(ThemeUtil.getHighlightColor(ScreenState.getInstance().getStyle())), value.length() - 2, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    this.tipsText.setText(spannableString);
                    return;
                }
                // findViewById returns null when the layout chosen in onCreate lacks these ids, so
                // each lookup is wrapped in HttpResult.ofNullable before ifPresent.
                HttpResult.ofNullable((ViewGroup) findViewById(R.id.cl_toast_container)).ifPresent(group -> {
                    hideView(group);
                });
                HttpResult.ofNullable((LottieAnimationView) findViewById(R.id.lottie_anime)).ifPresent(view -> {
                    setupLottie(view);
                });
            }
        }
    }

    private static void hideView(ViewGroup it) {
        it.setVisibility(View.GONE);
    }

    /**
     * Two-step mapping: a product id gives a style number, then the style number gives an asset
     * path. "15200" leaves style 0 and unknown ids give -1, and both fall through to the default
     * asset. For example, "15205" gives style 3 and the asset in case 3.
     */
    private static void setupLottie(LottieAnimationView it) {
        int style = 0;
        it.setVisibility(View.VISIBLE);
        switch (ScreenState.getInstance().getProductId()) {
            case "15200":
                break;
            case "15204":
                style = 2;
                break;
            case "15205":
                style = 3;
                break;
            case "15209":
                style = 4;
                break;
            case "15210":
                style = 5;
                break;
            case "15211":
                style = 6;
                break;
            case "15212":
                style = 7;
                break;
            default:
                style = -1;
                break;
        }
        switch (style) {
            case 2:
                it.setAnimation("lottie/lottie_toast_miui12_lovecallshow.json");
                break;
            case 3:
                it.setAnimation("lottie/lottie_toast_miui12_crazycallshow.json");
                break;
            case 4:
                it.setAnimation("lottie/lottie_toast_miui12_vividcallshow.json");
                break;
            case 5:
                it.setAnimation("lottie/lottie_toast_miui12_colorfulcallshow.json");
                break;
            case 6:
                it.setAnimation("lottie/lottie_toast_miui12_dazzlinglcallshow.json");
                break;
            case 7:
                it.setAnimation("lottie/lottie_toast_miui12_daydaylovecallshow.json");
                break;
            default:
                it.setAnimation("lottie/lottie_toast_miui12.json");
                break;
        }
        // Playback starts right after setAnimation, once the view has been made visible above.
        it.playAnimation();
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void finish() {
        if (guideMode) {
            GuideNotifier.onGuideFinished(true);
        } else {
            GuideNotifier.showTips(this.tipsText.getText());
        }
        super.finish();
    }
}
