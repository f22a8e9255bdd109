/*
 * Shows a centered dialog for a PopupModel: its title and button text go into text views, and its
 * body goes into a web view as HTML. The single action button forwards to PopupListener.onAction
 * without closing the dialog. Closing is therefore left to the listener or to a back press, since
 * the dialog is cancelable. onCreate inflates into binding, logs through DialogUtils, then runs
 * bindPopup and setListeners, which both need binding.
 */
package app.dialog;

import app.ui.binding.WebViewLayoutBinding;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.allelix.app.R;
import com.allelix.app.seminar.model.PopupModel;

import kotlin.jvm.internal.Intrinsics;

import app.util.DialogUtils;

public final class PopupDialog extends Dialog {
    private PopupListener listener;
    /**
     * May be null, since the constructor checks only the context and the listener; bindPopup then
     * passes null to both text views and skips the body.
     */
    private PopupModel popup;
    private WebViewLayoutBinding binding;

    public interface PopupListener {
        void onAction();
    }

    public PopupDialog(Context context, PopupModel popup, PopupListener onClick) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.popup = popup;
        this.listener = onClick;
    }

    private final void bindPopup() {
        WebViewLayoutBinding webViewLayoutBinding = this.binding;
        // Assigned only in the else branch below; the other branch throws, so the web view call
        // never runs on null.
        WebViewLayoutBinding webViewLayoutBinding2 = null;
        if (webViewLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webViewLayoutBinding = null;
        }
        TextView textView = webViewLayoutBinding.titleText;
        PopupModel popupModel = this.popup;
        textView.setText(popupModel != null ? popupModel.getPopupTitle() : null);

        WebViewLayoutBinding webViewLayoutBinding3 = this.binding;
        if (webViewLayoutBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            webViewLayoutBinding3 = null;
        }
        TextView textView2 = webViewLayoutBinding3.actionButton;
        PopupModel popupModel2 = this.popup;
        textView2.setText(popupModel2 != null ? popupModel2.getPopupButtonText() : null);
        // The body is loaded only when both the popup and its body are non-null; otherwise the web
        // view keeps its inflated state.
        PopupModel popupModel3 = this.popup;
        if (popupModel3 != null) {
            String string = popupModel3.getPopupBody();
            if (string != null) {
                WebViewLayoutBinding webViewLayoutBinding4 = this.binding;
                if (webViewLayoutBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    webViewLayoutBinding2 = webViewLayoutBinding4;
                }
                String body = string;
                // With a null base URL the WebView uses about:blank as the base, and the body is
                // read as UTF-8 HTML.
                webViewLayoutBinding2.bodyWebView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
            }
        }
    }

    private final void setListeners() {
        WebViewLayoutBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        binding.actionButton.setOnClickListener(v -> onButtonClick(this, v));
    }

    private static final void onButtonClick(PopupDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Does not dismiss, and the listener gets no reference to the dialog, so it must hold its
        // own reference to close it.
        this$0.listener.onAction();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The transparent backgrounds go in before super.onCreate; code_background replaces them
        // after the content view is set.
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        super.onCreate(savedInstanceState);
        WebViewLayoutBinding inflate = WebViewLayoutBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;

        this.setCancelable(true);
        // 1 is Window.FEATURE_NO_TITLE, requested before setContentView as the framework requires.
        this.requestWindowFeature(1);
        WebViewLayoutBinding setContentView = this.binding;
        WindowManager.LayoutParams params = null;
        if (setContentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            setContentView = null;
        }
        this.setContentView((View)setContentView.getRoot());
        window = this.getWindow();
        if (window != null) {
            // Full width by content height; the 17 below is Gravity.CENTER.
            window.setLayout(-1, -2);
        }
        window = this.getWindow();
        if (window != null) {
            window.setGravity(17);
        }
        window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.code_background);
        }

        window = this.getWindow();
        if (window != null) {
            params = window.getAttributes();
        }
        if (params != null) {
            params.windowAnimations = R.style.DialogAnimation;
        }
        // Passes a fixed marker text to DialogUtils.logError before the views are filled.
        DialogUtils.logError("dialog create");
        this.bindPopup();
        this.setListeners();
    }


}
