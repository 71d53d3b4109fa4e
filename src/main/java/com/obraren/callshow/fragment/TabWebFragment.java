/*
 * Reuses WebFragment with its own layout and, after the parent's initData, pads the root view's
 * top by the status bar height so content starts below the bar.
 */
package com.obraren.callshow.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;

import com.obraren.callshow.R;

import unnamed.ScreenUtil;

public class TabWebFragment extends WebFragment {

    @BindView(R.id.layout_root)
    ViewGroup mLayoutRoot;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getResources());
        // Left, right and bottom padding become 0, replacing any padding from the layout.
        mLayoutRoot.setPadding(0, statusBarHeight, 0 ,0);
    }
}
