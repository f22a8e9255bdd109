/*
 * Shows a URL passed in the "data" intent extra after first checking it off the main thread with a
 * HEAD request. When the server answers 200 the page loads in the WebView, with document files
 * routed through a viewer URL, and ProgressWebViewClient shows the bar while each page loads. Any
 * other answer, or a failed request, hides the bar and hands the URL to another app with an
 * ACTION_VIEW intent. The static accessors let the inner UrlCheckTask read and rewrite the
 * activity's fields.
 */
package com.allelix.app.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.allelix.app.R;

import app.base.BaseNotificationActivity;
import app.util.DialogUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public class WebViewActivity extends BaseNotificationActivity {
    private WebView webView;
    private ProgressBar progressBar;
    private String url = "";


    /**
     * Package-level static accessors used by UrlCheckTask; setUrl lets it replace the URL with the
     * viewer address before loading.
     */
    static WebView getWebView(WebViewActivity activity_of_one) { return activity_of_one.webView;}
    static String getUrl(WebViewActivity activity_of_one) { return activity_of_one.url;}
    static ProgressBar getProgressBar(WebViewActivity activity_of_one) { return activity_of_one.progressBar;}
    static void setUrl(WebViewActivity activity_of_one, String url ) { activity_of_one.url = url;}

    private class UrlCheckTask extends AsyncTask<String, String, Boolean> {
        protected Boolean checkUrlReachable(String... str) {

            try {
                // setFollowRedirects is static, so this turns off redirect following for every
                // HttpURLConnection created afterwards in the process; a 301 or 302 answer then
                // counts as unreachable.
                HttpURLConnection.setFollowRedirects(false);
                HttpURLConnection con =
                        (HttpURLConnection) new URL(str[0]).openConnection();
                con.setRequestMethod("HEAD");
                // Only an exact 200 counts as reachable; a null or malformed URL throws inside the
                // try and also yields false.
                return (con.getResponseCode() == 200);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        protected void onUrlChecked(Boolean resp) {

            if (resp) {
                // Documents are shown through the Google Docs viewer
                String path = Uri.parse(getUrl(WebViewActivity.this)).getPath();
                if (path != null && path.matches(".*\\.(pdf|docx?|xlsx?|pptx?)")) {
                    // The extensions are matched at the end of the URL path. The original
                    // URL is appended encoded after the viewer prefix.
                    setUrl(WebViewActivity.this, "http://docs.google.com/gview?embedded=true&url=" + Uri.encode(getUrl(WebViewActivity.this)));
                }
                // The progress client is attached only on this path, just before loading, so the
                // bar tracks page loads in the WebView.
                getWebView(WebViewActivity.this).setWebViewClient(new WebViewActivity.ProgressWebViewClient(getProgressBar(WebViewActivity.this)));
                DialogUtils.logWarning("URL:::" + getUrl(WebViewActivity.this));
                getWebView(WebViewActivity.this).loadUrl(getUrl(WebViewActivity.this));
            } else {
                getProgressBar(WebViewActivity.this).setVisibility(View.GONE);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // A null URL, as when the intent has no "data" extra, becomes an empty URI; if no
                // activity can handle the intent, the exception is only logged.
                intent.setData(Uri.parse(getUrl(WebViewActivity.this) != null ? getUrl(WebViewActivity.this) : ""));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            return checkUrlReachable(strings);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            onUrlChecked(aBoolean);
        }
    }

    private static class ProgressWebViewClient extends WebViewClient {
        private final ProgressBar progressBar;

        public ProgressWebViewClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Must run after setContentView, since it looks up the web view and progress bar in the
     * inflated layout.
     */
    public void setupWebView() {
        webView = findViewById(R.id.web_page_view);
        progressBar = findViewById(R.id.web_page_progress);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        if (getIntent() != null) {
            url = getIntent().getStringExtra("data");
            new UrlCheckTask().execute(url);
        }

    }

    protected void setupToolbar() {
        Toolbar toolBarInclude = findViewById(R.id.web_page_toolbar);
        TextView textView = toolBarInclude.findViewById(R.id.toolbar_title);
        ImageView imageView = toolBarInclude.findViewById(R.id.toolbar_back);
        textView.setText(getString(R.string.web_page_title));
        imageView.setVisibility(View.VISIBLE);
        // The back image acts like the system back action.
        imageView.setOnClickListener(v -> onNavigationClick(v));
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_web_page);
        setupToolbar();
        setupWebView();
    }
}
