/*
 * Connects StoreCustomSettingFragment's custom_button and custom_way views to its onCusotmClick
 * method through debouncing click listeners. It keeps both views so unbind can remove the
 * listeners; unbind may run only once.
 */
package com.obraren.callshow.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.callshow.R;

public class StoreCustomSettingFragment_ViewBinding implements Unbinder {
  private StoreCustomSettingFragment target;

  private View customButtonView;

  private View customWayView;

  @UiThread
  public StoreCustomSettingFragment_ViewBinding(final StoreCustomSettingFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if custom_button is absent from the layout; the string names the target method in
    // that error.
    view = Utils.findRequiredView(source, R.id.custom_button, "method 'onCusotmClick'");
    customButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCusotmClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_way, "method 'onCusotmClick'");
    customWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCusotmClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // No fragment fields are bound here, so only the two listeners need clearing.
    target = null;

    customButtonView.setOnClickListener(null);
    customButtonView = null;
    customWayView.setOnClickListener(null);
    customWayView = null;
  }
}
