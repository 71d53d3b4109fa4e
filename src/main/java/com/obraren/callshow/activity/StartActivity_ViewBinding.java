/*
 * Connects StartActivity's view fields to the views in its layout and clears them again on unbind.
 * The constructor looks up each view by id in source and throws if one is missing or has the wrong
 * type. unbind must run only once; after it, the activity's view fields are null.
 */
package com.obraren.callshow.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.callshow.R;

/**
 * Binds the seven views of StartActivity and wires tv_start_animation_skip to startAnimationSkip.
 */
public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  private View tvStartAnimationSkipView;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(final StartActivity target, View source) {
    // Kept so that unbind can clear the fields of this same activity.
    this.target = target;

    View view;
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", ViewGroup.class);
    target.mIvFirstLaunch = Utils.findRequiredViewAsType(source, R.id.iv_first_launch_view, "field 'mIvFirstLaunch'", ImageView.class);
    target.mIvStartLogo = Utils.findRequiredViewAsType(source, R.id.iv_start_logo, "field 'mIvStartLogo'", ImageView.class);
    target.mIvSlogan = Utils.findRequiredViewAsType(source, R.id.iv_start_slogan, "field 'mIvSlogan'", ImageView.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lav_start, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.tvStartLoading = Utils.findRequiredViewAsType(source, R.id.tv_start_loading, "field 'tvStartLoading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_animation_skip, "field 'tvStartAnimationSkip' and method 'startAnimationSkip'");
    target.tvStartAnimationSkip = Utils.castView(view, R.id.tv_start_animation_skip, "field 'tvStartAnimationSkip'", TextView.class);
    // The skip view is kept in a field so that unbind can remove its click listener.
    tvStartAnimationSkipView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a double
    // tap does not run startAnimationSkip twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startAnimationSkip(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields so that the activity stops referencing the released views.
    target.mAdContainer = null;
    target.mIvFirstLaunch = null;
    target.mIvStartLogo = null;
    target.mIvSlogan = null;
    target.mLottieAnimationView = null;
    target.tvStartLoading = null;
    target.tvStartAnimationSkip = null;

    // Removes the listener, which holds the target activity, so the view no longer refers back to
    // it.
    tvStartAnimationSkipView.setOnClickListener(null);
    tvStartAnimationSkipView = null;
  }
}
