package com.obraren.sceneadsdk.web;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obraren.sceneadsdk.base.BasePageActivity;

/**
 * SDK 网页页面: shows the page of extra "htmlUrl", with a head unless "withHead" is false.
 */
public class SceneWebActivity extends BasePageActivity {

    public static final String EXTRA_URL = "htmlUrl";
    public static final String EXTRA_WITH_HEAD = "withHead";
    public static final String EXTRA_TITLE = "title";

    @Override
    protected Fragment createPage() {
        SceneWebFragment fragment = new SceneWebFragment();
        Bundle args = new Bundle();
        args.putString(SceneWebFragment.ARG_URL, getIntent().getStringExtra(EXTRA_URL));
        args.putBoolean(SceneWebFragment.ARG_WITH_HEAD, getIntent().getBooleanExtra(EXTRA_WITH_HEAD, true));
        args.putString(SceneWebFragment.ARG_TITLE, getIntent().getStringExtra(EXTRA_TITLE));
        fragment.setArguments(args);
        return fragment;
    }
}
