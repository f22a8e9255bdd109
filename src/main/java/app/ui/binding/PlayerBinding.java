/*
 * Binds the player screen's RelativeLayout tree to one object holding a button, three nested
 * sub-bindings and many image, layout, progress, player, seek bar and text views. There is no
 * inflate method, so bind receives an already inflated tree. bind looks up each ID beneath the
 * root in a fixed order and hands the header, body and footer views to their own bind methods. It
 * stops at the first missing ID with a NullPointerException naming it. Every field is final and is
 * set once by the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppButton;
import com.allelix.app.widgets.AppTextView;

/**
 * Concrete typed view binding for the player screen layout.
 */
public final class PlayerBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final AppButton button;
    /**
     * header, body and footer are nested bindings built from included subtrees; the views inside
     * each are reached through it.
     */
    @NonNull
    public final ItemActionsBinding header;
    @NonNull
    public final ButtonPanelBinding body;
    @NonNull
    public final ActionFooterBinding footer;
    /**
     * The order of declarations here does not matter, since the constructor assigns each field by
     * name. What must stay in step is the constructor's parameter list against the argument list
     * in bind.
     */
    @NonNull
    public final ImageView imageCover, imageBack, imagePlay, imageNext, imagePrevious, imageShuffle,
            imageRepeat, imageFavorite, imageShare, imageMore;
    @NonNull
    public final LinearLayout layoutTop, layoutControls, layoutProgress, layoutVolume, layoutSpeed, layoutExtra;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Typed as the media3 PlayerView, so the layout must use that class, or a subclass, for
     * player_view.
     */
    @NonNull
    public final PlayerView playerView;
    @NonNull
    public final RelativeLayout layoutOverlay, layoutMiniPlayer, layoutPlaylist;
    @NonNull
    public final FrameLayout frameAd;
    @NonNull
    public final AppCompatSeekBar seekBar;
    /**
     * Text fields use the app's AppTextView type, so the layout must declare these IDs with that
     * class or a subclass.
     */
    @NonNull
    public final AppTextView textTitle, textArtist, textCurrentTime, textDuration, textSpeed, textSleep,
            textLyrics, textQueue;

    /**
     * The parameters are positional and many share a type, so two swapped arguments in bind would
     * still compile and bind the wrong views.
     */
    private PlayerBinding(
            @NonNull RelativeLayout root,
            @NonNull AppButton button,
            @NonNull ItemActionsBinding header,
            @NonNull ButtonPanelBinding body,
            @NonNull ActionFooterBinding footer,
            @NonNull ImageView imageCover, @NonNull ImageView imageBack, @NonNull ImageView imagePlay,
            @NonNull ImageView imageNext, @NonNull ImageView imagePrevious,
            @NonNull ImageView imageShuffle, @NonNull ImageView imageRepeat,
            @NonNull ImageView imageFavorite, @NonNull ImageView imageShare, @NonNull ImageView imageMore,
            @NonNull LinearLayout layoutTop, @NonNull LinearLayout layoutControls,
            @NonNull LinearLayout layoutProgress, @NonNull LinearLayout layoutVolume,
            @NonNull LinearLayout layoutSpeed, @NonNull LinearLayout layoutExtra,
            @NonNull ProgressBar progressBar,
            @NonNull PlayerView playerView,
            @NonNull RelativeLayout layoutOverlay, @NonNull RelativeLayout layoutMiniPlayer,
            @NonNull RelativeLayout layoutPlaylist,
            @NonNull FrameLayout frameAd,
            @NonNull AppCompatSeekBar seekBar,
            @NonNull AppTextView textTitle, @NonNull AppTextView textArtist,
            @NonNull AppTextView textCurrentTime, @NonNull AppTextView textDuration,
            @NonNull AppTextView textSpeed, @NonNull AppTextView textSleep,
            @NonNull AppTextView textLyrics, @NonNull AppTextView textQueue) {
        // The constructor only stores references and sets up no listeners or state, so callers
        // configure the views after bind returns.
        this.root = root;
        this.button = button;
        this.header = header;
        this.body = body;
        this.footer = footer;
        this.imageCover = imageCover;
        this.imageBack = imageBack;
        this.imagePlay = imagePlay;
        this.imageNext = imageNext;
        this.imagePrevious = imagePrevious;
        this.imageShuffle = imageShuffle;
        this.imageRepeat = imageRepeat;
        this.imageFavorite = imageFavorite;
        this.imageShare = imageShare;
        this.imageMore = imageMore;
        this.layoutTop = layoutTop;
        this.layoutControls = layoutControls;
        this.layoutProgress = layoutProgress;
        this.layoutVolume = layoutVolume;
        this.layoutSpeed = layoutSpeed;
        this.layoutExtra = layoutExtra;
        this.progressBar = progressBar;
        this.playerView = playerView;
        this.layoutOverlay = layoutOverlay;
        this.layoutMiniPlayer = layoutMiniPlayer;
        this.layoutPlaylist = layoutPlaylist;
        this.frameAd = frameAd;
        this.seekBar = seekBar;
        this.textTitle = textTitle;
        this.textArtist = textArtist;
        this.textCurrentTime = textCurrentTime;
        this.textDuration = textDuration;
        this.textSpeed = textSpeed;
        this.textSleep = textSleep;
        this.textLyrics = textLyrics;
        this.textQueue = textQueue;
    }

    /**
     * Each lookup sets id before searching and no earlier ID is revisited. The reported ID is
     * therefore the first missing one in this order, not necessarily the only one.
     */
    @NonNull
    public static PlayerBinding bind(@NonNull View rootView) {
        int id;
        // The first null lookup exits this labeled block by break; the return at its end skips the
        // throw entirely.
        missingId:
        {
            id = R.id.button;
            AppButton button = ViewBindings.findChildViewById(rootView, id);
            // button is checked first, so it is the ID reported when the tree contains none of
            // these views. That includes a rootView that is not a ViewGroup, for which
            // findChildViewById finds nothing.
            if (button == null) break missingId;

            id = R.id.header;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) break missingId;
            // ItemActionsBinding.bind sees the header view only after it is confirmed present.
            // Anything that bind throws, including for its own missing children, leaves this
            // method as is.
            ItemActionsBinding header = ItemActionsBinding.bind(headerView);

            id = R.id.body;
            View bodyView = ViewBindings.findChildViewById(rootView, id);
            if (bodyView == null) break missingId;
            ButtonPanelBinding body = ButtonPanelBinding.bind(bodyView);

            id = R.id.footer;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) break missingId;
            ActionFooterBinding footer = ActionFooterBinding.bind(footerView);

            // Ten image views follow, each looked up by its own ID and typed as plain ImageView.
            id = R.id.image_cover;
            ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
            if (imageCover == null) break missingId;

            id = R.id.image_back;
            ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
            if (imageBack == null) break missingId;

            id = R.id.image_play;
            ImageView imagePlay = ViewBindings.findChildViewById(rootView, id);
            if (imagePlay == null) break missingId;

            id = R.id.image_next;
            ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
            if (imageNext == null) break missingId;

            id = R.id.image_previous;
            ImageView imagePrevious = ViewBindings.findChildViewById(rootView, id);
            if (imagePrevious == null) break missingId;

            id = R.id.image_shuffle;
            ImageView imageShuffle = ViewBindings.findChildViewById(rootView, id);
            if (imageShuffle == null) break missingId;

            id = R.id.image_repeat;
            ImageView imageRepeat = ViewBindings.findChildViewById(rootView, id);
            if (imageRepeat == null) break missingId;

            id = R.id.image_favorite;
            ImageView imageFavorite = ViewBindings.findChildViewById(rootView, id);
            if (imageFavorite == null) break missingId;

            id = R.id.image_share;
            ImageView imageShare = ViewBindings.findChildViewById(rootView, id);
            if (imageShare == null) break missingId;

            id = R.id.image_more;
            ImageView imageMore = ViewBindings.findChildViewById(rootView, id);
            if (imageMore == null) break missingId;

            // The six LinearLayout sections come next. findChildViewById's generic result is cast
            // to the declared type, so a view with the right ID but a different class fails with
            // ClassCastException, not the missing-ID exception.
            id = R.id.layout_top;
            LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) break missingId;

            id = R.id.layout_controls;
            LinearLayout layoutControls = ViewBindings.findChildViewById(rootView, id);
            if (layoutControls == null) break missingId;

            id = R.id.layout_progress;
            LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
            if (layoutProgress == null) break missingId;

            id = R.id.layout_volume;
            LinearLayout layoutVolume = ViewBindings.findChildViewById(rootView, id);
            if (layoutVolume == null) break missingId;

            id = R.id.layout_speed;
            LinearLayout layoutSpeed = ViewBindings.findChildViewById(rootView, id);
            if (layoutSpeed == null) break missingId;

            id = R.id.layout_extra;
            LinearLayout layoutExtra = ViewBindings.findChildViewById(rootView, id);
            if (layoutExtra == null) break missingId;

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;

            id = R.id.player_view;
            // Binding only finds the PlayerView; no player is attached to it here.
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) break missingId;

            id = R.id.layout_overlay;
            RelativeLayout layoutOverlay = ViewBindings.findChildViewById(rootView, id);
            if (layoutOverlay == null) break missingId;

            id = R.id.layout_mini_player;
            RelativeLayout layoutMiniPlayer = ViewBindings.findChildViewById(rootView, id);
            if (layoutMiniPlayer == null) break missingId;

            // The root cast sits between lookups, so a root that is not a RelativeLayout throws
            // ClassCastException only after every earlier ID has been found.
            RelativeLayout root = (RelativeLayout) rootView;

            id = R.id.frame_ad;
            FrameLayout frameAd = ViewBindings.findChildViewById(rootView, id);
            if (frameAd == null) break missingId;

            id = R.id.seek_bar;
            AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) break missingId;

            // Eight AppTextView lookups close the sequence. A missing text_queue, the last one, is
            // reported only after all other views were found.
            id = R.id.text_title;
            AppTextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) break missingId;

            id = R.id.text_artist;
            AppTextView textArtist = ViewBindings.findChildViewById(rootView, id);
            if (textArtist == null) break missingId;

            id = R.id.text_current_time;
            AppTextView textCurrentTime = ViewBindings.findChildViewById(rootView, id);
            if (textCurrentTime == null) break missingId;

            id = R.id.text_duration;
            AppTextView textDuration = ViewBindings.findChildViewById(rootView, id);
            if (textDuration == null) break missingId;

            id = R.id.text_speed;
            AppTextView textSpeed = ViewBindings.findChildViewById(rootView, id);
            if (textSpeed == null) break missingId;

            id = R.id.text_sleep;
            AppTextView textSleep = ViewBindings.findChildViewById(rootView, id);
            if (textSleep == null) break missingId;

            id = R.id.text_lyrics;
            AppTextView textLyrics = ViewBindings.findChildViewById(rootView, id);
            if (textLyrics == null) break missingId;

            id = R.id.text_queue;
            AppTextView textQueue = ViewBindings.findChildViewById(rootView, id);
            if (textQueue == null) break missingId;

            // Arguments must follow the constructor's parameter order exactly, because positions,
            // not names, decide which field each view lands in.
            return new PlayerBinding(root, button, header, body, footer,
                    imageCover, imageBack, imagePlay, imageNext,
                    imagePrevious, imageShuffle, imageRepeat, imageFavorite,
                    imageShare, imageMore,
                    layoutTop, layoutControls, layoutProgress, layoutVolume,
                    layoutSpeed, layoutExtra,
                    progressBar, playerView, layoutOverlay, layoutMiniPlayer, root,
                    frameAd, seekBar, textTitle, textArtist,
                    textCurrentTime, textDuration, textSpeed, textSleep,
                    textLyrics, textQueue);
        }
        // Example: if every lookup up to image_next succeeds but image_previous is absent, id
        // still holds R.id.image_previous here. getResourceName then gives its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
