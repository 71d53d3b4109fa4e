/*
 * Assigns StoreHomeFragment's two RecyclerView fields from the source view in the constructor and
 * nulls them in unbind; there are no click listeners, and unbind may run only once.
 */
package com.obraren.callshow.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.callshow.R;

public class StoreHomeFragment_ViewBinding implements Unbinder {
  private StoreHomeFragment target;

  @UiThread
  public StoreHomeFragment_ViewBinding(StoreHomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or is not a RecyclerView, so setupViews can use both
    // fields without null checks.
    target.recomendList = Utils.findRequiredViewAsType(source, R.id.recommend_list, "field 'recomendList'", RecyclerView.class);
    target.classifyList = Utils.findRequiredViewAsType(source, R.id.rcy_classify, "field 'classifyList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreHomeFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recomendList = null;
    target.classifyList = null;
  }
}
