/*
 * Hosts a forum web page inside a video viewer and relays text entry between the page and a native
 * input box that VideoViewerActivity owns. onCreateView calls setupViews, which builds the forum
 * URL, configures the WebView, installs its clients and the "MobileApp" JavaScript bridge, loads
 * the page, and listens for global layout changes to track the soft keyboard. The page reports the
 * focused field through postMessage. The keyboard listener then either hides the native input
 * (portrait) or shows it over the keyboard (landscape). When the keyboard closes in landscape,
 * sendInputToPage writes the typed text back into that page field. Static fields (webView, editId,
 * lastFieldId, isResumed) hold state that other classes reach through Companion, and one Handler
 * runs both the progress-bar colour ticks and the delayed rate-limit reloads.
 */
package app.chat;

import kotlin.text.StringsKt;

import alert.PlaybackListener;

import app.player.AlertDialogHelper;
import app.player.PlayerUtils;

import app.util.AppUtils;

import app.ui.binding.IconTextBinding;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.allelix.app.R;
import com.allelix.app.activities.VideoViewerActivity;
import com.allelix.app.seminar.model.Seminar;
import com.allelix.app.seminar.model.TabSettings;
import com.allelix.app.seminar.model.ViewerTabSettings;
import com.allelix.app.utils.CustomWebView;
import com.allelix.app.widgets.AppEditText;
import com.allelix.app.widgets.AppTextView;

import java.util.ArrayList;
import java.util.Random;

import kotlin.collections.CollectionsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class ForumFragment extends Fragment {

    /**
     * Static, so one WebView reference is shared by every instance and read through Companion.
     * releaseWebView nulls it, and every use below null-checks it for that reason.
     */
    public static CustomWebView webView;
    /**
     * Static resume flag, set in onResume and cleared in onPause. adjustForKeyboard ignores layout
     * changes while it is false, and Companion exposes it.
     */
    private static boolean isResumed;
    private ProgressBar progressBar;
    private RelativeLayout container;
    private AppTextView offlineMessage;
    private VideoViewerActivity viewerActivity;
    private Seminar seminar;
    private PlaybackListener listener;
    /**
     * Forum address built in setupViews, or empty when any part of the tab settings chain is
     * missing. loadForumUrl loads it, and shouldOverrideUrlLoading compares hosts against it.
     */
    private String forumUrl;
    /**
     * Shared attempt counter for the rate-limit and DNS-failure reload paths. It starts at 1 and
     * both paths stop once it passes 3, so together they make at most three reloads.
     */
    private int retryCount;
    /**
     * Text last reported by the page for the focused field. adjustForKeyboard copies it into the
     * native input, and it is cleared once the text is sent or discarded.
     */
    private String draftText;
    private String hintText;
    /**
     * WebView upload callback kept from onShowFileChooser until onActivityResult hands it a
     * result. It must be answered exactly once, so it is nulled after use.
     */
    private ValueCallback filePathCallback;
    /**
     * Self-reposting colour tick. tickColor only reschedules while this is non-null.
     */
    private Runnable colorTickRunnable;
    private Handler handler;
    /**
     * Kept so onDestroyView can unregister the exact listener instance that setupViews added to
     * the decor view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    public ForumFragment(Seminar mSeminar, VideoViewerActivity mActivity, PlaybackListener mListener) {
        seminar = mSeminar;
        viewerActivity = mActivity;
        listener = mListener;
        // Starting at 1 with the <= 3 checks gives attempts 1, 2 and 3 a retry each. After the
        // third increment the counter is 4 and retrying stops.
        retryCount = 1;
        draftText = "";
        hintText = "Post comments and questions here...";
        forumUrl = "";
    }

    public static final Companion Companion = new Companion();
    /**
     * Id of the page input the user is editing, as sent by postMessage. An empty value means no
     * field is pending, which gates both the landscape input display and sendInputToPage.
     */
    private static String editId = "";
    public static String getEditId() { return editId; }
    public static CustomWebView getWebView() { return webView; }
    /**
     * Copy of editId taken just before a value is written to the page. sendInputToPage clears
     * editId afterwards, so this copy outlives it.
     */
    public static String lastFieldId = "";

    /**
     * Asks for any openable image, widening to videos through EXTRA_MIME_TYPES. It returns false
     * and drops the pending upload callback when no app can handle the intent. Request code 13 is
     * what onActivityResult matches on.
     */
    private final boolean launchFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        String[] mimeTypes = new String[]{"image/*", "video/*"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        try {
            startActivityForResult(intent, 13);
        } catch (ActivityNotFoundException e) {
            filePathCallback = null;
            Toast.makeText(getContext(), "Can't open file picker.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private static final void clearPendingTick(ForumFragment $this) {
        Runnable runnable = $this.colorTickRunnable;
    }

    private static final void notifyNewForum(ForumFragment $this) {
        $this.listener.onStop();
    }

    // On HTTP 429 the page is reloaded after two minutes, at most a few times
    private final void handleRateLimit(Integer statusCode) {
        // The status must be exactly 429 and the counter still within range. Other HTTP errors, or
        // a null status from a missing response, do nothing.
        if (retryCount <= 3 && statusCode != null && statusCode.intValue() == 429) {
            // Reuses the colour-tick Handler when one exists, so onDestroy's
            // removeCallbacksAndMessages(null) also drops a pending reload.
            Handler handler = this.handler != null ? this.handler : new Handler(Looper.getMainLooper());
            this.handler = handler;
            handler.postDelayed(() -> {
                retryLoad(ForumFragment.this);
            }, 120000L);
        }
    }

    /**
     * Runs two minutes after a 429. It counts the attempt, shows the spinner and the WebView
     * again, and drops back history before reloading, so Back does not return to the failed page.
     */
    private static final void retryLoad(ForumFragment $this) {
        $this.retryCount++;
        ProgressBar progressBar = $this.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        CustomWebView it = webView;
        if (it != null) {
            it.setVisibility(View.VISIBLE);
        }
        WebView it2 = webView;
        if (it2 != null) {
            it2.clearHistory();
        }
        $this.loadForumUrl();
    }

    /**
     * Resolves four colours from the activity, each null when there is no activity. The list order
     * (orange, green, blue, light blue) matches the indices 0 to 3 that tickColor draws from.
     */
    private final void startColorAnimation() {
        Integer colorLightBlue = null;
        Integer colorOrange = viewerActivity != null ? Integer.valueOf(ContextCompat.getColor(viewerActivity, R.color.org)) : null;
        Integer colorGreen = viewerActivity != null ? Integer.valueOf(ContextCompat.getColor(viewerActivity, R.color.green)) : null;
        Integer colorBlue = viewerActivity != null ? Integer.valueOf(ContextCompat.getColor(viewerActivity, R.color.blue)) : null;
        if (viewerActivity != null) {
            colorLightBlue = Integer.valueOf(ContextCompat.getColor(viewerActivity, R.color.lightBlue));
        }
        ArrayList colorList = CollectionsKt.arrayListOf(new Integer[]{colorOrange, colorGreen, colorBlue, colorLightBlue});
        Random mRandom = new Random();
        // Creates the Handler that handleRateLimit later reuses and that onDestroy empties.
        handler = new Handler();
        Runnable tick = () -> {
            tickColor(ForumFragment.this, colorList, mRandom);
        };
        colorTickRunnable = tick;
        Handler handler = this.handler;
        if (handler != null) {
            handler.postDelayed(tick, 1000L);
        }
    }

    /**
     * Runs once a second. It multiplies a randomly chosen colour into the spinner's indeterminate
     * drawable, so nextInt(4) must stay equal to the list size. For example, a draw of 2 picks the
     * blue entry. It then reposts itself through the stored runnable.
     */
    private static final void tickColor(ForumFragment $this, ArrayList $colorList, Random $mRandom) {
        ProgressBar progressBar = $this.progressBar;
        if (progressBar != null) {
            Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
            if (indeterminateDrawable != null) {
                Object color = $colorList.get($mRandom.nextInt(4));
                indeterminateDrawable.setColorFilter(((Number) color).intValue(), PorterDuff.Mode.MULTIPLY);
            }
        }
        Runnable runnable = $this.colorTickRunnable;
        if (runnable != null) {
            Handler handler = $this.handler;
            if (handler != null) {
                handler.postDelayed(runnable, 1000L);
            }
        }
    }

    private final void setupViews(View view) {
        TabSettings forumTabSettings;
        String it;
        String formattedUrl;
        ViewerTabSettings viewerTabSettings = seminar.getViewerTabSettings();
        String str = "";
        // Each link in the chain may be null. Any null leaves forumUrl empty, and then the page
        // load and host checks work with an empty address.
        if (viewerTabSettings != null && (forumTabSettings = viewerTabSettings.getForumTabSettings()) != null && (it = forumTabSettings.getUrl()) != null && (formattedUrl = PlayerUtils.ensureHttps(it)) != null) {
            str = formattedUrl;
        }
        forumUrl = str;
        // Views are looked up by id in the inflated layout, and any one of them may be null when
        // view is null. All later uses check for that.
        this.progressBar = view != null ? (ProgressBar) view.findViewById(R.id.progress_circular) : null;
        ForumFragment.webView = view != null ? (CustomWebView) view.findViewById(R.id.WebView) : null;
        this.container = view != null ? (RelativeLayout) view.findViewById(R.id.container) : null;
        this.offlineMessage = view != null ? (AppTextView) view.findViewById(R.id.offline_message) : null;
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // The spinner is shown and coloured before the first load, and the page clients hide it
        // once loading finishes.
        startColorAnimation();
        WebView it2 = webView;
        if (it2 != null) {
            it2.clearHistory();
        }
        WebView it3 = webView;
        if (it3 != null) {
            // History and cache are cleared before configuring, so a fresh fragment does not show
            // stored content from an earlier forum session.
            it3.clearCache(true);
        }
        WebView it4 = webView;
        WebSettings settings = it4 != null ? it4.getSettings() : null;
        if (settings != null) {
            settings.setDomStorageEnabled(true);
        }
        WebView it5 = webView;
        WebSettings settings2 = it5 != null ? it5.getSettings() : null;
        if (settings2 != null) {
            // JavaScript must be on for the page's postMessage calls to reach the MobileApp bridge
            // added below.
            settings2.setJavaScriptEnabled(true);
        }
        WebView it6 = webView;
        WebSettings settings3 = it6 != null ? it6.getSettings() : null;
        if (settings3 != null) {
            settings3.setAllowFileAccess(true);
        }
        WebView it7 = webView;
        WebSettings settings4 = it7 != null ? it7.getSettings() : null;
        if (settings4 != null) {
            settings4.setDomStorageEnabled(true);
        }
        WebView it8 = webView;
        WebSettings settings5 = it8 != null ? it8.getSettings() : null;
        if (settings5 != null) {
            settings5.setMediaPlaybackRequiresUserGesture(true);
        }
        WebView it9 = webView;
        if (it9 != null) {
            it9.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    // Returning true tells the WebView the app shows the dialog and will complete
                    // result. This passes false for alerts and true for confirm and prompt.
                    AlertDialogHelper.INSTANCE.showJsDialog(ForumFragment.this.getViewerActivity(), message, result, false);
                    return true;
                }

                @Override
                public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                    AlertDialogHelper.INSTANCE.showJsDialog(ForumFragment.this.getViewerActivity(), message, result, true);
                    return true;
                }

                @Override
                public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                    AlertDialogHelper.INSTANCE.showJsDialog(ForumFragment.this.getViewerActivity(), message, result, true);
                    return true;
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
                    // Only one upload can be pending. An older callback is answered with null,
                    // which the WebView treats as cancelled, before the new one is stored.
                    if (ForumFragment.this.getFilePathCallback() != null) {
                        ValueCallback filePathCallback2 = ForumFragment.this.getFilePathCallback();
                        if (filePathCallback2 != null) {
                            filePathCallback2.onReceiveValue(null);
                        }
                        ForumFragment.this.setFilePathCallback(null);
                    }
                    ForumFragment.this.setFilePathCallback(filePathCallback);
                    ForumFragment.this.launchFilePicker();
                    return true;
                }
            });
        }

        WebView webView = ForumFragment.webView;
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (AppUtils.isWifiConnected(ForumFragment.this.getViewerActivity())) {
                        AppTextView offlineMessage = ForumFragment.this.offlineMessage;
                        if (offlineMessage != null) {
                            offlineMessage.setVisibility(View.GONE);
                        }
                        CustomWebView webView = ForumFragment.webView;
                        if (webView != null) {
                            webView.setVisibility(View.VISIBLE);
                        }
                        ProgressBar progressBar = ForumFragment.this.progressBar;
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (AppUtils.isWifiConnected(ForumFragment.this.getViewerActivity())) {
                        AppTextView offlineMessage = ForumFragment.this.offlineMessage;
                        if (offlineMessage != null) {
                            offlineMessage.setVisibility(View.GONE);
                        }
                        CustomWebView webView = ForumFragment.webView;
                        if (webView != null) {
                            webView.setVisibility(View.VISIBLE);
                        }
                        ProgressBar progressBar = ForumFragment.this.progressBar;
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    Integer statusCode;
                    // This callback can fire for any resource the page requests, not just the main
                    // document. Its status, or null without a response, goes straight to
                    // handleRateLimit.
                    super.onReceivedHttpError(view, request, errorResponse);
                    Log.e("Forum Url Error", "onReceivedHttpError: " + errorResponse);
                    ForumFragment forumFragment = ForumFragment.this;
                    if (errorResponse != null) {
                        statusCode = Integer.valueOf(errorResponse.getStatusCode());
                    } else {
                        statusCode = null;
                    }
                    forumFragment.handleRateLimit(statusCode);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    CharSequence description;
                    super.onReceivedError(view, request, error);
                    Log.e("Forum Url Error", "onReceivedError: " + error);
                    // Retries at once only for a main-frame DNS lookup failure matched by its
                    // exact description text, and only while attempts remain. The page is hidden
                    // behind the spinner while it reloads.
                    if (request != null && request.isForMainFrame() && ForumFragment.this.retryCount <= 3 && error != null && (description = error.getDescription()) != null && description.equals("net::ERR_NAME_NOT_RESOLVED")) {
                        CustomWebView webView = ForumFragment.webView;
                        if (webView != null) {
                            webView.setVisibility(View.GONE);
                        }
                        ProgressBar progressBar = ForumFragment.this.progressBar;
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        ForumFragment.this.retryCount++;
                        ForumFragment.this.loadForumUrl();
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // The load is cancelled on any certificate error and nothing is retried, so
                    // the page stays on the spinner or on what was already shown.
                    super.onReceivedSslError(view, handler, error);
                    Log.e("Forum Url Error", "onReceivedSslError: " + error);
                    if (handler != null) {
                        handler.cancel();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String str;
                    CustomWebView webView = ForumFragment.webView;
                    if (webView != null) {
                        Uri url = request != null ? request.getUrl() : null;
                        // Hosts are compared ignoring case. A link to another host, for example a
                        // video link from a forum on another domain, opens in an external app
                        // through ACTION_VIEW, while same-host links load in this WebView. With an
                        // empty forumUrl the base host is null, so any link that has a host goes
                        // external.
                        if (url != null && !StringsKt.equals(url.getHost(), Uri.parse(ForumFragment.this.forumUrl).getHost(), true)) {
                            try {
                                // A missing handler app is logged and the link is still consumed
                                // by returning true.
                                ForumFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, url));
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                        if (url == null || (str = url.toString()) == null) {
                            str = "";
                        }
                        webView.loadUrl(str);
                    }
                    return true;
                }
            });
        }
        WebView it10 = webView;
        if (it10 != null) {
            // Exposes this fragment's @JavascriptInterface methods, postMessage only, to page
            // scripts as window.MobileApp. It is added before loadForumUrl so the first page
            // already sees it.
            it10.addJavascriptInterface(this, "MobileApp");
        }
        loadForumUrl();
        WebView it11 = webView;
        if (it11 != null) {
            // Touches are swallowed while the page is still loading
            it11.setOnTouchListener((v, event) -> {
                ProgressBar loadingBar = ForumFragment.this.progressBar;
                if (loadingBar == null || loadingBar.getVisibility() != View.VISIBLE) {
                    return false;
                }
                return true;
            });
        }
        // The listener is attached to the activity's decor view, because keyboard height shows up
        // in the window's visible frame rather than in the fragment's own layout.
        try {
            Activity act = requireActivity();
            if (act != null) {
                Window window = act.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
                        if (viewTreeObserver != null) {
                            // The activity is captured here, so each layout pass measures that
                            // same window until onDestroyView removes the listener.
                            keyboardListener = () -> adjustForKeyboard(act);
                            viewTreeObserver.addOnGlobalLayoutListener(keyboardListener);
                        }
                    }
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final void adjustForKeyboard(Activity act) {
        // Does nothing while ChatFragment reports itself resumed or this fragment is paused, so
        // only the visible tab reacts to the keyboard.
        if (ChatFragment.Companion.isResumed() || !isResumed) {
            return;
        }
        Rect r = new Rect();
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        RelativeLayout relativeLayout = this.container;
        Context context;
        Resources resources;
        DisplayMetrics displayMetrics;
        // Screen height comes from the container's display metrics and is 0 when any link is
        // missing. Then keypadHeight is 0 or negative, and the closed-keyboard branch runs.
        int screenHeight = (relativeLayout == null || (context = relativeLayout.getContext()) == null || (resources = context.getResources()) == null || (displayMetrics = resources.getDisplayMetrics()) == null) ? 0 : displayMetrics.heightPixels;
        // Height hidden below the visible frame, taken as the keyboard height. For example, 2000
        // px of screen with a visible bottom of 1250 gives 750 px, above the 300 px cutoff, so the
        // keyboard counts as open.
        int keypadHeight = screenHeight - r.bottom;
        VideoViewerActivity baseActivity = this.viewerActivity;
        Resources resources2;
        Configuration configuration = (baseActivity == null || (resources2 = baseActivity.getResources()) == null) ? null : resources2.getConfiguration();
        // The keyboard counts as open when it covers more than 15% of the screen height
        if (keypadHeight > screenHeight * 0.15d) {
            // Portrait with the keyboard open: the page is left to handle typing itself. The
            // activity's binding root is hidden, and any pending field, draft, hint and native
            // input text is discarded and the input box hidden.
            if (configuration != null && configuration.orientation == 1) {
                VideoViewerActivity videoViewerActivity = this.viewerActivity;
                IconTextBinding binding;
                View root;
                if (videoViewerActivity != null && (binding = videoViewerActivity.getBinding()) != null && (root = binding.getRoot()) != null) {
                    root.setVisibility(View.GONE);
                }
                this.draftText = "";
                editId = "";
                this.hintText = "";
                VideoViewerActivity videoViewerActivity2 = this.viewerActivity;
                AppEditText editText;
                if (videoViewerActivity2 != null && (editText = videoViewerActivity2.getInputEditText()) != null) {
                    editText.setText("");
                }
                VideoViewerActivity videoViewerActivity3 = this.viewerActivity;
                View inputContainer = null;
                if (videoViewerActivity3 != null) {
                    inputContainer = videoViewerActivity3.getInputContainer();
                }
                if (inputContainer != null) {
                    inputContainer.setVisibility(View.GONE);
                }
            } else if (configuration != null && configuration.orientation == 2) {
                VideoViewerActivity videoViewerActivity4 = this.viewerActivity;
                View inputContainer;
                if (videoViewerActivity4 != null && (inputContainer = videoViewerActivity4.getInputContainer()) != null && inputContainer.getVisibility() == View.GONE && editId.length() > 0) {
                    VideoViewerActivity videoViewerActivity5 = this.viewerActivity;
                    View shownContainer;
                    if (videoViewerActivity5 != null && (shownContainer = videoViewerActivity5.getInputContainer()) != null) {
                        shownContainer.setVisibility(View.VISIBLE);
                    }
                    VideoViewerActivity videoViewerActivity6 = this.viewerActivity;
                    View paddedContainer;
                    if (videoViewerActivity6 != null && (paddedContainer = videoViewerActivity6.getInputContainer()) != null) {
                        Resources resources3 = act.getResources();
                        int l = resources3 != null ? (int) resources3.getDimension(R.dimen.login_edit_text_padding) : 3;
                        Resources resources4 = act.getResources();
                        int t = resources4 != null ? (int) resources4.getDimension(R.dimen.login_edit_text_padding) : 3;
                        Resources resources5 = act.getResources();
                        int right = resources5 != null ? (int) resources5.getDimension(R.dimen.login_edit_text_padding) : 3;
                        Resources resources6 = act.getResources();
                        // Bottom padding lifts the input above the keyboard. For example, a 750 px
                        // keyboard plus a 10 px padding dimension gives 760 px. When resources are
                        // missing, each side falls back to 3.
                        int b = keypadHeight + (resources6 != null ? (int) resources6.getDimension(R.dimen.login_edit_text_padding) : 3);
                        paddedContainer.setPadding(l, t, right, b);
                    }
                    // Picks the activity's view-visibility mode from the field id: one mode for
                    // the post box or a product comment field (by prefix), one for the username
                    // field, and one for everything else. Ids are compared ignoring case.
                    if (!StringsKt.equals(editId, "txtForumWidgetPost", true) && !StringsKt.startsWith(editId, "txtProductForumComment", true)) {
                        if (StringsKt.equals(editId, "txtUsername", true)) {
                            VideoViewerActivity videoViewerActivity8 = this.viewerActivity;
                            if (videoViewerActivity8 != null) {
                                videoViewerActivity8.setViewVisibilities(true, false, false);
                            }
                        } else {
                            VideoViewerActivity videoViewerActivity7 = this.viewerActivity;
                            if (videoViewerActivity7 != null) {
                                videoViewerActivity7.setViewVisibilities(false, false, false);
                            }
                        }
                    } else {
                        VideoViewerActivity videoViewerActivity9 = this.viewerActivity;
                        if (videoViewerActivity9 != null) {
                            videoViewerActivity9.setViewVisibilities(false, true, false);
                        }
                    }
                    // Restores the page's existing field text and puts the cursor at its end, so
                    // the user continues editing rather than starting over.
                    if (this.draftText.length() > 0) {
                        VideoViewerActivity videoViewerActivity10 = this.viewerActivity;
                        AppEditText textTarget;
                        if (videoViewerActivity10 != null && (textTarget = videoViewerActivity10.getInputEditText()) != null) {
                            textTarget.setText(this.draftText);
                        }
                        VideoViewerActivity videoViewerActivity11 = this.viewerActivity;
                        AppEditText selectionTarget;
                        if (videoViewerActivity11 != null && (selectionTarget = videoViewerActivity11.getInputEditText()) != null) {
                            selectionTarget.setSelection(this.draftText.length());
                        }
                    }
                    VideoViewerActivity videoViewerActivity12 = this.viewerActivity;
                    AppEditText hintTarget = null;
                    if (videoViewerActivity12 != null) {
                        hintTarget = videoViewerActivity12.getInputEditText();
                    }
                    if (hintTarget != null) {
                        hintTarget.setHint(this.hintText);
                    }
                    VideoViewerActivity videoViewerActivity13 = this.viewerActivity;
                    AppEditText focusTarget;
                    if (videoViewerActivity13 != null && (focusTarget = videoViewerActivity13.getInputEditText()) != null) {
                        focusTarget.requestFocus();
                    }
                }
            }
        } else if (configuration != null && configuration.orientation == 1) {
            VideoViewerActivity videoViewerActivity14 = this.viewerActivity;
            IconTextBinding binding;
            View root;
            if (videoViewerActivity14 != null && (binding = videoViewerActivity14.getBinding()) != null && (root = binding.getRoot()) != null) {
                root.setVisibility(View.VISIBLE);
            }
        } else if (configuration != null && configuration.orientation == 2) {
            VideoViewerActivity videoViewerActivity15 = this.viewerActivity;
            boolean containerVisible = false;
            View inputContainer;
            if (videoViewerActivity15 != null && (inputContainer = videoViewerActivity15.getInputContainer()) != null && inputContainer.getVisibility() == View.VISIBLE) {
                containerVisible = true;
            }
            if (containerVisible && editId.length() > 0) {
                sendInputToPage();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    /**
     * Public teardown for the shared WebView. It blanks and pauses the page, detaches child views
     * and then destroys it. It nulls the static reference last, so any later access through
     * Companion gets null instead of a destroyed view.
     */
    public final void releaseWebView() {
        CustomWebView it = webView;
        if (it != null) {
            it.clearHistory();
        }
        CustomWebView it2 = webView;
        if (it2 != null) {
            it2.clearCache(true);
        }
        CustomWebView it3 = webView;
        if (it3 != null) {
            it3.loadUrl("about:blank");
        }
        CustomWebView customWebView = webView;
        if (customWebView != null) {
            customWebView.onPause();
        }
        ViewGroup viewGroup = this.container;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        CustomWebView it4 = webView;
        if (it4 != null) {
            it4.removeAllViews();
        }
        CustomWebView it5 = webView;
        if (it5 != null) {
            it5.destroyDrawingCache();
        }
        CustomWebView it6 = webView;
        if (it6 != null) {
            it6.freeMemory();
        }
        CustomWebView it7 = webView;
        if (it7 != null) {
            it7.destroy();
        }
        webView = null;
    }

    public final ValueCallback getFilePathCallback() {
        return this.filePathCallback;
    }

    public final VideoViewerActivity getViewerActivity() {
        return this.viewerActivity;
    }

    /**
     * With Wi-Fi it loads forumUrl, or does nothing when the WebView is gone. Without Wi-Fi it
     * shows a blank page and the offline message instead of the spinner. Both reload paths call
     * it, so they also fall into the offline state once Wi-Fi is lost.
     */
    public final void loadForumUrl() {
        if (AppUtils.isWifiConnected(this.viewerActivity)) {
            CustomWebView it = webView;
            if (it != null) {
                it.loadUrl(this.forumUrl);
                return;
            }
            return;
        }
        CustomWebView it2 = webView;
        if (it2 != null) {
            it2.loadUrl("about:blank");
        }
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        CustomWebView it3 = webView;
        if (it3 != null) {
            it3.setVisibility(View.GONE);
        }
        AppTextView appTextView = this.offlineMessage;
        if (appTextView != null) {
            appTextView.setVisibility(View.VISIBLE);
        }
    }

    public final void setFilePathCallback(ValueCallback valueCallback) {
        this.filePathCallback = valueCallback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results for other request codes, and results arriving when no upload is pending.
        if (requestCode == 13 && this.filePathCallback != null) {
            // RESULT_OK passes one Uri built from the returned data string. Any other result
            // passes null, which the page sees as a cancelled choice.
            Uri[] result = resultCode == -1 ? new Uri[]{Uri.parse(String.valueOf(data != null ? data.getDataString() : null))} : null;
            try {
                ValueCallback valueCallback = this.filePathCallback;
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(result);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // Cleared even if delivery threw, so the next file chooser does not complete an
            // already-answered callback.
            this.filePathCallback = null;
        }
    }

    /**
     * Copies the native input's text into the page field named by editId, then resets the input:
     * padding back to uniform, draft, id and hint cleared, text emptied, container hidden. The
     * reset runs even when the text was empty and nothing was written.
     */
    public final void sendInputToPage() {
        Editable text;
        String str = null;
        VideoViewerActivity videoViewerActivity = this.viewerActivity;
        String str2 = null;
        AppCompatEditText editText = videoViewerActivity != null ? videoViewerActivity.getInputEditText() : null;
        if (!(editText == null || (text = editText.getText()) == null)) {
            str2 = text.toString();
        }
        if (str2 != null) {
            // Backslashes are escaped first so the value stays a valid JS string literal
            str = StringsKt.replace(str2.replace("\\", "\\\\"), "\n", "\\n", false);
        }
        if (str != null && str.length() > 0) {
            // The value goes inside single quotes in the script. For example, it's<newline>ok
            // becomes it\'s\nok after the steps above and here.
            String jsValue = str.replace("'", "\\'").replace("\r", "\\r");
            // editId is recorded before the reset below clears it, and the script uses it while it
            // is still set.
            lastFieldId = editId;
            // A field with the id Days is looked up inside the document of the first element with
            // class mfp-iframe. Other ids are looked up in the main document. JSONObject.quote
            // makes the id a quoted, escaped string literal.
            if (StringsKt.equals(lastFieldId, "Days", true)) {
                WebView it = webView;
                if (it != null) {
                    it.evaluateJavascript("document.getElementsByClassName('mfp-iframe')[0].contentWindow.document.getElementById(" + JSONObject.quote(editId) + ").value = '" + jsValue + "'", null);
                }
            } else {
                WebView it2 = webView;
                if (it2 != null) {
                    it2.evaluateJavascript("document.getElementById(" + JSONObject.quote(editId) + ").value = '" + jsValue + "'", null);
                }
            }
        }
        VideoViewerActivity videoViewerActivity2 = this.viewerActivity;
        View paddedContainer;
        if (!(videoViewerActivity2 == null || (paddedContainer = videoViewerActivity2.getInputContainer()) == null)) {
            // Each side falls back to 3 when the activity or its resources are missing, undoing
            // the keyboard-height padding added in adjustForKeyboard.
            paddedContainer.setPadding(getActivity() != null && getActivity().getResources() != null ? (int) getActivity().getResources().getDimension(R.dimen.login_edit_text_padding) : 3, getActivity() != null && getActivity().getResources() != null ? (int) getActivity().getResources().getDimension(R.dimen.login_edit_text_padding) : 3, getActivity() != null && getActivity().getResources() != null ? (int) getActivity().getResources().getDimension(R.dimen.login_edit_text_padding) : 3, getActivity() != null && getActivity().getResources() != null ? (int) getActivity().getResources().getDimension(R.dimen.login_edit_text_padding) : 3);
        }
        this.draftText = "";
        editId = "";
        this.hintText = "";
        VideoViewerActivity videoViewerActivity3 = this.viewerActivity;
        AppEditText clearedText;
        if (videoViewerActivity3 != null && (clearedText = videoViewerActivity3.getInputEditText()) != null) {
            clearedText.setText("");
        }
        VideoViewerActivity videoViewerActivity4 = this.viewerActivity;
        View inputContainer = null;
        if (videoViewerActivity4 != null) {
            inputContainer = videoViewerActivity4.getInputContainer();
        }
        if (inputContainer != null) {
            inputContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container2, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container2, false);
        try {
            setupViews(view);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Activity act = getActivity();
        if (act != null && keyboardListener != null) {
            act.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        keyboardListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacks(() -> {
                clearPendingTick(ForumFragment.this);
            });
        }
        Handler handler3 = this.handler;
        if (handler3 != null) {
            // Passing null drops every pending callback and message on this Handler, which stops
            // the colour ticks and any scheduled rate-limit reload.
            handler3.removeCallbacksAndMessages(null);
        }
    }

    @JavascriptInterface
    public final void postMessage(String json) throws JSONException {
        JSONObject obj;
        if (json != null) {
            obj = new JSONObject(json);
        } else {
            obj = null;
        }
        Log.e("JS Event", String.valueOf(obj));
        // Only messages of type forum with a non-empty id update field state. optString returns an
        // empty string for a missing key, which fails the length check.
        if (StringsKt.equals(obj != null ? obj.optString("type") : null, "forum", true) && obj != null) {
            CharSequence id = obj.optString("id");
            if (id != null && id.length() > 0) {
                String newEditId = obj.optString("id");
                String newDraftText;
                // On API 24 and later the value is parsed as HTML into plain text. Older versions
                // only turn <br> tags into newlines.
                if (Build.VERSION.SDK_INT >= 24) {
                    newDraftText = Html.fromHtml(obj.optString("val"), 63).toString();
                } else {
                    newDraftText = StringsKt.replace(obj.optString("val"), "<br>", "\n", false);
                }
                String newHintText = obj.optString("placeholder");
                // Field state is updated on the main thread, where adjustForKeyboard and
                // sendInputToPage read it, so they see the id, draft and hint together.
                new Handler(Looper.getMainLooper()).post(() -> {
                    editId = newEditId;
                    this.draftText = newDraftText;
                    this.hintText = newHintText;
                });
            }
        }
        // A forum message whose event is newForum, for example
        // {"type":"forum","event":"newForum"}, stops playback through the listener on the UI
        // thread. It may also carry an id and update field state above.
        if (StringsKt.equals(obj != null ? obj.optString("type") : null, "forum", true) && StringsKt.equals(obj != null ? obj.optString("event") : null, "newForum", true)) {
            Activity act = this.viewerActivity;
            if (act != null) {
                act.runOnUiThread(() -> {
                    notifyNewForum(ForumFragment.this);
                });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * Static access point for other classes to read the shared WebView, field ids and resume flag
     * and to set editId, without holding a fragment instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public final CustomWebView getWebView() {
            return ForumFragment.webView;
        }

        public final String getEditId() {
            return ForumFragment.editId;
        }

        public final String getLastFieldId() {
            return ForumFragment.lastFieldId;
        }

        public final boolean isResumed() {
            return ForumFragment.isResumed;
        }

        /**
         * Lets other classes replace the pending page field id, which changes what
         * adjustForKeyboard and sendInputToPage act on.
         */
        public final void setEditId(String str) {
            ForumFragment.editId = str;
        }
    }
}
