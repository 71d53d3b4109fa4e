/*
 * A page in the video theme details list that shows a theme's cover, like, share and "set as call
 * show" controls, and switches into a call-screen preview. The preview and mute flags are static,
 * so all VideoItemView instances share them. When one item toggles preview, it tells the adapter,
 * refreshes every other row and posts EventBus events. setPlayerView attaches a shared
 * VideoPlayerView and registers playerListener, which reacts only to callbacks whose position
 * matches this item's bound position. Methods that touch the view fields need initViews to have
 * filled them, and bindTheme supplies the theme and position that most handlers read.
 */
package com.obraren.callshow.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.callshow.R;
import com.obraren.callshow.adapter.ThemeDetailsAdapter;
import com.obraren.callshow.base.CallShowApplication;
import com.obraren.callshow.base.base.BaseConstraintLayout;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.base.view.LoadingView;

import org.greenrobot.eventbus.EventBus;

import unnamed.DimensionUtils;
import unnamed.UiThreadRunner;
import unnamed.PreferenceStore;
import unnamed.StyleConfig;
import unnamed.StoreUtils;
import unnamed.Analytics;
import unnamed.ThemeLikeManager;
import unnamed.CapacityList;
import unnamed.TabSwitcher;
import unnamed.CommandEvent;

/**
 * 视频主题详情页的每个Item
 */
public class VideoItemView extends BaseConstraintLayout {

    /**
     * Hash of the simple class name, used as the id of the CapacityList events posted when preview
     * mode is toggled.
     */
    public static final int tagHash = VideoItemView.class.getSimpleName().hashCode();

    /**
     * Static, so entering preview on one item puts every item in preview; onClick refreshes the
     * other rows so they redraw with it.
     */
    public static boolean previewing = false;
    /**
     * Static and shared with VideoPlayerView, which reads it through isMuted to set the volume
     * after each reset and pause.
     */
    public static boolean mute = false;

    /**
     * Instance accessor for the same static flag that isPreviewing returns.
     */
    public boolean isPreviewMode() {
        return previewing;
    }

    public static boolean isPreviewing() {
        return previewing;
    }

    public static void setIsMute(boolean isMute) {
        mute = isMute;
    }

    @Override
    public int getLayoutId() {
        // Three layouts are possible: nature or hide when the application's store-check-hide flag
        // is set, otherwise the default one.
        if(CallShowApplication.getCallShowApplication().isStoreCheckHide()) {
            return StoreUtils.isNatureStyle()?R.layout.item_theme_detail_nature:R.layout.item_theme_detail_hide;
        }
        return R.layout.item_theme_detail;
    }

    /**
     * Page label for the preview-tap analytics event; applyHomeStyle replaces it with the home
     * recommend label, while the share event always uses a fixed label.
     */
    private String pageName = "视频详情页";


    /**
     * onClick calls this without a null check when toggling preview, so it must be set before the
     * video area can be tapped.
     */
    private ThemeDetailsAdapter adapter;

    private View pauseView;
    private VideoPlayerView playerView;
    private View bottomLine;
    private ImageView coverView;
    private Group callGroup;
    private Group authorGroup;
    private Group setShowGroup;
    private TextView setShowText;
    private TextView setShowPreviewText;
    private TextView shareText;
    private ImageView voiceSwitch;
    private LottieAnimationView likeAnimView;
    private LoadingView loadingView;

    /**
     * Null until bindTheme runs, which is why share, updateLikeState and the double-tap handler
     * check it first.
     */
    private ThemeData themeData;
    private ImageView answerView;
    private GestureDetector gestureDetector;

    /**
     * 当前item的位置
     */
    private int position;

    public void setVideoAdapter(ThemeDetailsAdapter adapter) {
        this.adapter = adapter;
    }

    public static boolean isMuted() {
        return mute;
    }

    /**
     * Flips only the shared flag; updateVoiceIcon and the player's setIsMute must be called to
     * make the icon and volume match.
     */
    public void toggleMute() {
        mute = !mute;
    }

    public void updateVoiceIcon() {
        // 设置voice icon
        voiceSwitch.setImageResource(mute ? R.mipmap.ic_view_video_item_voice_close : R.mipmap.ic_view_video_item_voice_open);
    }

    @Override
    public void onClick(int id) {
        // Tapping the video area toggles preview. The gesture detector's single tap also arrives
        // here.
        if (id == R.id.view_video_item_video_parent) {
            if (previewing) {
                // Leaving preview: the flag is cleared first, so the adapter, the other rows and
                // setPreviewState all see the new value. Then events with tag and command 19 are
                // posted.
                previewing = false;
                adapter.onPreviewChanged();
                notifyItemsChanged();

                setPreviewState(true);

                EventBus.getDefault().post(new CapacityList(tagHash, true));
                EventBus.getDefault().post(new CommandEvent(19));
                setShowRecommendTab(true);
            } else {
                // Entering preview hides the pause view and marks the player user-hidden, which
                // also pauses it and makes later play calls do nothing until setResumeOnPrepare
                // clears the mark.
                if (playerView != null && themeData != null) {
                    pauseView.setVisibility(GONE);
                    playerView.setUserHidden(true);
                }

                previewing = true;
                adapter.onPreviewChanged();
                notifyItemsChanged();

                setPreviewState(false);


                Analytics.track(pageName, "点击预览按钮", "");
                EventBus.getDefault().post(new CapacityList(VideoItemView.tagHash, false));
                EventBus.getDefault().post(new CommandEvent(18));
                setShowRecommendTab(false);
            }
        } else if (id == R.id.view_video_item_share) {
            if (getContext() == null || themeData == null) {
                return;
            }

            // The share event id is 25 in recommend mode and 24 otherwise; the event carries the
            // bound theme.
            int what = recommendMode ? 25 : 24;
            EventBus.getDefault().post(new CapacityList(what, themeData));

            Analytics.track("视频详情页", "分享", "");

        }
    }

    /**
     * onClick passes true when preview is left, switching to tab 10, and false when it is entered,
     * switching to tab 11.
     */
    private void setShowRecommendTab(boolean isPreview) {
        if (!recommendMode) {
            // 只有推荐流才需调用
            return;
        }

        TabSwitcher.switchTo(isPreview ? 10 : 11);
    }

    public VideoItemView(Context context) {
        super(context);
    }

    public VideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Requires initViews to have run, because pauseView is used without a check. The listener is
     * added to an ArrayList, so calling this again adds it again; onDetachedFromWindow removes it.
     */
    public void setPlayerView(VideoPlayerView playerView) {
        pauseView.setVisibility(GONE);

        this.playerView = playerView;
        playerView.addListener(playerListener);
    }

    /**
     * Refreshes every adapter row except this one so the others pick up the changed static flags.
     * For example, position 3 with 10 items notifies (0, 3) and then (4, 6).
     */
    public void notifyItemsChanged() {
        if (adapter != null) {
            int itemCount = adapter.getItemCount();

            int prevCount = position - 0;
            if (prevCount > 0) {
                adapter.notifyItemRangeChanged(0, prevCount);
            }

            // For the last row, itemCount - position - 1 is 0 and nothing after it is notified;
            // for position 0, prevCount is 0 and only the rows after it are notified.
            int nextCount = itemCount - position - 1;
            if (nextCount > 0) {
                adapter.notifyItemRangeChanged(position + 1, nextCount);
            }
        }
    }

    /**
     * Null-checked because setShowGroup is looked up by id and may be absent from the chosen
     * layout.
     */
    public void setShowGroupVisibility(int visibility) {
        if (setShowGroup != null) {
            setShowGroup.setVisibility(visibility);
        }
    }

    public void setPreviewState(boolean withAnim) {
        // Acts only when callGroup's visibility differs from what the flag requires, so repeated
        // calls neither toggle the groups nor restart the answer animation.
        if (callGroup.getVisibility() != (previewing ? VISIBLE : GONE)) {
            callGroup.setVisibility(previewing ? VISIBLE : GONE);
            authorGroup.setVisibility(previewing ? GONE : VISIBLE);
            setShowGroup.setVisibility(previewing ? GONE : VISIBLE);

            if (previewing) {
                // In preview the call group is shown, the author and set-show groups are hidden
                // and the answer button starts bouncing; otherwise the reverse happens and the
                // bounce stops.
                startTranslateAnim();
            } else {
                stopTranslateAnim();
            }
        }
    }

    public void updateSetShowText(boolean withAnim) {
        // Needs a bound theme. Both labels read "current theme" when this theme is current;
        // otherwise the preview label also depends on the store-check-hide flag.
        setShowText.setText(themeData.isCurrentTheme() ? "当前主题" : "设为来电秀");

        setShowPreviewText.setText(themeData.isCurrentTheme() ? "当前主题" :
                (CallShowApplication.getCallShowApplication().isStoreCheckHide())?"来电秀设置" : "设为来电秀");


    }

    /**
     * In preview the set-show text is hidden and a fade-in is scheduled 3 seconds later; otherwise
     * any pending fade-in is removed and the text is shown at once.
     */
    private void refreshSetShowButton() {
        if (previewing) {
            setShowText.setVisibility(GONE);

            // 3s再渐显
            scheduleFadeIn();
        } else {
            cancelFadeIn();
        }
    }

    /**
     * Kept in a field so cancelFadeIn can remove the same Runnable instance that scheduleFadeIn
     * posted.
     */
    private Runnable fadeInRunnable = () -> fadeInSetShow();

    public void bindTheme(ThemeData themeData, int position) {
        // The stored position filters player callbacks and marks which row notifyItemsChanged
        // skips.
        this.position = position;
        this.themeData = themeData;
        // Share is hidden while previewing or when the theme has no share URL.
        shareText.setVisibility(previewing || TextUtils.isEmpty(themeData.getShareUrl())?GONE:VISIBLE);
        if (null != setShowGroup) {
            // INVISIBLE keeps the group's layout space. It is used in preview, and also for row 0
            // outside recommend mode when the home style is on.
            setShowGroup.setVisibility((!recommendMode && position == 0 && StyleConfig.isHomeStyle()) || previewing ? INVISIBLE : VISIBLE);
        }
    }

    private void scheduleFadeIn() {
        UiThreadRunner.postDelayed(fadeInRunnable, 3 * 1000L);
    }

    private void cancelFadeIn() {
        UiThreadRunner.removeCallbacks(fadeInRunnable);

        setShowText.setVisibility(VISIBLE);
    }

    public void updateLikeState() {
        if (null == themeData) {
            return;
        }
        // After this call, isLiked is read to choose the icon, the animation and the analytics
        // label, so they reflect the state ThemeLikeManager left behind.
        ThemeLikeManager.like(themeData);
        TextView likeView = findViewById(R.id.view_video_item_like);

        // Four drawables: liked or not liked, each in a normal and a store-check-hide variant.
        int drawableResId = themeData.isLiked() ? (CallShowApplication.getCallShowApplication().isStoreCheckHide()?R.mipmap.ic_video_like_sel_hide:R.mipmap.ic_video_like_sel) : (CallShowApplication.getCallShowApplication().isStoreCheckHide()?R.mipmap.ic_video_like_nor_hide:R.mipmap.ic_video_like_nor);
        // 更新数据
        likeView.setText(themeData.getLikeCount());
        likeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableResId, 0, 0);
        if (themeData.isLiked()) {
            playLikeAnimation();
        }
        Analytics.track("视频详情页", themeData.isLiked() ? "收藏" : "取消收藏", "");
    }

    public void playLikeAnimation() {
        // Under store-check-hide, neither the toast nor the animation is shown, and the hint
        // counter is not touched.
        if(CallShowApplication.getCallShowApplication().isStoreCheckHide()){
            return;
        }
        // The hint toast appears only while the stored count is below 2; the count is incremented
        // on every play that gets past the store check.
        if (PreferenceStore.getLikeHintCount() < 2) {
            Toast.makeText(getContext(), "可以在‘设置-我喜欢的’查看喜欢的视频", Toast.LENGTH_SHORT).show();
        }
        PreferenceStore.incrementLikeHint();
        if (null != likeAnimView) {
            likeAnimView.setAnimation("lottie/like_anim.json");
            likeAnimView.setImageAssetsFolder("lottie/likeanim");
            likeAnimView.setVisibility(View.VISIBLE);
            likeAnimView.playAnimation();
            // Each play replaces the end listener, which hides the view when the animation ends.
            likeAnimView.removeAllAnimatorListeners();
            likeAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    likeAnimView.setVisibility(GONE);
                }
            });
        }
    }

    /**
     * Shows the text, then fades it in from 0 to 1 over 300 ms. When the fade ends, the theme is
     * flagged as animated, so themeData must still be set then.
     */
    private void fadeInSetShow() {
        setShowText.setVisibility(VISIBLE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                themeData.setSetShowAnimated(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        setShowText.startAnimation(alphaAnimation);
    }

    /**
     * Created lazily by startTranslateAnim and reused; stopTranslateAnim does nothing while it is
     * still null.
     */
    private TranslateAnimation translateAnim;

    private void startTranslateAnim() {
        if (translateAnim == null) {
            // Absolute pixels: moves the answer button 100 px up and back in 200 ms per direction,
            // with acceleration, reversing forever until cancelled.
            translateAnim = new TranslateAnimation(0, 0, 0, -100);
            translateAnim.setInterpolator(new AccelerateInterpolator());
            translateAnim.setDuration(200);
            translateAnim.setRepeatCount(Animation.INFINITE);
            translateAnim.setRepeatMode(Animation.REVERSE);
        }

        answerView.startAnimation(translateAnim);
    }

    @Override
    public void initViews(Context mContext, AttributeSet attrs) {
        // onSingleTapConfirmed fires only once a double tap is ruled out, so a double tap never
        // also toggles preview.
        gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if(CallShowApplication.getCallShowApplication().isStoreCheckHide()){
                    return true;
                }
                onClick(R.id.view_video_item_video_parent);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap only likes and never unlikes: ThemeLikeManager.like is skipped when
                // the theme is already liked, and the icon and count are refreshed either way.
                if (null != themeData) {
                    if (!themeData.isLiked()) {
                        ThemeLikeManager.like(themeData);
                    }
                    TextView likeView = findViewById(R.id.view_video_item_like);

                    int drawableResId = themeData.isLiked() ? (CallShowApplication.getCallShowApplication().isStoreCheckHide()?R.mipmap.ic_video_like_sel_hide:R.mipmap.ic_video_like_sel) : (CallShowApplication.getCallShowApplication().isStoreCheckHide()?R.mipmap.ic_video_like_nor_hide:R.mipmap.ic_video_like_nor);
                    // 更新数据
                    likeView.setText(themeData.getLikeCount());
                    likeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableResId, 0, 0);
                    if (themeData.isLiked()) {
                        playLikeAnimation();
                    }
                    Analytics.track("视频详情页", "收藏", "");
                }
                return super.onDoubleTap(e);
            }
        });
        View view = findViewById(R.id.view_video_item_video_parent);
        view.setClickable(true);
        view.setFocusable(true);
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                // Every touch on the video area goes to the detector, and the view handles the
                // event only when the detector consumes it.
                return gestureDetector.onTouchEvent(e);
            }
        });
        likeAnimView = findViewById(R.id.view_video_item_like_anim);

        voiceSwitch = findViewById(R.id.view_video_item_voice_switch);

        coverView = findViewById(R.id.view_video_item_cover);
        callGroup = findViewById(R.id.view_video_item_call_group);
        authorGroup = findViewById(R.id.view_video_item_author_group);
        setShowGroup = findViewById(R.id.view_video_item_set_show_group);

        setShowText = findViewById(R.id.view_video_item_set_show);

        setShowPreviewText = findViewById(R.id.view_video_item_set_show_preview);
        shareText = findViewById(R.id.view_video_item_share);

        setOnClickListener(R.id.view_video_item_share);
        setOnClickListener(R.id.view_video_item_hangup);
        setOnClickListener(R.id.view_video_item_answer);
        setOnClickListener(R.id.view_video_item_ring);
        setOnClickListener(R.id.view_video_item_wallpaper);

        answerView = findViewById(R.id.view_video_item_answer);

        pauseView = findViewById(R.id.view_video_item_pause);
        bottomLine = findViewById(R.id.bottom_base_line);
        loadingView = findViewById(R.id.loading_view);
    }

    /**
     * False by default and set only by applyHomeStyle; it changes the share event id, enables tab
     * switching and affects set-show visibility in bindTheme.
     */
    private boolean recommendMode;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The cover is shown again on every attach, so a reused item displays it until the first
        // frame of the new video arrives.
        if (null != coverView) {
            coverView.setVisibility(VISIBLE);
        }
    }

    /**
     * 延迟隐藏首帧图片
     */
    public void hideCoverDelayed() {
        // Hides the cover after 200 ms, and only when it is currently visible.
        if (null != coverView && coverView.getVisibility() == VISIBLE) {
            coverView.postDelayed(() -> hideCover(), 200);
        }
    }

    private void hideCover() {
        coverView.setVisibility(INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The bounce is stopped and the listener removed on detach, so the shared player stops
        // calling back into an item that is off screen.
        stopTranslateAnim();

        super.onDetachedFromWindow();

        if (playerView != null && playerListener != null) {
            playerView.removeListener(playerListener);
        }
    }

    private void stopTranslateAnim() {
        if (translateAnim != null) {
            translateAnim.cancel();
            answerView.clearAnimation();
        }
    }

    public void applyHomeStyle() {
        // Switches the item to the home recommend feed: the analytics label changes, recommend
        // mode turns on, the back button and voice switch are hidden, and the bottom line gets a
        // 34 dp margin.
        pageName = "首页-推荐";

        recommendMode = true;
        findViewById(R.id.view_video_item_back).setVisibility(GONE);
        voiceSwitch.setVisibility(GONE);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bottomLine.getLayoutParams();
        params.bottomMargin = DimensionUtils.dp2px(bottomLine.getContext(), 34);

        bottomLine.requestLayout();
    }

    /**
     * The player reports the position it was given in setThemeAt, and each handler acts only when
     * that equals this item's bound position.
     */
    private VideoPlayerView.PlaybackListener playerListener = new VideoPlayerView.PlaybackListener() {

        @Override
        public void onPlayStart() {

        }

        @Override
        public void onFirstFrame(int pos) {
            // The cover is hidden 200 ms after the first frame, and only if it is still visible.
            if (pos == position && coverView != null && coverView.getVisibility() == VISIBLE) {
                coverView.postDelayed(() -> hideCoverView(), 200);
            }
        }

        @Override
        public void onPlayPause() {
        }

        private void hideCoverView() {
            coverView.setVisibility(INVISIBLE);
        }

        @Override
        public void onBuffering(int pos) {
            // Buffering shows the loading view, and buffering end hides it, for this item's
            // position only.
            if (pos == position) {
                loadingView.show("视频缓冲中...");
            }
        }

        @Override
        public void onBufferingEnd(int pos) {
            if (pos == position) {
                loadingView.hide();
            }
        }
    };
}
