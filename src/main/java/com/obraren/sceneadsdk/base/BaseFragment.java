/*
 * Gives SDK fragments a shared lifecycle. onCreateView inflates the subclass layout, and
 * onViewCreated then calls initViews before initData, so data setup can use views already found
 * through findView. A destroyed flag and a loading dialog built on first use are shared state, and
 * onDestroy sets the flag and dismisses the dialog.
 */
package com.obraren.sceneadsdk.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * SDK 页面基类: inflates getLayoutId() into rootView, then runs initViews() and initData().
 */
public abstract class BaseFragment extends Fragment {

    protected ViewGroup rootView;
    private boolean destroyed;
    private ProgressDialog loadingDialog;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // layout root must be a ViewGroup or this cast fails.
        rootView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        destroyed = false;
        initViews();
        initData();
    }

    public View findView(int id) {
        // Returns null before onCreateView has run instead of throwing.
        return rootView == null ? null : rootView.findViewById(id);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void showLoadingDialog() {
        // Without an attached activity no dialog can be built, so the call does nothing.
        if (getActivity() == null) {
            return;
        }
        // One dialog is created and then reused; it is not cancelable, so only hideLoadingDialog
        // or onDestroy closes it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** The page's name in statistics. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** True when the page handles the back key itself. */
    public boolean shouldIntercept() {
        return false;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        hideLoadingDialog();
        super.onDestroy();
    }
}
