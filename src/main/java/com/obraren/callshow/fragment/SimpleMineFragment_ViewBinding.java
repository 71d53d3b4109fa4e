/*
 * Binds SimpleMineFragment's views. The constructor looks up the version TextView and five
 * clickable views in the source hierarchy, and attaches debouncing listeners that all forward to
 * target.onClick. It keeps each clickable view so unbind can detach its listener. unbind clears
 * the fragment field and every listener and may run only once.
 */
package com.obraren.callshow.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.callshow.R;

public class SimpleMineFragment_ViewBinding implements Unbinder {
  private SimpleMineFragment target;

  private View mineFixToolView;

  private View mineSettingView;

  private View mineUserTreatyView;

  private View minePrivacyPolicyView;

  private View mineFeedbackView;

  @UiThread
  public SimpleMineFragment_ViewBinding(final SimpleMineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the string
    // names the field in that error.
    target.mineAppVersion = Utils.findRequiredViewAsType(source, R.id.item_mine_app_version, "field 'mineAppVersion'", TextView.class);
    // The local view variable is reused for each lookup, so the per-view fields are what keep the
    // references unbind needs.
    view = Utils.findRequiredView(source, R.id.mine_fix_tool, "method 'onClick'");
    mineFixToolView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through unchanged, so onClick can switch on its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting, "method 'onClick'");
    mineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_user_treaty, "method 'onClick'");
    mineUserTreatyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_privacy_policy, "method 'onClick'");
    minePrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_feedback, "method 'onClick'");
    mineFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleMineFragment target = this.target;
    // A second call throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field and removing listeners drops the references between the fragment and its
    // views once the view is torn down.
    target.mineAppVersion = null;

    mineFixToolView.setOnClickListener(null);
    mineFixToolView = null;
    mineSettingView.setOnClickListener(null);
    mineSettingView = null;
    mineUserTreatyView.setOnClickListener(null);
    mineUserTreatyView = null;
    minePrivacyPolicyView.setOnClickListener(null);
    minePrivacyPolicyView = null;
    mineFeedbackView.setOnClickListener(null);
    mineFeedbackView = null;
  }
}
