/*
 * Default lock fragment that builds one BaseLockScreenView, with itself as the view's display,
 * inside its root layout.
 */
package com.obraren.sceneadsdk.lockscreen.ui.fragment;

import android.view.ViewGroup;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.lockscreen.ui.view.BaseLockScreenView;

import unnamed.BaseLockScreenFragment;

/**
 * 默认锁屏页: the lock page of style 1, holding one BaseLockScreenView.
 */
public class LockScreenFragment extends BaseLockScreenFragment {

    @Override
    public int getLayoutId() {
        return R.layout.lockersdk_fragment_lock_screen;
    }

    @Override
    public void initViews() {
        // The inherited lockScreenView is assigned and added before super.initViews(). Anything
        // that base step does with the field finds it set. The -1 sizes mean MATCH_PARENT in both
        // directions.
        lockScreenView = new BaseLockScreenView(requireContext(), this);
        ((ViewGroup) findView(R.id.lock_screen_layout_root)).addView(lockScreenView, -1, -1);
        super.initViews();
    }
}
