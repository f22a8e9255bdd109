/*
 * Shows a dialog holding a WebView that loads url, a close image and a progress bar that is
 * visible while a page loads and hidden when it finishes or fails. A Handler runs refreshRunnable
 * every second to tint the bar with one of four colors at random. onStop and the close image clear
 * the handler's queue and onStart posts the runnable again, so the loop pauses while the dialog is
 * stopped. Navigating to a url containing /Viewer/ClosePopUp dismisses the dialog and, when type
 * equals ChatConstants.getPollKey(), calls the listener's onSubmitClick.
 */
package app.dialog;

import alert.PollingController;

import app.player.ChatConstants;

import app.util.DialogUtils;

import app.ui.binding.WebPageBinding;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.allelix.app.R;

import java.util.ArrayList;
import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingWebDialog extends Dialog {
    /**
     * Set once in onCreate; every read below throws through Intrinsics while it is still null, so
     * setLoading works only after onCreate.
     */
    private WebPageBinding binding;
    /**
     * Created in onCreate; onStart and onStop skip it while null, but onCloseClick and
     * cycleProgressColor throw in that case.
     */
    private Handler handler;
    private PollingController listener;
    /**
     * Posted with a 1000 ms delay; each run calls cycleProgressColor, which posts it again.
     */
    private Runnable refreshRunnable;
    /**
     * Compared with ChatConstants.getPollKey() when the close url is reached.
     */
    private String type;
    /**
     * Loaded once at the end of the WebView setup in onCreate.
     */
    private String url;

    public LoadingWebDialog(Context context, PollingController onClickListener, String url, String type) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(type, "type");
        this.listener = onClickListener;
        this.url = url;
        this.type = type;
    }

    private static final void onCloseClick(LoadingWebDialog loadingWebDialog, View view) {
        Intrinsics.checkNotNullParameter(loadingWebDialog, "this$0");
        Handler handler2 = loadingWebDialog.handler;
        if (handler2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mHandler");
            handler2 = null;
        }
        // Passing null clears all pending posts, ending the color loop before dismiss.
        handler2.removeCallbacksAndMessages(null);
        loadingWebDialog.dismiss();
    }

    private static final void cycleProgressColor(LoadingWebDialog loadingWebDialog, ArrayList arrayList, Random random) {
        Intrinsics.checkNotNullParameter(loadingWebDialog, "this$0");
        Intrinsics.checkNotNullParameter(arrayList, "$colorList");
        Intrinsics.checkNotNullParameter(random, "$mRandom");
        WebPageBinding webPageBinding = loadingWebDialog.binding;
        Handler handler2 = null;
        if (webPageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webPageBinding = null;
        }
        // nextInt(4) yields 0 to 3, indexing the four colors built in onCreate: e.g. 2 picks the
        // blue entry; MULTIPLY tints the indeterminate drawable with it.
        webPageBinding.progressBar.getIndeterminateDrawable().setColorFilter(((Number) arrayList.get(random.nextInt(4))).intValue(), PorterDuff.Mode.MULTIPLY);
        Handler handler3 = loadingWebDialog.handler;
        if (handler3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mHandler");
        } else {
            handler2 = handler3;
        }
        Runnable runnable = loadingWebDialog.refreshRunnable;
        if (runnable == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRunnable");
            runnable = null;
        }
        // Reposting itself one second later keeps the loop going until the handler's queue is
        // cleared.
        handler2.postDelayed(runnable, 1000);
    }

    public final PollingController getListener() {
        return this.listener;
    }

    public final String getType() {
        return this.type;
    }

    public final void setLoading(boolean loading) {
        WebPageBinding webPageBinding = this.binding;
        if (webPageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webPageBinding = null;
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so the hidden bar also gives up its layout space.
        webPageBinding.progressBar.setVisibility(loading ? 0 : 8);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Removing before posting leaves a single pending run: the first onStart follows onCreate,
        // which has already posted it.
        if (this.handler != null && this.refreshRunnable != null) {
            this.handler.removeCallbacks(this.refreshRunnable);
            this.handler.postDelayed(this.refreshRunnable, 1000);
        }
    }

    @Override
    protected void onStop() {
        if (this.handler != null) {
            // Null removes every pending post, so no color change runs while the dialog is
            // stopped.
            this.handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawableResource(17170445);
        }
        super.onCreate(bundle);
        WebPageBinding inflate = WebPageBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        setCancelable(true);
        // Window features must be requested before setContentView, which comes below.
        requestWindowFeature(1);
        WebPageBinding webPageBinding = this.binding;
        Handler handler2 = null;
        if (webPageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webPageBinding = null;
        }
        setContentView(webPageBinding.getRootView());
        Window window3 = getWindow();
        if (window3 != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, height fitted to the
            // content; gravity 17 below is CENTER.
            window3.setLayout(-1, -2);
        }
        Window window4 = getWindow();
        if (window4 != null) {
            window4.setGravity(17);
        }
        Window window5 = getWindow();
        WindowManager.LayoutParams layoutParams = null;
        if (window5 != null) {
            // This later call replaces the background drawables set at the start of onCreate.
            window5.setBackgroundDrawableResource(R.drawable.ic_dialog_backgroun);
        }
        Window window6 = getWindow();
        if (!(window6 == null || (layoutParams = window6.getAttributes()) == null)) {
            layoutParams.windowAnimations = R.style.DialogAnimation;
        }
        DialogUtils.logError("dialog create");
        WebPageBinding webPageBinding2 = this.binding;
        if (webPageBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webPageBinding2 = null;
        }
        webPageBinding2.imageView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                LoadingWebDialog.onCloseClick(LoadingWebDialog.this, view);
            }
        });
        // Shown before any page event so the bar is visible from the start of the first load.
        setLoading(true);
        WebPageBinding webPageBinding3 = this.binding;
        if (webPageBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webPageBinding3 = null;
        }
        webPageBinding3.webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView webView, String str) {
                Intrinsics.checkNotNullParameter(webView, "view");
                Intrinsics.checkNotNullParameter(str, "url");
                LoadingWebDialog.this.setLoading(false);
                DialogUtils.logError("page finish");
                super.onPageFinished(webView, str);
            }

            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                LoadingWebDialog.this.setLoading(true);
                // Case-sensitive match anywhere in the url: a path with /Viewer/ClosePopUp?id=5
                // matches, /viewer/closepopup does not.
                if (str != null && kotlin.text.StringsKt.contains(str, "/Viewer/ClosePopUp", false)) {
                    LoadingWebDialog.this.dismiss();
                    // Only a dialog whose type equals the poll key notifies the listener; others
                    // just close.
                    if (Intrinsics.areEqual(LoadingWebDialog.this.getType(), ChatConstants.getPollKey())) {
                        LoadingWebDialog.this.getListener().onSubmitClick();
                    }
                }
                DialogUtils.logError("page start");
                super.onPageStarted(webView, str, bitmap);
            }

            public void onReceivedError(WebView webView, int errorCode, String str, String str2) {
                Intrinsics.checkNotNullParameter(webView, "view");
                Intrinsics.checkNotNullParameter(str, "description");
                Intrinsics.checkNotNullParameter(str2, "failingUrl");
                // A failed load hides the bar the same way onPageFinished does.
                LoadingWebDialog.this.setLoading(false);
                super.onReceivedError(webView, errorCode, str, str2);
            }

            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                Intrinsics.checkNotNullParameter(webView, "view");
                Intrinsics.checkNotNullParameter(str, "url");
                // Loading the url here and returning true keeps every link inside this WebView
                // instead of handing it to another app.
                webView.loadUrl(str);
                return true;
            }
        });
        WebPageBinding webPageBinding4 = this.binding;
        if (webPageBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webPageBinding4 = null;
        }
        // History, form data and cache (true also removes disk files) are cleared before the first
        // load so state from earlier pages does not carry over.
        webPageBinding4.webView.clearHistory();
        WebPageBinding webPageBinding5 = this.binding;
        if (webPageBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webPageBinding5 = null;
        }
        webPageBinding5.webView.clearFormData();
        WebPageBinding webPageBinding6 = this.binding;
        if (webPageBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webPageBinding6 = null;
        }
        webPageBinding6.webView.clearCache(true);
        WebPageBinding webPageBinding7 = this.binding;
        if (webPageBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webPageBinding7 = null;
        }
        // Scripts are enabled before loadUrl so they apply to the first page.
        webPageBinding7.webView.getSettings().setJavaScriptEnabled(true);
        WebPageBinding webPageBinding8 = this.binding;
        if (webPageBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webPageBinding8 = null;
        }
        webPageBinding8.webView.loadUrl(this.url);
        int color = ContextCompat.getColor(getContext(), R.color.org);
        int color2 = ContextCompat.getColor(getContext(), R.color.green);
        int color3 = ContextCompat.getColor(getContext(), R.color.blue);
        int color4 = ContextCompat.getColor(getContext(), R.color.lightBlue);
        // This order fixes the indexes 0 to 3 used by cycleProgressColor: org, green, blue,
        // lightBlue.
        final ArrayList colorList = kotlin.collections.CollectionsKt.arrayListOf(new Integer[]{color, color2, color3, color4});
        final Random random = new Random();
        // A Handler made without a Looper uses the current thread's, so each run touches the
        // progress bar on the thread that ran onCreate.
        this.handler = new Handler();
        this.refreshRunnable = new Runnable() {
            public final void run() {
                LoadingWebDialog.cycleProgressColor(LoadingWebDialog.this, colorList, random);
            }
        };
        Handler handler3 = this.handler;
        if (handler3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mHandler");
        } else {
            handler2 = handler3;
        }
        Runnable runnable = this.refreshRunnable;
        if (runnable == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRunnable");
            runnable = null;
        }
        // The first tint comes one second after creation; until then the bar keeps its default
        // color.
        handler2.postDelayed(runnable, 1000);
    }
}
