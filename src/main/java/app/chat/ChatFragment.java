/*
 * Hosts a chat web page in a WebView and connects it to a native text input in the hosting
 * VideoViewerActivity. onCreateView calls setupWebView, which reads the chat URL from the
 * seminar's chat tab settings, attaches the chrome and web clients and a "MobileApp" JavaScript
 * interface, then loads the page through loadChatUrl; when Wi-Fi isn't connected, loadChatUrl
 * shows an offline message instead. The page calls postMessage to report which field it focused,
 * with that field's text and placeholder. A global layout listener then shows the native input
 * prefilled with that text when the keyboard opens in landscape, and when the keyboard closes,
 * sendMessageToWeb writes the text back into the page field with JavaScript. One main-thread
 * Handler runs both the progress-bar colour loop and the delayed rate-limit retries, and the
 * WebView and the resumed flag are static, so every instance shares them.
 */
package app.chat;

import kotlin.text.Regex;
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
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

public final class ChatFragment extends Fragment {
    public static final Companion Companion = new Companion();
    /**
     * Set true in onResume and false in onPause. adjustForKeyboard does nothing unless it is true.
     * Because the field is static, whichever instance paused or resumed last decides its value for
     * all instances.
     */
    private static boolean isResumed;
    /**
     * Assigned from the inflated layout in setupWebView and set to null in clearWebView and
     * onDestroyView. Every use reads it into a local and checks for null, because WebView
     * callbacks and posted runnables can run after it has been cleared.
     */
    public static CustomWebView webView;
    private AppTextView errorView;
    /**
     * Holds the WebView's pending file-chooser callback from onShowFileChooser until
     * onActivityResult answers it. Where it is replaced or the picker can't start, the code first
     * passes null to it, so the page isn't left waiting.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private RelativeLayout container;
    private final PlaybackListener listener;
    private String placeholder;
    private ProgressBar progressBar;
    /**
     * Shared by the HTTP 429 retry and the unresolved-host retry. It starts at 1 and a retry is
     * allowed only while it is at most 3, so both paths together are limited to three reloads.
     */
    private int retryCount;
    private VideoViewerActivity activity;
    private Seminar seminar;
    private Runnable colorRunnable;
    private Handler handler;
    /**
     * Stays empty until setupWebView fills it. loadChatUrl loads whatever it holds.
     */
    private String chatUrl;
    /**
     * Id of the page field that last reported itself through postMessage. An empty value means no
     * field is pending: adjustForKeyboard then neither shows the native input nor sends on close.
     * The values TextInput and txtChatUsername, compared ignoring case, select special handling in
     * adjustForKeyboard and sendMessageToWeb.
     */
    private String inputId;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Text taken from the page field, used to prefill the native input. It is static, is written
     * in postMessage and is reset to "" after a send or when the keyboard opens in portrait.
     */
    private static String pendingInput = "";

    public static final CustomWebView getWebView() {
        return webView;
    }

    public static final ProgressBar getProgressBar(ChatFragment fragment) {
        return fragment.progressBar;
    }

    public static final AppTextView getErrorView(ChatFragment fragment) {
        return fragment.errorView;
    }

    /**
     * Returns true only when a picker activity was started. If none was started, the callback has
     * already been answered with null.
     */
    public static final boolean launchFilePicker(ChatFragment fragment) {
        return fragment.openFilePicker();
    }

    public static final boolean isChatResumed() {
        return isResumed;
    }

    /**
     * Forwards the HTTP status of a failed response. A null status is allowed and is ignored by
     * retryOnRateLimit.
     */
    public static final void handleHttpStatus(ChatFragment fragment, Integer num) {
        fragment.retryOnRateLimit(num);
    }

    /**
     * Views and the handler don't exist yet; they are created in onCreateView and
     * startColorAnimation. retryCount starts at 1 so that three retries are allowed.
     */
    public ChatFragment(Seminar seminar, VideoViewerActivity activity, PlaybackListener playbackListener) {
        this.seminar = seminar;
        this.activity = activity;
        this.listener = playbackListener;
        this.retryCount = 1;
        this.inputId = "id";
        this.placeholder = "Type Message...";
        this.chatUrl = "";
    }

    private final boolean openFilePicker() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*", "video/*"});
        try {
            startActivityForResult(intent, 13);
            return true;
        } catch (ActivityNotFoundException unused) {
            if (this.filePathCallback != null) {
                this.filePathCallback.onReceiveValue((Uri[]) null);
            }
            this.filePathCallback = null;
            Toast.makeText(getContext(), "Can't open file picker.", 0).show();
            return false;
        }
    }

    private static final void clearColorRunnable(ChatFragment fragment) {
        Runnable runnable = fragment.colorRunnable;
    }

    /**
     * Tells the playback listener, through onStart, that the page reported a newChat event.
     * postMessage calls this on the UI thread.
     */
    private static final void notifyNewChat(ChatFragment fragment) {
        fragment.listener.onStart();
    }

    // Retries loading the chat two minutes after a 429 (too many requests) response
    private final void retryOnRateLimit(Integer num) {
        // retryCount starts at 1 and rises only when a reload actually runs. With one
        // 429 per load, the chat is reloaded at most three times, after which the count is 4 and
        // no further retry is posted.
        Handler handler2 = this.handler;
        // Status codes other than 429, and a null status from a missing response, are ignored. No
        // retry is posted if startColorAnimation hasn't yet created the handler. Because
        // retryCount changes only when the delayed reload runs, two 429 responses in one load,
        // both seen at count 1, each post a reload, and those two runs take the count to 3.
        if (this.retryCount <= 3 && handler2 != null && num != null && num.intValue() == 429) {
            // The delay is 120000 ms, which is two minutes. The runnable runs on the main looper
            // because the handler was built with Looper.getMainLooper().
            handler2.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ChatFragment.reloadAfterDelay(ChatFragment.this);
                }
            }, 120000);
        }
    }

    /**
     * Increments retryCount before reloading so the next retry check counts this attempt. It shows
     * the spinner and the WebView again, and clearHistory drops the back/forward list. loadChatUrl
     * may still fall back to the offline message if Wi-Fi is gone.
     */
    private static final void reloadAfterDelay(ChatFragment fragment) {
        fragment.retryCount++;
        ProgressBar progressBar = fragment.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(0);
        }
        WebView webView2 = webView;
        if (webView2 != null) {
            webView2.setVisibility(0);
        }
        WebView webView3 = webView;
        if (webView3 != null) {
            webView3.clearHistory();
        }
        fragment.loadChatUrl();
    }

    /**
     * Reads four colour resources from the host activity; each one is null when the activity is
     * null. The handler created here is also the one retryOnRateLimit posts to, so rate-limit
     * retries only work after this method has run. The first tint happens one second after the
     * call.
     */
    private final void startColorAnimation() {
        VideoViewerActivity videoViewerActivity = this.activity;
        Integer fourthColor = null;
        Integer firstColor = videoViewerActivity != null ? Integer.valueOf(ContextCompat.getColor(videoViewerActivity, R.color.org)) : null;
        VideoViewerActivity videoViewerActivity2 = this.activity;
        Integer secondColor = videoViewerActivity2 != null ? Integer.valueOf(ContextCompat.getColor(videoViewerActivity2, R.color.green)) : null;
        VideoViewerActivity videoViewerActivity3 = this.activity;
        Integer thirdColor = videoViewerActivity3 != null ? Integer.valueOf(ContextCompat.getColor(videoViewerActivity3, R.color.blue)) : null;
        VideoViewerActivity videoViewerActivity4 = this.activity;
        if (videoViewerActivity4 != null) {
            fourthColor = Integer.valueOf(ContextCompat.getColor(videoViewerActivity4, R.color.lightBlue));
        }
        // The list always holds exactly four entries, which matches the bound nextInt(4) uses in
        // tickColorAnimation.
        ArrayList colorList = CollectionsKt.arrayListOf(new Integer[]{firstColor, secondColor, thirdColor, fourthColor});
        Random random = new Random();
        this.handler = new Handler(Looper.getMainLooper());
        this.colorRunnable = (Runnable) () -> {
            tickColorAnimation(this, colorList, random);
        };
        Handler handler2 = this.handler;
        if (handler2 != null) {
            Runnable runnable = this.colorRunnable;
            handler2.postDelayed(runnable, 1000);
        }
    }

    // Tints the progress bar with a random color every second
    private static final void tickColorAnimation(ChatFragment fragment, ArrayList arrayList, Random random) {
        ProgressBar progressBar = fragment.progressBar;
        if (progressBar != null) {
            Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
            if (indeterminateDrawable != null) {
                // nextInt(4) returns 0 to 3, so every tick picks one of the four colours. MULTIPLY
                // tints the indeterminate drawable with that colour.
                Object obj = arrayList.get(random.nextInt(4));
                indeterminateDrawable.setColorFilter(((Number) obj).intValue(), PorterDuff.Mode.MULTIPLY);
            }
        }
        // The runnable posts itself again each time it runs, so the loop keeps going even while
        // the spinner is hidden. It stops only when onDestroy removes the handler's callbacks.
        Runnable runnable = fragment.colorRunnable;
        if (runnable != null) {
            Handler handler2 = fragment.handler;
            if (handler2 != null) {
                handler2.postDelayed(runnable, 1000);
            }
        }
    }

    // Swallows touches while the page is still loading
    private static final boolean onWebViewTouch(ChatFragment chatFragment, View view, MotionEvent motionEvent) {
        ProgressBar progressBar = chatFragment.progressBar;
        // Visibility 0 is VISIBLE. Returning true consumes the touch, so the page gets no input
        // while the spinner shows. Once onPageFinished or loadChatUrl sets the spinner to GONE,
        // touches reach the WebView again.
        if (progressBar == null || progressBar.getVisibility() != 0) {
            return false;
        }
        return true;
    }

    /**
     * The order of steps matters. Views are found first, and the spinner and colour loop start
     * before any load so the retry handler exists. Settings and both clients are attached before
     * loadChatUrl, so the first load's callbacks are handled. The touch and layout listeners are
     * added last.
     */
    private final void setupWebView(View view) {
        String url;
        String str;
        ViewTreeObserver viewTreeObserver;
        ViewerTabSettings viewerTabSettings = this.seminar.getViewerTabSettings();
        TabSettings chatTabSettings = viewerTabSettings != null ? viewerTabSettings.getChatTabSettings() : null;
        if (chatTabSettings != null) {
            str = chatTabSettings.getUrl();
        } else {
            str = null;
        }
        // A missing tab setting, a missing URL, or a null result from PlayerUtils.ensureHttps all
        // leave chatUrl as "".
        if (str == null || (url = PlayerUtils.ensureHttps(str)) == null) {
            url = "";
        }
        this.chatUrl = url;
        this.progressBar = view != null ? (ProgressBar) view.findViewById(R.id.progress_circular) : null;
        // This writes the static field, so the WebView from a newly created view replaces the one
        // any other instance was using.
        webView = view != null ? (CustomWebView) view.findViewById(R.id.WebView) : null;
        this.container = view != null ? (RelativeLayout) view.findViewById(R.id.container) : null;
        this.errorView = view != null ? (AppTextView) view.findViewById(R.id.offline_message) : null;
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(0);
        }
        startColorAnimation();
        WebView webView2 = webView;
        if (webView2 != null) {
            webView2.clearHistory();
        }
        WebView webView3 = webView;
        if (webView3 != null) {
            // Passing true also removes the cache's disk files, so the first load doesn't reuse
            // cached responses.
            webView3.clearCache(true);
        }
        WebView webView4 = webView;
        WebSettings settings = webView4 != null ? webView4.getSettings() : null;
        if (settings != null) {
            settings.setDomStorageEnabled(true);
        }
        WebView webView5 = webView;
        WebSettings settings2 = webView5 != null ? webView5.getSettings() : null;
        if (settings2 != null) {
            // JavaScript must be enabled for the page's scripts, for the MobileApp bridge and for
            // the evaluateJavascript calls in sendMessageToWeb.
            settings2.setJavaScriptEnabled(true);
        }
        WebView webView6 = webView;
        WebSettings settings3 = webView6 != null ? webView6.getSettings() : null;
        if (settings3 != null) {
            settings3.setAllowFileAccess(true);
        }
        WebView webView7 = webView;
        WebSettings settings4 = webView7 != null ? webView7.getSettings() : null;
        if (settings4 != null) {
            settings4.setDomStorageEnabled(true);
        }
        WebView webView8 = webView;
        if (webView8 != null) {
            // Returning true from each dialog hook tells the WebView that the app shows the dialog
            // itself. The page's script stays blocked until AlertDialogHelper resolves the
            // JsResult.
            webView8.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
                    // The last argument is false only for alert; confirm and prompt pass true.
                    AlertDialogHelper.INSTANCE.showJsDialog(ChatFragment.this.getChatActivity(), str2, jsResult, false);
                    return true;
                }

                @Override
                public boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult) {
                    AlertDialogHelper.INSTANCE.showJsDialog(ChatFragment.this.getChatActivity(), str2, jsResult, true);
                    return true;
                }

                @Override
                public boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
                    // Only the prompt message is passed on; the page's default text in str3 isn't
                    // forwarded.
                    AlertDialogHelper.INSTANCE.showJsDialog(ChatFragment.this.getChatActivity(), str2, jsPromptResult, true);
                    return true;
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                    // If the page asks for a file while an earlier request is still open, the old
                    // callback gets null before the new one is stored. Returning true claims the
                    // request even when no picker starts; in that case openFilePicker answers the
                    // callback itself.
                    if (getFilePathCallback() != null) {
                        ValueCallback<Uri[]> filePathCallback = getFilePathCallback();
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue((Uri[]) null);
                        }
                        setFilePathCallback((ValueCallback<Uri[]>) null);
                    }
                    setFilePathCallback(valueCallback);
                    ChatFragment.launchFilePicker(ChatFragment.this);
                    return true;
                }
            });
        }
        WebView webView9 = webView;
        if (webView9 != null) {
            webView9.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String str) {
                    super.onPageFinished(webView, str);
                    // These changes happen only when Wi-Fi is connected; otherwise the offline
                    // state set by loadChatUrl stays. Hiding the spinner here also lets touches
                    // through again in onWebViewTouch.
                    if (AppUtils.isWifiConnected(ChatFragment.this.getChatActivity())) {
                        AppTextView errorView = ChatFragment.getErrorView(ChatFragment.this);
                        if (errorView != null) {
                            errorView.setVisibility(8);
                        }
                        CustomWebView chatWebView = ChatFragment.Companion.getWebView();
                        if (chatWebView != null) {
                            chatWebView.setVisibility(0);
                        }
                        ProgressBar progressBar = ChatFragment.getProgressBar(ChatFragment.this);
                        if (progressBar != null) {
                            progressBar.setVisibility(8);
                        }
                    }
                }

                @Override
                public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                    super.onPageStarted(webView, str, bitmap);
                    // Showing the spinner at every page start blocks touches until onPageFinished
                    // hides it again.
                    if (AppUtils.isWifiConnected(ChatFragment.this.getChatActivity())) {
                        AppTextView errorView = ChatFragment.getErrorView(ChatFragment.this);
                        if (errorView != null) {
                            errorView.setVisibility(8);
                        }
                        CustomWebView chatWebView = ChatFragment.Companion.getWebView();
                        if (chatWebView != null) {
                            chatWebView.setVisibility(0);
                        }
                        ProgressBar progressBar = ChatFragment.getProgressBar(ChatFragment.this);
                        if (progressBar != null) {
                            progressBar.setVisibility(0);
                        }
                    }
                }

                @Override
                public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                    CharSequence description;
                    super.onReceivedError(webView, webResourceRequest, webResourceError);
                    String valueOf = String.valueOf(webResourceError != null ? webResourceError.getDescription() : null);
                    Log.e("Chat Url Error", "onReceivedError: " + valueOf);
                    // Only an unresolved host name for the main page triggers a reload, and it
                    // happens at once. This path shares retryCount, so it has the same limit.
                    if (!(webResourceError == null || (description = webResourceError.getDescription()) == null || !description.equals("net::ERR_NAME_NOT_RESOLVED")) && webResourceRequest != null && webResourceRequest.isForMainFrame() && ChatFragment.this.retryCount <= 3) {
                        // Starting from 1, host-name failures seen at counts 1, 2 and 3 each
                        // reload at once. A failure seen at count 4 is only logged. The count also
                        // includes any 429 retries already made.
                        CustomWebView customWebView = ChatFragment.Companion.getWebView();
                        if (customWebView != null) {
                            customWebView.setVisibility(8);
                        }
                        ProgressBar progressBar = ChatFragment.getProgressBar(ChatFragment.this);
                        if (progressBar != null) {
                            progressBar.setVisibility(0);
                        }
                        ChatFragment.this.retryCount++;
                        ChatFragment.this.loadChatUrl();
                    }
                }

                @Override
                public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                    super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                    Log.e("Chat Url Error", "onReceivedHttpError: " + webResourceResponse);
                    // A missing response passes null, which retryOnRateLimit ignores.
                    ChatFragment.handleHttpStatus(ChatFragment.this, webResourceResponse != null ? Integer.valueOf(webResourceResponse.getStatusCode()) : null);
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // Every SSL error is answered with cancel, so a page with a certificate error
                    // doesn't load.
                    super.onReceivedSslError(webView, sslErrorHandler, sslError);
                    if (sslErrorHandler != null) {
                        sslErrorHandler.cancel();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                    String str;
                    Uri uri;
                    CustomWebView customWebView = ChatFragment.Companion.getWebView();
                    if (customWebView != null) {
                        if (webResourceRequest == null || (uri = webResourceRequest.getUrl()) == null || (str = uri.toString()) == null) {
                            str = "";
                        }
                        customWebView.loadUrl(str);
                    }
                    return true;
                }
            });
        }
        WebView webView10 = webView;
        if (webView10 != null) {
            // Page scripts can reach this fragment as window.MobileApp. Only methods marked
            // @JavascriptInterface, here postMessage, are callable, and the WebView calls them on
            // a background thread, not the UI thread.
            webView10.addJavascriptInterface(this, "MobileApp");
        }
        // The load is started only after both clients and the bridge are attached, so none of the
        // first page's events are missed.
        loadChatUrl();
        WebView webView11 = webView;
        if (webView11 != null) {
            webView11.setOnTouchListener((View.OnTouchListener) (touchedView, motionEvent) -> {
                return onWebViewTouch(this, touchedView, motionEvent);
            });
        }
        try {
            // requireActivity throws IllegalStateException when the fragment isn't attached; the
            // catch below only logs it, and the listener is then not added. The decor view's
            // global layout listener fires on every layout pass of the whole window, including
            // when the keyboard shows or hides. It is kept in layoutListener so onDestroyView can
            // remove it.
            Activity hostActivity = requireActivity();
            if (hostActivity != null) {
                Window window = hostActivity.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        viewTreeObserver = decorView.getViewTreeObserver();
                    } else {
                        viewTreeObserver = null;
                    }
                    if (viewTreeObserver != null) {
                        this.layoutListener = (ViewTreeObserver.OnGlobalLayoutListener) () -> {
                            adjustForKeyboard(hostActivity, this);
                        };
                        viewTreeObserver.addOnGlobalLayoutListener(this.layoutListener);
                    }
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows or hides the native chat input depending on the soft keyboard and orientation
    private static final void adjustForKeyboard(Activity activity, ChatFragment fragment) {
        // Does nothing unless this fragment is resumed and ForumFragment.Companion.isResumed()
        // returns false.
        if (!ForumFragment.Companion.isResumed() && isResumed) {
            Rect rect = new Rect();
            // The visible display frame excludes the area the soft keyboard covers, so rect.bottom
            // marks the top edge of the keyboard.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            RelativeLayout relativeLayout = fragment.container;
            Context context;
            Resources resources;
            DisplayMetrics displayMetrics;
            int heightPixels;
            if (relativeLayout != null && (context = relativeLayout.getContext()) != null
                    && (resources = context.getResources()) != null
                    && (displayMetrics = resources.getDisplayMetrics()) != null) {
                heightPixels = displayMetrics.heightPixels;
            } else {
                heightPixels = 0;
            }
            // For example, with a screen 2000 px high and rect.bottom at 1200, keyboardHeight is
            // 800. That exceeds 15% of the height, 300, so the keyboard counts as open. If
            // heightPixels falls back to 0, the threshold is 0 and the difference isn't positive,
            // so the keyboard is treated as closed.
            int keyboardHeight = heightPixels - rect.bottom;
            VideoViewerActivity videoViewerActivity = fragment.activity;
            Resources resources2;
            Configuration configuration;
            Integer orientation;
            if (videoViewerActivity != null && (resources2 = videoViewerActivity.getResources()) != null
                    && (configuration = resources2.getConfiguration()) != null) {
                // Configuration.orientation is 1 for portrait and 2 for landscape; these are the
                // only values the branches below check.
                orientation = configuration.orientation;
            } else {
                orientation = null;
            }
            if (keyboardHeight > heightPixels * 0.15) {
                // With the keyboard open, portrait takes the else branch below, and landscape
                // takes this one. Any other orientation, or a null one, does nothing.
                if (orientation == null || orientation.intValue() != 1) {
                    if (orientation != null && orientation.intValue() == 2) {
                        VideoViewerActivity videoViewerActivity2 = fragment.activity;
                        View inputLayout = videoViewerActivity2 != null ? videoViewerActivity2.getChatInputLayout() : null;
                        // GONE is 8. Requiring the layout to be GONE means the input is shown,
                        // filled and focused only once per keyboard opening. Later layout passes
                        // while it is visible skip this block. Nothing happens until postMessage
                        // has set a non-empty inputId.
                        if (inputLayout != null && inputLayout.getVisibility() == 8 && fragment.inputId.length() > 0) {
                            VideoViewerActivity videoViewerActivity3 = fragment.activity;
                            View shownLayout = videoViewerActivity3 != null ? videoViewerActivity3.getChatInputLayout() : null;
                            if (shownLayout != null) {
                                shownLayout.setVisibility(0);
                            }
                            VideoViewerActivity videoViewerActivity4 = fragment.activity;
                            View paddedLayout = videoViewerActivity4 != null ? videoViewerActivity4.getChatInputLayout() : null;
                            if (paddedLayout != null) {
                                Resources resources3 = activity.getResources();
                                int dimension = resources3 != null ? (int) resources3.getDimension(R.dimen.login_edit_text_padding) : 3;
                                Resources resources4 = activity.getResources();
                                int dimension2 = resources4 != null ? (int) resources4.getDimension(R.dimen.login_edit_text_padding) : 3;
                                Resources resources5 = activity.getResources();
                                int dimension3 = resources5 != null ? (int) resources5.getDimension(R.dimen.login_edit_text_padding) : 3;
                                Resources resources6 = activity.getResources();
                                int bottomPadding = resources6 != null ? (int) resources6.getDimension(R.dimen.login_edit_text_padding) : 3;
                                // The bottom padding adds keyboardHeight to the base padding,
                                // which lifts the input above the keyboard. In the example above,
                                // the bottom padding would be 800 plus the base value. The base is
                                // 3 when resources are null.
                                paddedLayout.setPadding(dimension, dimension2, dimension3, keyboardHeight + bottomPadding);
                            }
                            // Chooses one of three flag sets for setViewVisibilities by inputId,
                            // compared ignoring case: TextInput, txtChatUsername, or any other id.
                            if (StringsKt.equals(fragment.inputId, "TextInput", true)) {
                                VideoViewerActivity videoViewerActivity5 = fragment.activity;
                                if (videoViewerActivity5 != null) {
                                    videoViewerActivity5.setViewVisibilities(false, false, true);
                                }
                            } else if (StringsKt.equals(fragment.inputId, "txtChatUsername", true)) {
                                VideoViewerActivity videoViewerActivity5 = fragment.activity;
                                if (videoViewerActivity5 != null) {
                                    videoViewerActivity5.setViewVisibilities(true, false, false);
                                }
                            } else {
                                VideoViewerActivity videoViewerActivity5 = fragment.activity;
                                if (videoViewerActivity5 != null) {
                                    videoViewerActivity5.setViewVisibilities(false, false, false);
                                }
                            }
                            // Prefills the native input with the page's text and puts the cursor
                            // at the end. An empty pendingInput leaves the input's current text as
                            // it is.
                            if (pendingInput.length() > 0) {
                                VideoViewerActivity videoViewerActivity6 = fragment.activity;
                                TextView chatText = videoViewerActivity6 != null ? videoViewerActivity6.getChatEditText() : null;
                                if (chatText != null) {
                                    chatText.setText(pendingInput);
                                }
                                VideoViewerActivity videoViewerActivity7 = fragment.activity;
                                EditText chatEditText = videoViewerActivity7 != null ? videoViewerActivity7.getChatEditText() : null;
                                if (chatEditText != null) {
                                    chatEditText.setSelection(pendingInput.length());
                                }
                            }
                            VideoViewerActivity videoViewerActivity8 = fragment.activity;
                            AppEditText hintText = videoViewerActivity8 != null ? videoViewerActivity8.getChatEditText() : null;
                            if (hintText != null) {
                                hintText.setHint(fragment.placeholder);
                            }
                            VideoViewerActivity videoViewerActivity9 = fragment.activity;
                            View focusView = videoViewerActivity9 != null ? videoViewerActivity9.getChatEditText() : null;
                            if (focusView != null) {
                                focusView.requestFocus();
                            }
                        }
                    }
                } else {
                    // When the keyboard opens in portrait, the icon bar and the native input are
                    // hidden and all pending field state is cleared, so the page's own field is
                    // used and closing the keyboard later sends nothing.
                    VideoViewerActivity videoViewerActivity10 = fragment.activity;
                    IconTextBinding binding = videoViewerActivity10 != null ? videoViewerActivity10.getIconTextBinding() : null;
                    View root = binding != null ? binding.getRoot() : null;
                    if (root != null) {
                        root.setVisibility(8);
                    }
                    pendingInput = "";
                    fragment.inputId = "";
                    fragment.placeholder = "";
                    VideoViewerActivity videoViewerActivity11 = fragment.activity;
                    TextView chatText = videoViewerActivity11 != null ? videoViewerActivity11.getChatEditText() : null;
                    if (chatText != null) {
                        chatText.setText("");
                    }
                    VideoViewerActivity videoViewerActivity12 = fragment.activity;
                    View hiddenLayout = videoViewerActivity12 != null ? videoViewerActivity12.getChatInputLayout() : null;
                    if (hiddenLayout != null) {
                        hiddenLayout.setVisibility(8);
                    }
                }
            } else {
                // Keyboard closed: portrait shows the icon bar again.
                if (orientation != null && orientation.intValue() == 1) {
                    VideoViewerActivity videoViewerActivity13 = fragment.activity;
                    IconTextBinding binding = videoViewerActivity13 != null ? videoViewerActivity13.getIconTextBinding() : null;
                    View root = binding != null ? binding.getRoot() : null;
                    if (root != null) {
                        root.setVisibility(0);
                    }
                }
                if (orientation != null && orientation.intValue() == 2) {
                    VideoViewerActivity videoViewerActivity14 = fragment.activity;
                    View inputLayout = videoViewerActivity14 != null ? videoViewerActivity14.getChatInputLayout() : null;
                    // In landscape, closing the keyboard while the native input is visible and a
                    // field is pending sends the text to the page. sendMessageToWeb then hides the
                    // input and clears inputId, so later layout passes don't send it again.
                    if (inputLayout != null && inputLayout.getVisibility() == 0 && fragment.inputId.length() > 0) {
                        fragment.sendMessageToWeb();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    /**
     * Loads a blank page, pauses and destroys the shared WebView, then sets the static field to
     * null. After this, every method finds webView null and skips its WebView calls until
     * setupWebView runs again.
     */
    public final void clearWebView() {
        WebView webView2 = webView;
        if (webView2 != null) {
            webView2.clearHistory();
        }
        WebView webView3 = webView;
        if (webView3 != null) {
            webView3.clearCache(true);
        }
        WebView webView4 = webView;
        if (webView4 != null) {
            webView4.loadUrl("about:blank");
        }
        WebView webView5 = webView;
        if (webView5 != null) {
            webView5.onPause();
        }
        RelativeLayout relativeLayout = this.container;
        if (relativeLayout != null) {
            relativeLayout.removeAllViews();
        }
        CustomWebView customWebView = webView;
        if (customWebView != null) {
            customWebView.removeAllViews();
        }
        WebView webView6 = webView;
        if (webView6 != null) {
            webView6.destroy();
        }
        webView = null;
    }

    public final ValueCallback<Uri[]> getFilePathCallback() {
        return this.filePathCallback;
    }

    public final VideoViewerActivity getChatActivity() {
        return this.activity;
    }

    /**
     * Called from setupWebView, reloadAfterDelay and the unresolved-host path. Only Wi-Fi is
     * checked: without it, a blank page is loaded, the spinner and WebView are hidden and the
     * offline message is shown.
     */
    public final void loadChatUrl() {
        if (AppUtils.isWifiConnected(this.activity)) {
            WebView webView2 = webView;
            if (webView2 != null) {
                webView2.loadUrl(this.chatUrl);
            }
        } else {
            WebView webView3 = webView;
            if (webView3 != null) {
                webView3.loadUrl("about:blank");
            }
            ProgressBar progressBar2 = this.progressBar;
            if (progressBar2 != null) {
                progressBar2.setVisibility(8);
            }
            WebView webView4 = webView;
            if (webView4 != null) {
                webView4.setVisibility(8);
            }
            AppTextView appTextView = this.errorView;
            if (appTextView != null) {
                appTextView.setVisibility(0);
            }
        }
    }

    public final void setFilePathCallback(ValueCallback<Uri[]> valueCallback) {
        this.filePathCallback = valueCallback;
    }

    // Copies the native input's text into the focused field of the chat page
    public final void sendMessageToWeb() {
        String str;
        Editable text;
        VideoViewerActivity videoViewerActivity = this.activity;
        View hiddenLayout = null;
        AppCompatEditText chatInput = videoViewerActivity != null ? videoViewerActivity.getChatEditText() : null;
        if (chatInput == null || (text = chatInput.getText()) == null) {
            str = null;
        } else {
            str = text.toString();
        }
        // If the native input is missing or empty, no script runs, but the padding, state and
        // visibility are still reset below.
        if (str != null && str.length() > 0) {
            if (StringsKt.equals(this.inputId, "TextInput", true)) {
                // The TextInput element gets innerHTML, so the text is HTML-escaped first and
                // newlines become <br>. For example, a<b followed by a newline and c becomes
                // a&lt;b<br>c. JSONObject.quote turns the id and the text into quoted, escaped
                // string literals, so they enter the script as plain strings.
                String message = StringsKt.replace(TextUtils.htmlEncode(str), "\n", "<br>", false);
                WebView webView2 = webView;
                if (webView2 != null) {
                    webView2.evaluateJavascript("document.getElementById(" + JSONObject.quote(this.inputId) + ").innerHTML = " + JSONObject.quote(message), null);
                }
            } else if (StringsKt.equals(this.inputId, "txtChatUsername", true)) {
                // The txtChatUsername field lives inside the document of the iframe in the first
                // element with class mfp-iframe. It is an input value, so newlines become spaces.
                String message = StringsKt.replace(str, "\n", " ", false);
                WebView webView3 = webView;
                if (webView3 != null) {
                    webView3.evaluateJavascript("document.getElementsByClassName('mfp-iframe')[0].contentWindow.document.getElementById(" + JSONObject.quote(this.inputId) + ").value = " + JSONObject.quote(message), null);
                }
            } else {
                // Any other id is treated as an input in the main document; its value is set with
                // newlines turned into spaces.
                String message = StringsKt.replace(str, "\n", " ", false);
                WebView webView4 = webView;
                if (webView4 != null) {
                    webView4.evaluateJavascript("document.getElementById(" + JSONObject.quote(this.inputId) + ").value = " + JSONObject.quote(message), null);
                }
            }
        }
        VideoViewerActivity videoViewerActivity2 = this.activity;
        View inputLayout = videoViewerActivity2 != null ? videoViewerActivity2.getChatInputLayout() : null;
        // Restores the base padding on all four sides, removing the keyboard height that
        // adjustForKeyboard added to the bottom. Each side uses 3 when no activity or resources
        // are available.
        if (inputLayout != null) {
            Context context = getActivity();
            int bottomPadding = 3;
            Resources resources;
            int dimension;
            if (context != null && (resources = context.getResources()) != null) {
                dimension = (int) resources.getDimension(R.dimen.login_edit_text_padding);
            } else {
                dimension = 3;
            }
            Context context2 = getActivity();
            Resources resources2;
            int dimension2;
            if (context2 != null && (resources2 = context2.getResources()) != null) {
                dimension2 = (int) resources2.getDimension(R.dimen.login_edit_text_padding);
            } else {
                dimension2 = 3;
            }
            Context context3 = getActivity();
            Resources resources3;
            int dimension3;
            if (context3 != null && (resources3 = context3.getResources()) != null) {
                dimension3 = (int) resources3.getDimension(R.dimen.login_edit_text_padding);
            } else {
                dimension3 = 3;
            }
            Context context4 = getActivity();
            if (context4 != null) {
                Resources resources4 = context4.getResources();
                if (resources4 != null) {
                    bottomPadding = (int) resources4.getDimension(R.dimen.login_edit_text_padding);
                }
            }
            inputLayout.setPadding(dimension, dimension2, dimension3, bottomPadding);
        }
        // Clearing the id and text here is what stops the next layout pass from sending again or
        // showing the input again.
        pendingInput = "";
        this.inputId = "";
        this.placeholder = "";
        VideoViewerActivity videoViewerActivity3 = this.activity;
        AppCompatEditText clearedInput = videoViewerActivity3 != null ? videoViewerActivity3.getChatEditText() : null;
        if (clearedInput != null) {
            clearedInput.setText("");
        }
        VideoViewerActivity videoViewerActivity4 = this.activity;
        if (videoViewerActivity4 != null) {
            hiddenLayout = videoViewerActivity4.getChatInputLayout();
        }
        if (hiddenLayout != null) {
            hiddenLayout.setVisibility(8);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri[] uriArr;
        Intent intent2 = intent;
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 13 && this.filePathCallback != null) {
            if (resultCode == -1) {
                String dataString = intent2 != null ? intent.getDataString() : null;
                uriArr = dataString != null ? new Uri[]{Uri.parse(dataString)} : null;
            } else {
                uriArr = null;
            }
            try {
                ValueCallback<Uri[]> valueCallback = this.filePathCallback;
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(uriArr);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            this.filePathCallback = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = inflater.inflate(R.layout.fragment_web_view, viewGroup, false);
        try {
            setupWebView(inflate);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacks((Runnable) () -> {
                clearColorRunnable(this);
            });
        }
        Handler handler3 = this.handler;
        if (handler3 != null) {
            // Removing all callbacks and messages is what stops the self-reposting colour loop.
            // The rate-limit retry is posted on this same handler, so a scheduled retry is
            // cancelled here too.
            handler3.removeCallbacksAndMessages(null);
        }
    }

    @JavascriptInterface
    public final void postMessage(String jsEvent) throws JSONException {
        JSONObject jSONObject = new JSONObject(jsEvent);
        Log.e("JS Event", String.valueOf(jSONObject));
        if (StringsKt.equals(jSONObject.optString("type"), "chat", true) && jSONObject.optString("id").length() > 0) {
            String optString = jSONObject.optString("id");
            this.inputId = optString;
            String input;
            // On API 24 and above, spans of the form <span hidden="true">{...}</span> are removed
            // and the rest is converted from HTML; 63 is the value of Html.FROM_HTML_MODE_COMPACT.
            // On older versions only <br> is turned into a newline, so for example a<br>b becomes
            // a, newline, b, and any other markup stays in the text.
            if (Build.VERSION.SDK_INT >= 24) {
                String value = jSONObject.optString("val");
                input = Html.fromHtml(new Regex("<span hidden=\"true\">\\{(.*?)}</span>").replace(value, ""), 63).toString();
            } else {
                String value = jSONObject.optString("val");
                input = StringsKt.replace(value, "<br>", "\n", false);
            }
            pendingInput = input;
            String optString2 = jSONObject.optString("placeholder");
            this.placeholder = optString2;
        }
        // This check is separate from the one above, so one message can both set the field state
        // and report a new chat. The listener is called through runOnUiThread because this method
        // isn't on the UI thread.
        if (StringsKt.equals(jSONObject.optString("type"), "chat", true) && StringsKt.equals(jSONObject.optString("event"), "newChat", true)) {
            Activity activity = this.activity;
            if (activity != null) {
                activity.runOnUiThread((Runnable) () -> {
                    notifyNewChat(this);
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Activity hostActivity = getActivity();
        if (this.layoutListener != null && hostActivity != null && hostActivity.getWindow() != null) {
            hostActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        }
        this.layoutListener = null;
        webView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * Gives other classes static-style access to the shared WebView and the resumed flag, for
     * example through ForumFragment-style calls such as Companion.isResumed().
     */
    public static final class Companion {
        private Companion() {
        }

        public final CustomWebView getWebView() {
            return ChatFragment.getWebView();
        }

        public final boolean isResumed() {
            return ChatFragment.isChatResumed();
        }
    }
}
