/*
 * Shows a URL in a centered dialog that holds a WebView, a progress bar and a close image.
 * onCreate styles the window and inflates the binding, then configures and loads the WebView,
 * wires the close button and starts a timer that recolors the spinner each second. The binding
 * must be set before any other method runs, because each one throws on an unset binding. The
 * shared Handler carries only the spinner runnable; onStart restarts it, while onStop and the
 * close button clear it.
 */
package app.player;

import app.ui.binding.WebPageBinding;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import app.util.DialogUtils;

import com.allelix.app.R;

import java.util.ArrayList;
import java.util.Random;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewDialog extends Dialog {


    /**
     * Set in onCreate. Every method that reads it throws through Intrinsics if it is still null,
     * so the null assignments that follow those calls never take effect.
     */
    private WebPageBinding binding;
    private String url;
    /**
     * Both are created in startSpinner; the runnable reposts itself on this handler, which forms
     * the one-second loop.
     */
    private Handler mHandler;
    private Runnable mRunnable;


    public WebViewDialog(Context context, String url) {
        super(context);
        // Kotlin's Intrinsics check throws if either argument is null.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;


    }


    private void setCloseListener() {
        WebPageBinding webPageBinding = this.binding;

        if (webPageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webPageBinding = null;
        }
        // mHandler is read only when the image is clicked, after startSpinner has run in onCreate.
        // Clearing all its callbacks before dismiss stops the recolor loop from firing on a closed
        // dialog.
        webPageBinding.imageView.setOnClickListener(v -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            Handler handler = this.mHandler;
            if (handler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mHandler");
                handler = null;
            }
            handler.removeCallbacksAndMessages(null);
            dismiss();
        });


    }

    private void startSpinner() {
        int Color = ContextCompat.getColor(getContext(), R.color.red);
        int marlinBlue = ContextCompat.getColor(getContext(),R.color.marlinBlue);
        int blueDark = ContextCompat.getColor(getContext(),R.color.blueDark);
        int gray = ContextCompat.getColor(getContext(),R.color.gray);
        ArrayList<Integer> colorList = CollectionsKt.arrayListOf(Color, marlinBlue, blueDark,gray);
        Random mRandom = new Random();
        mHandler = new Handler();
        // Each tick picks one of the colors with nextInt(4), which yields 0 to 3 and matches the
        // list's size of four. An index beyond 3 is never chosen, so a fifth color in the list
        // would never appear.
        mRunnable = () -> {
            // for every second we will rotate the spinner to another color which appears random among our list
            binding.progressBar.getIndeterminateDrawable()
                    .setColorFilter(colorList.get(mRandom.nextInt(4)), PorterDuff.Mode.MULTIPLY);
            mHandler.postDelayed(mRunnable, 1000);
        };
        // The first recolor comes one second after onCreate; onStart later reposts it so that only
        // one pending copy remains.
        mHandler.postDelayed(mRunnable, 1000);
    }


    private void setupWebView() {
        setLoading(true);
        WebPageBinding webPageBinding = this.binding;
        if (webPageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webPageBinding = null;
        }
        // The progress bar's visibility follows the page: it is shown when a load starts and
        // hidden when the load finishes or fails.
        webPageBinding.webView.setWebViewClient(new WebViewClient() {



            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");

                // Every link, whatever its host, loads inside this same WebView; returning true
                // marks the URL as handled here.
                view.loadUrl(url);

                return true;


            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                setLoading(true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(description, "description");
                Intrinsics.checkNotNullParameter(failingUrl, "failingUrl");

                setLoading(false);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");

            setLoading(false);
                DialogUtils.logError("page finish");
                super.onPageFinished(view, url);
            }
        });

        // Clears all WebStorage data and cookies for every WebView in the app, not just this one,
        // before loading. removeAllCookies runs asynchronously with no callback, and flush
        // persists the cleared state.
        WebStorage.getInstance().deleteAllData();
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();

        WebPageBinding webPageBinding1 = this.binding;
        if (webPageBinding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webPageBinding1 = null;
        }
        webPageBinding1.webView.clearCache(true);
        WebPageBinding webPageBinding2 = this.binding;
        if (webPageBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webPageBinding2 = null;
        }
        webPageBinding2.webView.clearFormData();
        WebPageBinding webPageBinding3 = this.binding;
        if (webPageBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webPageBinding3 = null;
        }
        webPageBinding3.webView.clearHistory();
        WebPageBinding webPageBinding4 = this.binding;
        if (webPageBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webPageBinding4 = null;
        }
        // Together with the cleared cache, this makes each load fetch fresh content instead of
        // cached pages.
        webPageBinding4.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebPageBinding webPageBinding5 = this.binding;
        if (webPageBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webPageBinding5 = null;
        }
        // JavaScript is turned on before loadUrl, so the first page already runs its scripts.
        webPageBinding5.webView.getSettings().setJavaScriptEnabled(true);
        WebPageBinding webPageBinding6 = this.binding;
        if (webPageBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webPageBinding6 = null;
        }


        webPageBinding6.webView.loadUrl(url);


    }

    /**
     * Called from onPageStarted, onPageFinished and onReceivedError as well as from setupWebView,
     * so the binding must already be set whenever a page event arrives.
     */
    public final void setLoading(boolean isLoading) {

        WebPageBinding webPageBinding = this.binding;
        if (webPageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webPageBinding = null;
        }
        webPageBinding.progressBar.setVisibility(isLoading ? View.VISIBLE:View.GONE);


    }

    @Override
    protected void onCreate(Bundle bundle) {

        // The window background is made transparent here and replaced with the dialog background
        // drawable further down.
        Window window = getWindow();
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(0));

        Window window2 = getWindow();
        if (window2 != null)
            window2.setBackgroundDrawableResource(android.R.color.transparent);


        super.onCreate(bundle);
        WebPageBinding inflate = WebPageBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        setCancelable(true);
        // requestWindowFeature has to come before setContentView; Android rejects the call once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebPageBinding webPageBinding = this.binding;
        if (webPageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webPageBinding = null;
        }
        setContentView(webPageBinding.getRootView());
        if (getWindow() != null) {
            Window window3 = getWindow();
            if (window3 != null) {
                // Full width and content height, centered, with the DialogAnimation style used for
                // showing and hiding.
                window3.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        Window window4 = getWindow();
        if (window4 != null) {
            window4.setGravity(Gravity.CENTER);
        }
        Window window5 = getWindow();
        if (window5 != null) {
            window5.setBackgroundDrawableResource(R.drawable.ic_dialog_backgroun);
        }
        Window window6 = getWindow();
        WindowManager.LayoutParams attributes = window6 != null ? window6.getAttributes() : null;
        if (attributes != null) {
            attributes.windowAnimations = R.style.DialogAnimation;
        }

        DialogUtils.logError("dialog create");
        // These three calls run only after the binding is assigned above, since each one reads it.
        setupWebView();
        setCloseListener();
        startSpinner();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On first show, onCreate has already posted the runnable; removing it before reposting
        // keeps a single pending tick instead of two parallel loops.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 1000);
        }
    }

    @Override
    protected void onStop() {
        if (mHandler != null) {
            // Removes every pending callback and message, which halts the spinner loop while the
            // dialog is not visible.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }
}
