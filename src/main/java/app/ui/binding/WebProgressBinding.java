/*
 * Wraps include_web_progress_bar. The inflate overloads build the tree under a RelativeLayout root
 * and pass it to bind, which finds the app's CustomWebView and a progress bar by ID. The binding
 * only holds references; loading pages and updating progress are left to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.utils.CustomWebView;

/**
 * Concrete typed view binding for {@code include_web_progress_bar.xml}.
 */
public final class WebProgressBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final CustomWebView webView;
    @NonNull
    public final ProgressBar progressBar;

    private WebProgressBinding(
            @NonNull RelativeLayout root,
            @NonNull CustomWebView webView,
            @NonNull ProgressBar progressBar) {
        this.root = root;
        this.webView = webView;
        this.progressBar = progressBar;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-based layout params and stays detached until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebProgressBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater only reads the parent for layout params. The
        // addView below attaches on request and needs parent to be non-null then.
        View root = inflater.inflate(R.layout.include_web_progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebProgressBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.web_content;
            CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) break missingId;

            // Reached only when web_content was found, so a message naming web_content_progress
            // means the web view exists but its progress bar does not.
            id = R.id.web_content_progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;

            // A root that is not a RelativeLayout fails here with ClassCastException, after both
            // lookups succeeded.
            return new WebProgressBinding((RelativeLayout) rootView, webView, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
