/*
 * Wraps an inflated item_seminar_detail view with typed fields for a header keypad panel, a cover
 * image, a badge icon, several containers, a progress bar and sixteen text labels. bind makes
 * every lookup in a fixed order inside a labelled block. The first null result leaves the block
 * with id still set to that view's ID, and that ID becomes the exception message. The header panel
 * is not stored as a plain view; bind passes it to KeypadBinding.bind and keeps the nested
 * binding. A second group of final fields refers to the very same objects under other names, so
 * both groups always point at identical widgets.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppImageView;
import com.allelix.app.widgets.AppTextView;

public final class ItemDetailBinding {
    private final LinearLayout rootView;

    /**
     * Not looked up as a child: bind passes the root itself here, so this is the same object
     * getRoot returns.
     */
    public final LinearLayout bodyLayout;

    /**
     * A nested binding over the header view, not a View; its widgets are reached through
     * KeypadBinding's own fields.
     */
    public final KeypadBinding headerPanel;

    public final AppImageView coverImage;

    /**
     * Found under R.id.imgPin.
     */
    public final ImageView badgeIcon;

    public final FrameLayout mediaFrame;

    public final LinearLayout infoRow;

    public final LinearLayout footerRow;

    public final ProgressBar loadingBar;

    public final RelativeLayout overlayLayout;

    /**
     * Found under R.id.recordingLayout; search by that ID when editing the layout.
     */
    public final AppTextView titleText;

    public final AppTextView subtitleText;

    public final AppTextView descriptionText;

    public final AppTextView authorText;

    /**
     * Found under R.id.seminar_min_text.
     */
    public final AppTextView dateText;

    /**
     * Found under R.id.seminar_max_text.
     */
    public final AppTextView countText;

    public final AppTextView ratingText;

    /**
     * Found under R.id.seminar_duration_text.
     */
    public final AppTextView priceText;

    public final AppTextView tagText;

    public final AppTextView footerText;

    public final AppTextView infoText;

    public final AppTextView moreText;

    public final AppTextView shareText;

    /**
     * Found under R.id.artist_text.
     */
    public final AppTextView likeText;

    /**
     * Found under R.id.status_text.
     */
    public final AppTextView commentText;

    public final AppTextView viewsText;

    // Names the screens use for the fields above.
    public final KeypadBinding homeFragmentButtons;

    /**
     * Same object as bodyLayout, and therefore the root view.
     */
    public final LinearLayout cvParent;

    /**
     * Same object as badgeIcon.
     */
    public final ImageView ivPinUnpin;

    /**
     * Same object as descriptionText.
     */
    public final AppTextView tvCompletedOn;

    /**
     * Same object as authorText.
     */
    public final AppTextView tvHowToViewSeminar;

    /**
     * Same object as dateText.
     */
    public final AppTextView tvSeminarDate;

    /**
     * Same object as ratingText.
     */
    public final AppTextView tvSeminarExpiryOn;

    /**
     * Same object as priceText.
     */
    public final AppTextView tvSeminarParticipation;

    /**
     * Same object as tagText.
     */
    public final AppTextView tvSeminarTimer;

    /**
     * Same object as titleText.
     */
    public final AppTextView tvSeminarTitle;

    /**
     * Besides storing each argument once, the constructor fills the second-name fields from those
     * same arguments. A change made through tvSeminarTitle, for instance, is visible through
     * titleText.
     */
    private ItemDetailBinding(LinearLayout rootView, LinearLayout bodyLayout,
                              KeypadBinding headerPanel, AppImageView coverImage, ImageView badgeIcon,
                              FrameLayout mediaFrame, LinearLayout infoRow, LinearLayout footerRow,
                              ProgressBar loadingBar, RelativeLayout overlayLayout,
                              AppTextView titleText, AppTextView subtitleText, AppTextView descriptionText,
                              AppTextView authorText, AppTextView dateText, AppTextView countText,
                              AppTextView ratingText, AppTextView priceText, AppTextView tagText,
                              AppTextView footerText, AppTextView infoText, AppTextView moreText,
                              AppTextView shareText, AppTextView likeText, AppTextView commentText,
                              AppTextView viewsText) {
        this.rootView = rootView;
        this.bodyLayout = bodyLayout;
        this.headerPanel = headerPanel;
        this.coverImage = coverImage;
        this.badgeIcon = badgeIcon;
        this.mediaFrame = mediaFrame;
        this.infoRow = infoRow;
        this.footerRow = footerRow;
        this.loadingBar = loadingBar;
        this.overlayLayout = overlayLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.authorText = authorText;
        this.dateText = dateText;
        this.countText = countText;
        this.ratingText = ratingText;
        this.priceText = priceText;
        this.tagText = tagText;
        this.footerText = footerText;
        this.infoText = infoText;
        this.moreText = moreText;
        this.shareText = shareText;
        this.likeText = likeText;
        this.commentText = commentText;
        this.viewsText = viewsText;
        // From here on, every assignment reuses an argument already stored above. No extra view is
        // looked up for these names, and there is no separate parameter to keep in sync.
        this.homeFragmentButtons = headerPanel;
        this.cvParent = bodyLayout;
        this.ivPinUnpin = badgeIcon;
        this.tvCompletedOn = descriptionText;
        this.tvHowToViewSeminar = authorText;
        this.tvSeminarDate = dateText;
        this.tvSeminarExpiryOn = ratingText;
        this.tvSeminarParticipation = priceText;
        this.tvSeminarTimer = tagText;
        this.tvSeminarTitle = titleText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The view is inflated with parent only for layout parameters and attached by hand when
     * requested. A true flag with a null parent fails at addView.
     */
    public static ItemDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_seminar_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Order matters for the error message: the lookups run top to bottom and stop at the first
     * null. For example, if the cover image exists but R.id.imgPin is absent, the message names
     * imgPin and none of the later IDs are checked.
     */
    public static ItemDetailBinding bind(View rootView) {
        // Every required child must exist; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException even when every child exists.
            LinearLayout bodyLayout = (LinearLayout) rootView;

            id = R.id.item_detail_header_panel;
            // Fetched as a plain View because it is handed to KeypadBinding.bind, which works from
            // that view.
            View headerPanel = ViewBindings.findChildViewById(rootView, id);
            if (headerPanel == null) {
                break missingId;
            }
            // Called only after the null check. Any exception from KeypadBinding.bind is not
            // caught here, so it leaves this method instead of the missing-ID message below.
            KeypadBinding binding_headerPanel = KeypadBinding.bind(headerPanel);

            id = R.id.item_detail_cover_image;
            AppImageView coverImage = (AppImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.imgPin;
            ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            id = R.id.media_frame;
            FrameLayout mediaFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (mediaFrame == null) {
                break missingId;
            }

            id = R.id.item_detail_info_row;
            LinearLayout infoRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoRow == null) {
                break missingId;
            }

            id = R.id.footer_row;
            LinearLayout footerRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerRow == null) {
                break missingId;
            }

            id = R.id.item_detail_loading_bar;
            ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = R.id.item_detail_overlay_layout;
            RelativeLayout overlayLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (overlayLayout == null) {
                break missingId;
            }

            id = R.id.recordingLayout;
            AppTextView titleText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.seminar_subtitle_text;
            AppTextView subtitleText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.item_detail_description_text;
            AppTextView descriptionText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.item_detail_author_text;
            AppTextView authorText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (authorText == null) {
                break missingId;
            }

            id = R.id.seminar_min_text;
            AppTextView dateText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.seminar_max_text;
            AppTextView countText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.item_detail_rating_text;
            AppTextView ratingText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }

            id = R.id.seminar_duration_text;
            AppTextView priceText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.item_detail_tag_text;
            AppTextView tagText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (tagText == null) {
                break missingId;
            }

            id = R.id.item_detail_footer_text;
            AppTextView footerText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.item_detail_info_text;
            AppTextView infoText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            id = R.id.item_detail_more_text;
            AppTextView moreText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (moreText == null) {
                break missingId;
            }

            id = R.id.item_detail_share_text;
            AppTextView shareText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (shareText == null) {
                break missingId;
            }

            id = R.id.artist_text;
            AppTextView likeText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (likeText == null) {
                break missingId;
            }

            id = R.id.status_text;
            AppTextView commentText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (commentText == null) {
                break missingId;
            }

            id = R.id.item_detail_views_text;
            AppTextView viewsText = (AppTextView) ViewBindings.findChildViewById(rootView, id);
            if (viewsText == null) {
                break missingId;
            }

            // Casting rootView again yields the same object as bodyLayout. The nested
            // KeypadBinding goes in place of the raw header view.
            return new ItemDetailBinding((LinearLayout) rootView, bodyLayout,
                    binding_headerPanel, coverImage, badgeIcon, mediaFrame, infoRow, footerRow,
                    loadingBar, overlayLayout, titleText, subtitleText, descriptionText, authorText,
                    dateText, countText, ratingText, priceText, tagText, footerText, infoText,
                    moreText, shareText, likeText, commentText, viewsText);
        }
        // id still holds the ID of the lookup that returned null, because it is set before every
        // search.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
