package com.allelix.app.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.base.BaseNotificationActivity;

/**
 * External (single sign-on) login: shows the tenant's login page, the "url" extra, in a web view.
 * The callers also pass "catalogLocation" and "memberSelection" ("Member").
 */
public class ExternalLoginWebviewActivity extends BaseNotificationActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links and redirects of the sign-in page stay in this view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(String.valueOf(getIntent().getStringExtra("url")));
    }
}
