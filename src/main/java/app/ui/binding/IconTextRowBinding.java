/*
 * Gives typed access to an icon-and-two-texts row: an ImageView followed by title and description
 * TextViews inside a LinearLayout root. Callers either inflate item_icon_text_row through inflate
 * or pass an existing view to bind. inflate delegates to bind, so there is one place where missing
 * children are detected. Detection stops at the first absent child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;

public final class IconTextRowBinding {
    private final LinearLayout rootView;

    public final ImageView iconView;

    public final TextView titleText;

    public final TextView descriptionText;

    /**
     * Private, so every instance passes through bind's checks first.
     */
    private IconTextRowBinding(LinearLayout rootView, ImageView iconView, TextView titleText,
                               TextView descriptionText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The view is inflated against parent for layout parameters but not attached, then added only
     * when attachToParent is true. A null parent is therefore allowed only together with false.
     */
    public static IconTextRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_icon_text_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches for the icon, title and description in that order. id is updated before each search
     * so that a null result leaves it pointing at the absent view.
     */
    public static IconTextRowBinding bind(View rootView) {
        // Every required child must exist; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.icon_text_row_icon_view;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.icon_text_row_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.icon_text_row_description_text;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded. A root that is not a LinearLayout
            // fails here with ClassCastException.
            return new IconTextRowBinding((LinearLayout) rootView, iconView, titleText,
                    descriptionText);
        }
        // The name comes from the resource table, not from the view, since no view with that ID
        // was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
