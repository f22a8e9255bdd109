/*
 * Builds typed access to a LinearLayout row that holds two flexbox tag areas and a count label. It
 * can either inflate item_flex_tags or wrap a view inflated elsewhere. inflate always ends by
 * calling bind, so both routes run the same required-child checks. Both throw the same
 * NullPointerException, which names the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.google.android.flexbox.FlexboxLayout;
import com.allelix.app.widgets.AppTextView;

public final class FlexTagsBinding {
    private final LinearLayout rootView;

    public final FlexboxLayout primaryTags;

    public final FlexboxLayout secondaryTags;

    public final AppTextView countText;

    private FlexTagsBinding(LinearLayout rootView, FlexboxLayout primaryTags,
                            FlexboxLayout secondaryTags, AppTextView countText) {
        this.rootView = rootView;
        this.primaryTags = primaryTags;
        this.secondaryTags = secondaryTags;
        this.countText = countText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The parent is passed to the inflater but the view is not attached there, so the root gets
     * layout parameters from the parent; it is added afterwards only if asked. Passing true with a
     * null parent fails at addView.
     */
    public static FlexTagsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_flex_tags, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the three children in order and records each ID in id first, so the error path can
     * name whichever lookup came back null.
     */
    public static FlexTagsBinding bind(View rootView) {
        // Every required child must exist; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.flex_tags_primary_tags;
            FlexboxLayout primaryTags = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
            if (primaryTags == null) {
                break missingId;
            }

            id = R.id.flex_tags_secondary_tags;
            FlexboxLayout secondaryTags = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
            if (secondaryTags == null) {
                break missingId;
            }

            id = R.id.flex_tags_count_text;
            AppTextView countText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all three children were found, so
            // each view field of the result is non-null.
            return new FlexTagsBinding((LinearLayout) rootView, primaryTags, secondaryTags,
                    countText);
        }
        // A missing child is reported by its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
