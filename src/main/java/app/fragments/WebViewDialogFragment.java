/*
 * Displays a web page from the "data" argument in a full-width dialog that back presses and
 * outside touches cannot cancel. onCreateDialog removes the title, and onCreateView inflates the
 * web view layout. onViewCreated then configures the WebView and starts the load, and onStart
 * widens the window. Unlike BasicWebViewDialogFragment, it blocks mixed content and renders with a
 * hardware layer. It also calls DialogUtils.logError after dismissing.
 */
package app.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.util.DialogUtils;
import webview.ProgressWebViewClient;

import com.allelix.app.R;
import com.allelix.app.utils.CustomWebView;

public class WebViewDialogFragment extends DialogFragment {
    /**
     * Held from construction and given to ProgressWebViewClient.
     */
    private Context context;

    public WebViewDialogFragment(Context context) {
        this.context = context;
    }

    private void initWebView(View view) {
        CustomWebView webView = view.findViewById(R.id.wvCustom);
        ProgressBar progressBar = view.findViewById(R.id.pbWebview);
        ImageView btnClose = view.findViewById(R.id.btnClose);
        webView.setBackgroundColor(0x00000000);
        // With MIXED_CONTENT_NEVER_ALLOW, a page loaded from a secure origin is not allowed to
        // load content from an insecure origin.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        btnClose.setOnClickListener(this::onCloseClicked);
        // Nothing loads without arguments; otherwise the "data" string is both the client's URL
        // and the one loaded.
        if (getArguments() != null) {
            String url = getArguments().getString("data");
            webView.setWebViewClient(new ProgressWebViewClient(context, url, progressBar));
            webView.loadUrl(url);
            // Made visible if the layout left it GONE, since loading has just begun; the client
            // above holds the same bar.
            if (progressBar != null && progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onCloseClicked(View view) {
        // dismiss runs first; the logging call after it runs only while attached to an activity,
        // and any exception it throws is swallowed.
        dismiss();
        try {
            if (getActivity() != null)
                DialogUtils.logError("");
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStart() {
        // Full screen width and content height, set on the window before super.onStart shows the
        // dialog.
        if (requireDialog() != null && requireDialog().getWindow() != null) {
            WindowManager.LayoutParams layoutParams = requireDialog().getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            requireDialog().getWindow().setAttributes(layoutParams);
        }
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView(view);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to come before the dialog content is set, so it is done during
        // creation.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_view_dialog, container, false);
    }
}
