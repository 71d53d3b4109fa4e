/*
 * Implements ButterKnife's Unbinder for TabWebFragment. The constructor finds layout_root in the
 * source view and stores it in the fragment's mLayoutRoot, and unbind later clears that field.
 */
package com.obraren.callshow.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;

/**
 * Binds the root of TabWebFragment's layout. The id is required and a missing one throws.
 */
public class TabWebFragment_ViewBinding implements Unbinder {
  private TabWebFragment target;

  @UiThread
  public TabWebFragment_ViewBinding(TabWebFragment target, View source) {
    this.target = target;

    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabWebFragment target = this.target;
    // target is nulled on the first unbind, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRoot = null;
  }
}
