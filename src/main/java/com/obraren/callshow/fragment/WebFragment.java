/*
 * Shows a web page inside a tab. initData finds the WebView in the inflated layout, turns on
 * JavaScript and DOM storage, keeps navigation inside the view and loads the address from getUrl.
 * The WebView is destroyed before the base class releases its bindings.
 */
package com.obraren.callshow.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseFragment;

import unnamed.NetHosts;

/**
 * A web page in a tab: the URL given in the arguments ("url"), else the app's own tab page.
 */
public class WebFragment extends BaseFragment {

    public static final String KEY_URL = "url";
    /** The tab page on the app's host. */
    public static final String TAB_PAGE = "callshow-account/h5/tab";

    protected WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData(Bundle savedInstanceState) {
        // getView is non-null here because BaseFragment calls initData from onViewCreated.
        webView = getView().findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient makes link clicks load in this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getUrl());
    }

    public String getUrl() {
        String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
        // Example: with no arguments, or an empty "url", this returns the base URL followed by
        // TAB_PAGE. TAB_PAGE has no leading slash, so the two are joined directly.
        return TextUtils.isEmpty(url) ? NetHosts.getBaseUrl() + TAB_PAGE : url;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Destroyed and dropped while the fragment itself may live on, so a recreated view
            // gets a new WebView.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
