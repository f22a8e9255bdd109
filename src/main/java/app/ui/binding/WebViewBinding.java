/*
 * Wraps activity_web_view. inflate builds the tree, optionally attaches it, and hands it to bind,
 * which finds an image view, a text view, a progress bar and the app's CustomWebView beneath a
 * RelativeLayout root. Each lookup records its ID before searching, so a missing view ends binding
 * with a NullPointerException naming that ID. Otherwise all four views and the root are stored in
 * one immutable object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.utils.CustomWebView;
import com.allelix.app.widgets.AppTextView;

/**
 * Concrete typed view binding for {@code activity_web_view.xml}.
 */
public final class WebViewBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final AppTextView textView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final CustomWebView webView;

    private WebViewBinding(
            @NonNull RelativeLayout root,
            @NonNull AppCompatImageView imageView,
            @NonNull AppTextView textView,
            @NonNull ProgressBar progressBar,
            @NonNull CustomWebView webView) {
        this.root = root;
        this.imageView = imageView;
        this.textView = textView;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // The no-parent form leaves the root detached and without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here. Attaching is the separate addView below,
        // done only when requested, and then it needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The image view is checked first, so it is the ID reported when the tree holds none
            // of these views.
            id = R.id.image_view;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) break missingId;

            id = R.id.text_view;
            AppTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) break missingId;

            // This progress bar uses its own web_progress_bar ID, separate from the
            // web_content_progress ID that WebProgressBinding looks up.
            id = R.id.web_progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;

            id = R.id.web_view;
            CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) break missingId;

            // The cast comes after all four lookups. A root that is not a RelativeLayout throws
            // ClassCastException here, not the missing-ID exception.
            return new WebViewBinding((RelativeLayout) rootView, imageView, textView,
                    progressBar, webView);
        }
        // id still holds the ID of the lookup that returned null, and getResourceName turns it
        // into the full name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
