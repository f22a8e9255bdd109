/*
 * Wraps an inflated item_seminar_controls view with typed fields for a keypad header, a card, a
 * thumbnail, a footer panel, an action row, a seek bar and nine text labels. bind checks each
 * required child in a fixed order as a chain of nested if statements rather than early breaks.
 * Every lookup sets id first, so when a check fails control drops out of the nest with id naming
 * that child. The header and footer views are passed to KeypadBinding.bind and
 * ButtonTextBinding.bind, and the resulting nested bindings are stored instead of the raw views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppTextView;

public final class ItemSeminarControlsBinding {
    private final LinearLayout rootView;

    /**
     * A nested binding built from the view found under R.id.seminar_buttons_panel.
     */
    public final KeypadBinding headerPanel;

    public final CardView cardView;

    /**
     * Not looked up as a child: bind passes the root itself, so this is the same object getRoot
     * returns.
     */
    public final LinearLayout contentLayout;

    public final AppCompatImageView thumbnail;

    /**
     * A nested binding over the footer view; its widgets are reached through ButtonTextBinding's
     * fields.
     */
    public final ButtonTextBinding footerPanel;

    public final LinearLayout actionRow;

    /**
     * An AppCompatSeekBar, so it takes touch dragging as well as showing progress.
     */
    public final AppCompatSeekBar progressBar;

    public final AppTextView titleText;

    public final AppTextView subtitleText;

    public final AppTextView valueText;

    public final AppTextView unitText;

    public final AppTextView minText;

    public final AppTextView maxText;

    public final AppTextView timeText;

    public final AppTextView durationText;

    public final AppTextView statusText;

    /**
     * Private, so instances exist only after bind has found all fifteen required children.
     */
    private ItemSeminarControlsBinding(LinearLayout rootView, KeypadBinding headerPanel,
                                       CardView cardView, LinearLayout contentLayout, AppCompatImageView thumbnail,
                                       ButtonTextBinding footerPanel, LinearLayout actionRow,
                                       AppCompatSeekBar progressBar, AppTextView titleText, AppTextView subtitleText,
                                       AppTextView valueText, AppTextView unitText, AppTextView minText,
                                       AppTextView maxText, AppTextView timeText, AppTextView durationText,
                                       AppTextView statusText) {
        this.rootView = rootView;
        this.headerPanel = headerPanel;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.thumbnail = thumbnail;
        this.footerPanel = footerPanel;
        this.actionRow = actionRow;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.minText = minText;
        this.maxText = maxText;
        this.timeText = timeText;
        this.durationText = durationText;
        this.statusText = statusText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates against parent for layout parameters without attaching, then adds the view only
     * when asked. Passing true with a null parent fails at addView.
     */
    public static ItemSeminarControlsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_seminar_controls, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each if runs only when the previous lookup succeeded, so depth in the nest matches how many
     * children have been found. The order of lookups decides which ID is reported when several are
     * absent.
     */
    public static ItemSeminarControlsBinding bind(View rootView) {
        // Every required child must exist; the first missing one is reported by its resource name.
        int id;
        missingId: {
            View headerPanel;
            id = R.id.seminar_buttons_panel;
            // Fetched as a plain View so it can be handed to KeypadBinding.bind.
            headerPanel = ViewBindings.findChildViewById(rootView, id);
            if (headerPanel != null) {
                // The header is bound as soon as it is found, before the card is checked. Any
                // exception from KeypadBinding.bind therefore leaves this method ahead of the
                // later missing-ID checks.
                KeypadBinding binding_headerPanel = KeypadBinding.bind(headerPanel);
                id = R.id.player_controls2_card_view;
                CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
                if (cardView != null) {
                    // The root doubles as contentLayout. This cast runs mid-chain, so a root that
                    // is not a LinearLayout fails here only once the header and card have been
                    // found.
                    LinearLayout contentLayout = (LinearLayout) rootView;
                    id = R.id.player_controls2_thumbnail;
                    AppCompatImageView thumbnail = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if (thumbnail != null) {
                        id = R.id.player_controls2_footer_panel;
                        View footerPanel = ViewBindings.findChildViewById(rootView, id);
                        if (footerPanel != null) {
                            // As with the header, any exception from ButtonTextBinding.bind is not
                            // caught and escapes before the remaining checks.
                            ButtonTextBinding binding_footerPanel = ButtonTextBinding.bind(footerPanel);
                            // footer_row, recordingLayout, seminar_subtitle_text,
                            // seminar_min_text, seminar_max_text, seminar_duration_text and
                            // status_text are also looked up by ItemDetailBinding.bind. Renaming
                            // one of these IDs means editing both bindings.
                            id = R.id.footer_row;
                            LinearLayout actionRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (actionRow != null) {
                                id = R.id.player_controls2_progress_bar;
                                AppCompatSeekBar progressBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
                                if (progressBar != null) {
                                    id = R.id.recordingLayout;
                                    AppTextView titleText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (titleText != null) {
                                        id = R.id.seminar_subtitle_text;
                                        AppTextView subtitleText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (subtitleText != null) {
                                            id = R.id.player_controls2_value_text;
                                            AppTextView valueText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (valueText != null) {
                                                id = R.id.player_controls2_unit_text;
                                                AppTextView unitText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (unitText != null) {
                                                    id = R.id.seminar_min_text;
                                                    AppTextView minText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (minText != null) {
                                                        id = R.id.seminar_max_text;
                                                        AppTextView maxText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (maxText != null) {
                                                            id = R.id.player_controls2_time_text;
                                                            AppTextView timeText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (timeText != null) {
                                                                id = R.id.seminar_duration_text;
                                                                AppTextView durationText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (durationText != null) {
                                                                    id = R.id.status_text;
                                                                    AppTextView statusText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (statusText != null) {
                                                                        // The innermost return is reached only when all
                                                                        // fifteen checks passed.
                                                                        return new ItemSeminarControlsBinding((LinearLayout) rootView, binding_headerPanel, cardView, contentLayout, thumbnail, binding_footerPanel, actionRow, progressBar, titleText, subtitleText, valueText, unitText, minText, maxText, timeText, durationText, statusText);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some nested check failed. id then holds the ID of that first null
            // lookup. For example, with the thumbnail absent, id is player_controls2_thumbnail and
            // the later IDs were never assigned.
            break missingId;
        }
        // Converts the integer ID to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
