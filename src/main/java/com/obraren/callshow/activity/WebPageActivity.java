/*
 * Opens a WebView on the url extra, under the title from the title extra; start builds the intent
 * with both.
 */
package com.obraren.callshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseActivity;

/**
 * A titled web page (agreements, FAQ).
 */
public class WebPageActivity extends BaseActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    private WebView webView;

    public static void start(Activity activity, String title, String url) {
        activity.startActivity(new Intent(activity, WebPageActivity.class)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_URL, url));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_page;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.page_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.page_back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps the links the page opens inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity goes, freeing its resources.
        webView.destroy();
        super.onDestroy();
    }
}
