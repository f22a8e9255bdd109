/*
 * Binds a rating detail layout with a LinearLayout root: a star RatingBar, title, summary, detail
 * and two value texts, plus four row containers. Callers pass an inflated view to bind. bind
 * resolves eleven ids in a fixed order and builds the binding through the private constructor only
 * when all are found. A missing id ends in a NullPointerException naming it. The ids use mixed
 * styles (row_1 and rating_bar beside tvRatingTitle and tvSummary), and some field names differ
 * from their ids, so the lookup code is the reference for which id fills which field.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppTextView;

/** Layout binding for a rating with stars and four detail rows. */
public final class RatingDetailBinding {

    /** Root layout. */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    /** Star rating bar. */
    @androidx.annotation.NonNull
    public final RatingBar ratingBar;

    /** Title. */
    @androidx.annotation.NonNull
    public final AppTextView titleText;

    /** Summary. */
    @androidx.annotation.NonNull
    public final AppTextView summaryText;

    /** Detail text. */
    @androidx.annotation.NonNull
    public final AppTextView detailText;

    /** First value text. */
    @androidx.annotation.NonNull
    public final AppTextView valueText1;

    /** Second value text. */
    @androidx.annotation.NonNull
    public final AppTextView valueText2;

    /** Row container 1. */
    @androidx.annotation.NonNull
    public final LinearLayout row1;

    /** Row container 2. */
    @androidx.annotation.NonNull
    public final LinearLayout row2;

    /** Row container 3. */
    @androidx.annotation.NonNull
    public final LinearLayout row3;

    /** Row container 4. */
    @androidx.annotation.NonNull
    public final LinearLayout row4;

    /**
     * Parameters follow bind's lookup order: the four rows, the rating bar, then the five texts.
     * tvIncluded becomes valueText1 and tvExcluded becomes valueText2.
     */
    private RatingDetailBinding(@androidx.annotation.NonNull LinearLayout root,
            @androidx.annotation.NonNull LinearLayout row1,
            @androidx.annotation.NonNull LinearLayout row2,
            @androidx.annotation.NonNull LinearLayout row3,
            @androidx.annotation.NonNull LinearLayout row4,
            @androidx.annotation.NonNull RatingBar ratingBar,
            @androidx.annotation.NonNull AppTextView tvTitle,
            @androidx.annotation.NonNull AppTextView tvSummary,
            @androidx.annotation.NonNull AppTextView tvDetail,
            @androidx.annotation.NonNull AppTextView tvIncluded,
            @androidx.annotation.NonNull AppTextView tvExcluded) {
        this.rootView = root;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.ratingBar = ratingBar;
        this.titleText = tvTitle;
        this.summaryText = tvSummary;
        this.detailText = tvDetail;
        this.valueText1 = tvIncluded;
        this.valueText2 = tvExcluded;
    }

    /**
     * Rows are checked first (row_1 to row_4), then rating_bar, then the five text ids. The first
     * absent one is the one reported.
     */
    @androidx.annotation.NonNull
    public static RatingDetailBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        android.view.View binderView;
        missingId: {
            id = R.id.row_1;
            // findChildViewById returns null both when the id is absent and when rootView is not a
            // ViewGroup.
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            LinearLayout row1 = (LinearLayout) binderView;
            id = R.id.row_2;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            LinearLayout row2 = (LinearLayout) binderView;
            id = R.id.row_3;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            LinearLayout row3 = (LinearLayout) binderView;
            id = R.id.row_4;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            LinearLayout row4 = (LinearLayout) binderView;
            // Cast to the platform RatingBar, so any RatingBar subclass declared under this id
            // passes.
            id = R.id.rating_bar;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            RatingBar ratingBar = (RatingBar) binderView;
            // The titleText field is filled from the tvRatingTitle id.
            id = R.id.tvRatingTitle;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppTextView localTvTitle = (AppTextView) binderView;
            id = R.id.tvSummary;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppTextView localTvSummary = (AppTextView) binderView;
            id = R.id.tvDetail;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppTextView localTvDetail = (AppTextView) binderView;
            // tvIncluded and tvExcluded are looked up last and fill valueText1 and valueText2
            // respectively.
            id = R.id.tvIncluded;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppTextView localTvIncluded = (AppTextView) binderView;
            id = R.id.tvExcluded;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppTextView localTvExcluded = (AppTextView) binderView;
            // Cast only after all eleven lookups succeed.
            LinearLayout root = (LinearLayout) rootView;
            return new RatingDetailBinding(root, row1, row2, row3, row4,
                    ratingBar, localTvTitle, localTvSummary, localTvDetail, localTvIncluded, localTvExcluded);
        }
        // Example: if tvDetail is missing, id holds R.id.tvDetail when the throw runs, and
        // tvIncluded and tvExcluded are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
