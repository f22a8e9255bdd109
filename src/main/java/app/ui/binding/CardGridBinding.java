/*
 * Binds the card_grid layout, whose root is a LinearLayout, to typed fields: an included header
 * wrapped in its own ToolbarBinding, three cards, a cover image, an info row and five labels. The
 * inflate overloads create the view tree from R.layout.card_grid and pass it to bind. bind finds
 * each child by id in a fixed order, casts it and calls the private constructor. The toolbar field
 * and getRoot give second names for header and getRootView, pointing at the same objects.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppImageView;
import com.allelix.app.widgets.AppTextView;

/** Layout binding for card_grid.xml; header, three cards, cover image, info row and labels. */
public final class CardGridBinding {

    /** Root layout. */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    /** Included header binding. */
    @androidx.annotation.NonNull
    public final ToolbarBinding header;

    /** First card. */
    @androidx.annotation.NonNull
    public final CardView card1;

    /** First label. */
    @androidx.annotation.NonNull
    public final AppTextView label1;

    /** Second card. */
    @androidx.annotation.NonNull
    public final CardView card2;

    /** Second label. */
    @androidx.annotation.NonNull
    public final AppTextView label2;

    /** Third card. */
    @androidx.annotation.NonNull
    public final CardView card3;

    /** Third label. */
    @androidx.annotation.NonNull
    public final AppTextView label3;

    /** Cover image. */
    @androidx.annotation.NonNull
    public final AppImageView cover;

    /** Fourth label. */
    @androidx.annotation.NonNull
    public final AppTextView label4;

    /** Info row container. */
    @androidx.annotation.NonNull
    public final LinearLayout infoRow;

    /** Fifth label. */
    @androidx.annotation.NonNull
    public final AppTextView label5;

    // Names the screens use for the fields above.
    public final ToolbarBinding toolbar;

    /**
     * Takes header, cards, cover and infoRow before the five labels, matching the order in which
     * bind finds them.
     */
    private CardGridBinding(@androidx.annotation.NonNull LinearLayout root,
            @androidx.annotation.NonNull ToolbarBinding topSection,
            @androidx.annotation.NonNull CardView card1,
            @androidx.annotation.NonNull CardView card2,
            @androidx.annotation.NonNull CardView card3,
            @androidx.annotation.NonNull AppImageView cover,
            @androidx.annotation.NonNull LinearLayout infoRow,
            @androidx.annotation.NonNull AppTextView label1,
            @androidx.annotation.NonNull AppTextView label2,
            @androidx.annotation.NonNull AppTextView label3,
            @androidx.annotation.NonNull AppTextView label4,
            @androidx.annotation.NonNull AppTextView label5) {
        this.rootView = root;
        this.header = topSection;
        this.card1 = card1;
        this.card2 = card2;
        this.card3 = card3;
        this.cover = cover;
        this.infoRow = infoRow;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        // Reads the header field, so it has to stay after header is assigned above. Java would
        // reject reading the final field earlier. Both names then refer to the same ToolbarBinding
        // object.
        this.toolbar = header;
    }

    /**
     * Returns the inflated or supplied root, cast to LinearLayout in bind.
     */
    @androidx.annotation.NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * The root is given no parent and stays detached, so the caller must add it to a hierarchy
     * itself.
     */
    @androidx.annotation.NonNull
    public static CardGridBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @androidx.annotation.NonNull
    public static CardGridBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root from parent, while the addView below decides whether it is actually attached.
        android.view.View root = inflater.inflate(R.layout.card_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks header first, then card_1 to card_3, cover, info_row and label1 to label5. The first
     * id that is missing ends the search.
     */
    @androidx.annotation.NonNull
    public static CardGridBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        android.view.View binderView;
        missingId: {
            id = R.id.header;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            // The found header view is handed to ToolbarBinding.bind, and only the resulting
            // binding is kept. This runs before any card is looked up.
            ToolbarBinding topSection = ToolbarBinding.bind(binderView);
            id = R.id.card_1;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            CardView card1 = (CardView) binderView;
            id = R.id.card_2;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            CardView card2 = (CardView) binderView;
            id = R.id.card_3;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            CardView card3 = (CardView) binderView;
            id = R.id.cover;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppImageView cover = (AppImageView) binderView;
            id = R.id.info_row;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            LinearLayout infoRow = (LinearLayout) binderView;
            id = R.id.label1;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppTextView label1 = (AppTextView) binderView;
            id = R.id.label2;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppTextView label2 = (AppTextView) binderView;
            id = R.id.label3;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppTextView label3 = (AppTextView) binderView;
            id = R.id.label4;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppTextView label4 = (AppTextView) binderView;
            id = R.id.label5;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppTextView label5 = (AppTextView) binderView;
            // Cast only after every child was found. A root that is not a LinearLayout throws
            // ClassCastException.
            LinearLayout root = (LinearLayout) rootView;
            return new CardGridBinding(root, topSection, card1, card2, card3,
                    cover, infoRow, label1, label2, label3, label4, label5);
        }
        // Example: a layout lacking card_2 throws with id equal to R.id.card_2, and card_3 and
        // everything after it are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }

    /** The root under the name the callers use. */
    public LinearLayout getRoot() {
        // Forwards to getRootView, so both methods return the same LinearLayout.
        return getRootView();
    }
}
