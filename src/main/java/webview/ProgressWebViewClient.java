/*
 * Keeps a progress bar in step with a WebView's page loads: the bar is shown when a page starts
 * and gone when it finishes. The bar's own visibility is the only thing linking the two callbacks.
 * A null bar is accepted, and then both callbacks just run the default behaviour.
 */
package webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Shows the bar when each page starts loading and hides it when the page finishes.
 */
public class ProgressWebViewClient extends WebViewClient {
    private final Context context;
    private final String url;
    private final ProgressBar progressBar;

    public ProgressWebViewClient(Context context, String url, ProgressBar progressBar) {
        this.context = context;
        this.url = url;
        this.progressBar = progressBar;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
