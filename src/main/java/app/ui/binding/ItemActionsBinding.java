/*
 * Binds an item action sheet with a LinearLayout root to typed fields: title, icon, subtitle and
 * footer texts, a close button and four action rows. Callers hand an inflated view to bind. bind
 * resolves the nine ids in sequence and passes the results to the private constructor. No instance
 * is created unless every lookup succeeds. The title is an AppTextView, while subtitle and footer
 * are plain AppCompatTextView instances, so each id must be declared with a matching widget class
 * for its cast to succeed.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppTextView;

/** Layout binding with share/copy/delete/report action rows. */
public final class ItemActionsBinding {

    /** Root layout. */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    /** Header title. */
    @androidx.annotation.NonNull
    public final AppTextView titleText;

    /** Item icon/thumbnail. */
    @androidx.annotation.NonNull
    public final ImageView icon;

    /** Item subtitle. */
    @androidx.annotation.NonNull
    public final AppCompatTextView subtitleText;

    /** Item footer text. */
    @androidx.annotation.NonNull
    public final AppCompatTextView footerText;

    /** Close button. */
    @androidx.annotation.NonNull
    public final AppCompatImageButton closeButton;

    /** Share action row. */
    @androidx.annotation.NonNull
    public final LinearLayout actionShare;

    /** Copy action row. */
    @androidx.annotation.NonNull
    public final LinearLayout actionCopy;

    /** Delete action row. */
    @androidx.annotation.NonNull
    public final LinearLayout actionDelete;

    /** Report action row. */
    @androidx.annotation.NonNull
    public final LinearLayout actionReport;

    /**
     * Parameter names differ from the fields they fill. btnClose goes to closeButton, ivThumb to
     * icon, tvTitle to titleText, tvHero to subtitleText and tvDate to footerText. The order
     * follows bind's lookups.
     */
    private ItemActionsBinding(@androidx.annotation.NonNull LinearLayout root,
            @androidx.annotation.NonNull AppCompatImageButton btnClose,
            @androidx.annotation.NonNull ImageView ivThumb,
            @androidx.annotation.NonNull LinearLayout btnShare,
            @androidx.annotation.NonNull LinearLayout btnCopy,
            @androidx.annotation.NonNull LinearLayout btnDelete,
            @androidx.annotation.NonNull LinearLayout btnReport,
            @androidx.annotation.NonNull AppTextView tvTitle,
            @androidx.annotation.NonNull AppCompatTextView tvHero,
            @androidx.annotation.NonNull AppCompatTextView tvDate) {
        this.rootView = root;
        this.closeButton = btnClose;
        this.icon = ivThumb;
        this.actionShare = btnShare;
        this.actionCopy = btnCopy;
        this.actionDelete = btnDelete;
        this.actionReport = btnReport;
        this.titleText = tvTitle;
        this.subtitleText = tvHero;
        this.footerText = tvDate;
    }

    /**
     * Returns the LinearLayout that bind received and cast.
     */
    @androidx.annotation.NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Lookup order is close_button, icon, the four action rows, then title_text, subtitle_text and
     * footer_text. A missing view stops the sequence at that point.
     */
    @androidx.annotation.NonNull
    public static ItemActionsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        android.view.View binderView;
        missingId: {
            id = R.id.close_button;
            // Searches below rootView only. A rootView that is not a ViewGroup yields null here
            // and leads straight to the exception for close_button.
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppCompatImageButton btnClose = (AppCompatImageButton) binderView;
            id = R.id.icon;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            ImageView ivThumb = (ImageView) binderView;
            // The four action rows are looked up as LinearLayouts, so a row declared as a
            // different container class throws ClassCastException.
            id = R.id.action_share;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            LinearLayout btnShare = (LinearLayout) binderView;
            id = R.id.action_copy;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            LinearLayout btnCopy = (LinearLayout) binderView;
            id = R.id.action_delete;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            LinearLayout btnDelete = (LinearLayout) binderView;
            id = R.id.action_report;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            LinearLayout btnReport = (LinearLayout) binderView;
            id = R.id.title_text;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppTextView tvTitle = (AppTextView) binderView;
            id = R.id.subtitle_text;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            // The subtitle_text view is stored as tvHero and ends up in subtitleText.
            AppCompatTextView tvHero = (AppCompatTextView) binderView;
            id = R.id.footer_text;
            binderView = ViewBindings.findChildViewById(rootView, id);
            if (binderView == null) {
                break missingId;
            }
            AppCompatTextView tvDate = (AppCompatTextView) binderView;
            // Cast after all child lookups, so a missing child is reported before a wrong root
            // type is detected.
            LinearLayout root = (LinearLayout) rootView;
            return new ItemActionsBinding(root, btnClose, ivThumb, btnShare, btnCopy,
                    btnDelete, btnReport, tvTitle, tvHero, tvDate);
        }
        // Example: with every view present except action_report, id holds R.id.action_report, and
        // the three text ids after it are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
