/*
 * Gives typed access to a RelativeLayout that stacks an image, an overlay image and a progress
 * bar. Callers may inflate layout_loading_image with or without a parent, or bind a view they
 * already have. Both inflate overloads end in bind, which needs all three children and otherwise
 * throws, naming the first one missing. The progress bar is exposed under two field names that
 * hold the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;

public final class LoadingImageBinding {
    private final RelativeLayout rootView;

    public final ImageView imageView;

    public final ImageView overlayImage;

    public final ProgressBar loadingBar;

    // Names the screens use for the fields above.
    public final ProgressBar loadingProgressBar;

    /**
     * loadingBar is stored twice, so loadingProgressBar and loadingBar are the same ProgressBar
     * and either name can be used.
     */
    private LoadingImageBinding(RelativeLayout rootView, ImageView imageView, ImageView overlayImage,
                                ProgressBar loadingBar) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.overlayImage = overlayImage;
        this.loadingBar = loadingBar;
        this.loadingProgressBar = loadingBar;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * A shortcut overload with no parent and no attachment. Without a parent the inflater does not
     * apply the root's layout_ attributes until the caller adds the view somewhere.
     */
    public static LoadingImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout parameters only; the view is added by hand when attachToParent is
     * true, which requires a non-null parent.
     */
    public static LoadingImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_loading_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the image, then the overlay, then the progress bar, setting id before each so that
     * a null result can be named afterwards.
     */
    public static LoadingImageBinding bind(View rootView) {
        // Every required child must exist; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.loading_image_image_view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.loading_image_overlay_image;
            ImageView overlayImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (overlayImage == null) {
                break missingId;
            }

            id = R.id.loading_image_loading_bar;
            ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all three children were found.
            return new LoadingImageBinding((RelativeLayout) rootView, imageView, overlayImage,
                    loadingBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
