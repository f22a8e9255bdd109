/*
 * Binds the web_page layout, whose root is a RelativeLayout, to an image view, a CustomWebView and
 * a progress bar. The inflate overloads create the tree from R.layout.web_page and pass it to
 * bind. bind resolves the three ids in sequence and builds the binding only after all are present.
 * Otherwise it throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.utils.CustomWebView;

/** Layout binding for web_page.xml; WebView with progress bar and image. */
public final class WebPageBinding {

    /** Root layout. */
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    /** Image view. */
    @androidx.annotation.NonNull
    public final ImageView imageView;

    /** WebView for the page content. */
    @androidx.annotation.NonNull
    public final CustomWebView webView;

    /** Progress indicator. */
    @androidx.annotation.NonNull
    public final ProgressBar progressBar;

    /**
     * Parameters arrive in lookup order: image, web view, progress bar.
     */
    private WebPageBinding(@androidx.annotation.NonNull RelativeLayout root,
            @androidx.annotation.NonNull ImageView imageView,
            @androidx.annotation.NonNull CustomWebView webView,
            @androidx.annotation.NonNull ProgressBar progressBar) {
        this.rootView = root;
        this.imageView = imageView;
        this.webView = webView;
        this.progressBar = progressBar;
    }

    @androidx.annotation.NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * No parent is used, so the root gets no parent layout params and is not attached.
     */
    @androidx.annotation.NonNull
    public static WebPageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent for the addView call.
     */
    @androidx.annotation.NonNull
    public static WebPageBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        android.view.View root = inflater.inflate(R.layout.web_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks image_view, then web_view, then web_view_progress.
     */
    @androidx.annotation.NonNull
    public static WebPageBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        android.view.View binderView;
        missingId: {
            id = R.id.image_view;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            ImageView imageView2 = (ImageView) binderView;
            // The web view must be declared as CustomWebView in the layout, or this cast throws
            // ClassCastException.
            id = R.id.web_view;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            CustomWebView webView2 = (CustomWebView) binderView;
            // The progress bar is found under the web_view_progress id, not a progress_bar id.
            id = R.id.web_view_progress;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            ProgressBar progressBar2 = (ProgressBar) binderView;
            // Cast only once all three children were found.
            RelativeLayout root = (RelativeLayout) rootView;
            return new WebPageBinding(root, imageView2, webView2, progressBar2);
        }
        // Example: if web_view is missing, the message names web_view and web_view_progress is
        // never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
