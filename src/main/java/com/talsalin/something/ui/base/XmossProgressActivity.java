package com.talsalin.something.ui.base;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.widget.TextView;

import com.talsalin.something.R;

/**
 * 加速/清理类页面：标题、数字从起点走到终点的动画、提示语，走完后回调
 */
public abstract class XmossProgressActivity extends XmossBaseCompatActivity {

    private static final long PROGRESS_MILLIS = 2000;
    protected TextView tvTitle;
    protected TextView tvProgress;
    protected TextView tvTips;
    private ValueAnimator mAnimator;

    @Override
    public int getLayoutId() {
        return R.layout.xmoss_activity_progress;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvTitle = findViewById(R.id.tv_title);
        tvProgress = findViewById(R.id.tv_progress);
        tvTips = findViewById(R.id.tv_tips);
        findViewById(R.id.iv_close).setOnClickListener(v -> finishActivity());
        start();
    }

    protected abstract void start();

    /**
     * 数字从 from 走到 to，显示为 数字+unit，走完后执行 onEnd
     */
    protected void runProgress(int from, int to, String unit, Runnable onEnd) {
        mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.setDuration(PROGRESS_MILLIS);
        mAnimator.addUpdateListener(animation -> tvProgress.setText(animation.getAnimatedValue() + unit));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onEnd.run();
            }
        });
        mAnimator.start();
    }

    @Override
    public void onDestroy() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        super.onDestroy();
    }
}
