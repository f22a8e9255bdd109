/*
 * Binds a LinearLayout root to two image views and a title text, found by ID beneath the root in
 * the order left image, right image, title. There is no inflate method here, so the caller
 * supplies an already inflated tree. The first missing ID aborts binding with a
 * NullPointerException that names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppTextView;

/**
 * Concrete typed view binding for {@code include_icon_text.xml}.
 */
public final class IconTextBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final AppCompatImageView imageLeft;
    @NonNull
    public final AppCompatImageView imageRight;
    @NonNull
    public final AppTextView textTitle;

    private IconTextBinding(
            @NonNull LinearLayout root,
            @NonNull AppCompatImageView imageLeft,
            @NonNull AppCompatImageView imageRight,
            @NonNull AppTextView textTitle) {
        this.root = root;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.textTitle = textTitle;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static IconTextBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The field names differ from the IDs: imageLeft comes from image_play, imageRight
            // from image_favorite, and textTitle from text_icon_title.
            id = R.id.image_play;
            AppCompatImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
            if (imageLeft == null) break missingId;

            id = R.id.image_favorite;
            AppCompatImageView imageRight = ViewBindings.findChildViewById(rootView, id);
            if (imageRight == null) break missingId;

            id = R.id.text_icon_title;
            AppTextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) break missingId;

            return new IconTextBinding((LinearLayout) rootView, imageLeft, imageRight, textTitle);
        }
        // Reached only after a break. id then holds whichever of the three lookups returned null
        // first, and getResourceName turns it into a readable package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
