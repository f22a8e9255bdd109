/*
 * Wraps the item_card layout. inflate builds the view tree and hands it to bind, which finds the
 * card, title, subtitle and divider beneath the root and stores them with the root in one
 * immutable object. Lookups run in a fixed order and stop at the first absent ID, whose resource
 * name goes into the thrown NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;

/**
 * Concrete typed view binding for {@code item_card.xml}.
 */
public final class CardBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final CardView cardView;
    /**
     * The same LinearLayout object as root, because bind passes the cast rootView for both.
     */
    @NonNull
    public final LinearLayout layoutContent;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView textSubtitle;
    @NonNull
    public final View divider;

    private CardBinding(
            @NonNull LinearLayout root,
            @NonNull CardView cardView,
            @NonNull LinearLayout layoutContent,
            @NonNull TextView textTitle,
            @NonNull TextView textSubtitle,
            @NonNull View divider) {
        this.root = root;
        this.cardView = cardView;
        this.layoutContent = layoutContent;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.divider = divider;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                      boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater derive layout params from the
        // parent without adding the view. Adding happens next, only when asked, and then needs
        // parent to be non-null.
        View root = inflater.inflate(R.layout.item_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardBinding bind(@NonNull View rootView) {
        int id;
        // Any missing view leaves the labeled block by break. The return inside the block skips
        // the throw, so reaching the code after it means id holds the missing view's ID.
        missingId:
        {
            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) break missingId;

            LinearLayout layoutContent = (LinearLayout) rootView;

            id = R.id.text_card_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) break missingId;

            id = R.id.text_subtitle;
            TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle == null) break missingId;

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) break missingId;

            return new CardBinding((LinearLayout) rootView, cardView, layoutContent, textTitle,
                    textSubtitle, divider);
        }
        // Example: with card_view and text_card_title present but text_subtitle absent, id still
        // holds R.id.text_subtitle here, so the message ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
