package com.obraren.sceneadsdk.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseFragment;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.web.appOffer.AppOfferProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

import unnamed.AppOfferManager;
import unnamed.SdkEventBus;
import unnamed.WebPageMessage;
import unnamed.WebPageMessageEvent;

/**
 * SDK 网页: a web page with an optional head (back button and title). Messages posted with
 * SceneAdSdk.notifyWebPageMessage reach the page's onWebPageMessage(type, msg), and so do the app
 * offers' events (msg: the event's values as a JSON array). The page calls the app offers through
 * appOffer.handle(JSON string).
 */
public class SceneWebFragment extends BaseFragment {

    public static final String ARG_URL = "url";
    public static final String ARG_WITH_HEAD = "withHead";
    public static final String ARG_TITLE = "title";

    private String url;
    private WebView webView;
    private AppOfferManager appOffers;
    private final Observer<Object[]> appOfferObserver = event -> onWebPageMessage(new WebPageMessageEvent(0,
            new WebPageMessage((String) event[0], new JSONArray(Arrays.asList(event).subList(1, event.length)).toString())));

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
        webView.addJavascriptInterface(new AppOfferBridge(), "appOffer");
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
        appOffers = AppOfferManager.getInstance(requireContext().getApplicationContext());
        appOffers.observeForever(appOfferObserver);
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
        if (appOffers != null) {
            appOffers.removeObserver(appOfferObserver);
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /** 网页桥接: the page's call, e.g. {"action":"download","packName":...,"url":...}, to AppOfferProvider. */
    public static class AppOfferBridge {
        @JavascriptInterface
        public void handle(String param) {
            try {
                AppOfferProvider.handle(new JSONObject(param));
            } catch (JSONException e) {
                LogUtils.loge("SceneWebFragment", e);
            }
        }
    }
}
