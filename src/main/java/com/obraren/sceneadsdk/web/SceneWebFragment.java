package com.obraren.sceneadsdk.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.SdkEventBus;
import unnamed.WebPageMessageEvent;

/**
 * SDK 网页: a web page with an optional head (back button and title). Messages posted with
 * SceneAdSdk.notifyWebPageMessage reach the page's onWebPageMessage(type, msg).
 */
public class SceneWebFragment extends BaseFragment {

    public static final String ARG_URL = "url";
    public static final String ARG_WITH_HEAD = "withHead";
    public static final String ARG_TITLE = "title";

    private String url;
    private WebView webView;

    public static SceneWebFragment newInstance() {
        SceneWebFragment fragment = new SceneWebFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setUrl(String url) {
        this.url = url;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public String getUrl() {
        if (url == null && getArguments() != null) {
            url = getArguments().getString(ARG_URL);
        }
        return url;
    }

    /** Whether the head with the back button shows. */
    protected boolean isWithHead() {
        return getArguments() == null || getArguments().getBoolean(ARG_WITH_HEAD, true);
    }

    protected CharSequence getTitle() {
        return getArguments() == null ? "" : getArguments().getString(ARG_TITLE, "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.sceneadsdk_core_web_fragment;
    }

    @Override
    public void initViews() {
        webView = (WebView) findView(R.id.core_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        findView(R.id.core_web_head).setVisibility(isWithHead() ? View.VISIBLE : View.GONE);
        ((TextView) findView(R.id.core_web_title)).setText(getTitle());
        findView(R.id.core_web_back).setOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                requireActivity().finish();
            }
        });
    }

    @Override
    public void initData() {
        SdkEventBus.register(this);
        if (!TextUtils.isEmpty(getUrl())) {
            webView.loadUrl(getUrl());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebPageMessage(WebPageMessageEvent event) {
        if (webView == null || event.getData() == null) {
            return;
        }
        webView.evaluateJavascript("javascript:onWebPageMessage(" + JSONObject.quote(event.getData().getType())
                + "," + JSONObject.quote(event.getData().getMsg()) + ")", null);
    }

    @Override
    public void onDestroy() {
        SdkEventBus.unregister(this);
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
