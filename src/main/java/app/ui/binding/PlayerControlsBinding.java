/*
 * Binds a player-controls view tree rooted at a FrameLayout. It exposes sixteen child views, the
 * root itself, and a nested KeypadBinding built over the child with id controls_panel. bind looks
 * up views one at a time in a fixed order, hands the controls panel to KeypadBinding.bind, and
 * throws a NullPointerException naming the first id that returns null. The private constructor
 * copies the results into final fields and receives the root twice, as the private rootView and as
 * the public frameContainer. A failure inside the keypad surfaces from KeypadBinding.bind with
 * that class's message, and the remaining player lookups do not run.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBindings;

import com.allelix.app.R;
import com.allelix.app.widgets.AppImageView;
import com.allelix.app.widgets.AppTextView;

public final class PlayerControlsBinding {

    /**
     * Same object as frameContainer, because bind passes one root cast for both.
     */
    private final FrameLayout rootView;

    /**
     * Holds the AppImageView with id player_controls_cover_image, the sixth lookup in bind.
     */
    @NonNull
    public final AppImageView coverImage;

    /**
     * Holds the view with id player_controls_lyrics_text, the last lookup, so a layout missing it
     * still runs every other lookup, including the whole keypad bind, before failing.
     */
    @NonNull
    public final AppTextView lyricsText;

    /**
     * Holds the view with id artist_text, which, unlike most ids here, has no player_controls
     * prefix.
     */
    @NonNull
    public final AppTextView artistText;

    /**
     * Holds the FrameLayout with id media_frame.
     */
    @NonNull
    public final FrameLayout overlayLayout;

    /**
     * Holds the RelativeLayout with id player_controls_bottom_bar.
     */
    @NonNull
    public final RelativeLayout bottomBar;

    /**
     * Holds the view with id recordingLayout, which bind casts to AppTextView.
     */
    @NonNull
    public final AppTextView timeText;

    /**
     * A separate view from artistText, found under player_controls_artist_text2 rather than
     * artist_text.
     */
    @NonNull
    public final AppTextView artistText2;

    /**
     * Holds the view with id player_controls_total_time_text.
     */
    @NonNull
    public final AppTextView totalTimeText;

    /**
     * Built by KeypadBinding.bind over the controls_panel child, so the keypad's own lookups
     * search only inside that child, not across the whole player tree.
     */
    @NonNull
    public final KeypadBinding controlsPanel;

    /**
     * Holds the ProgressBar with id player_controls_loading_bar.
     */
    @NonNull
    public final ProgressBar loadingBar;

    /**
     * Holds the plain ImageView with id player_controls_previous_icon.
     */
    @NonNull
    public final ImageView previousIcon;

    /**
     * The root FrameLayout itself rather than a child; it is the same object as the private
     * rootView.
     */
    @NonNull
    public final FrameLayout frameContainer;

    /**
     * Holds the view with id player_controls_subtitle_text, the second lookup.
     */
    @NonNull
    public final AppTextView subtitleText;

    /**
     * Holds the plain ImageView with id player_controls_next_icon.
     */
    @NonNull
    public final ImageView nextIcon;

    /**
     * Holds the view with id player_controls_duration_text, the third lookup, which runs just
     * before the root is cast.
     */
    @NonNull
    public final AppTextView durationText;

    /**
     * Holds the view with id player_controls_title_text, the first id bind checks.
     */
    @NonNull
    public final AppTextView titleText;

    /**
     * Holds the AppCompatSeekBar with id player_controls_seek_bar.
     */
    @NonNull
    public final AppCompatSeekBar seekBar;

    /**
     * Holds the AppCompatImageView with id player_controls_artwork_image. Its type differs from
     * coverImage, which is an AppImageView.
     */
    @NonNull
    public final AppCompatImageView artworkImage;

    /**
     * The parameter order matches neither the field order nor the lookup order, and nine
     * parameters share the AppTextView type. A swapped argument in bind would therefore compile
     * and bind the wrong text view.
     */
    private PlayerControlsBinding(
            @NonNull FrameLayout rootView,
            @NonNull AppImageView coverImage,
            @NonNull AppTextView lyricsText,
            @NonNull AppTextView artistText,
            @NonNull FrameLayout overlayLayout,
            @NonNull RelativeLayout bottomBar,
            @NonNull AppTextView timeText,
            @NonNull AppTextView artistText2,
            @NonNull AppTextView totalTimeText,
            @NonNull KeypadBinding controlsPanel,
            @NonNull ProgressBar loadingBar,
            @NonNull ImageView previousIcon,
            @NonNull FrameLayout frameContainer,
            @NonNull AppTextView subtitleText,
            @NonNull ImageView nextIcon,
            @NonNull AppTextView durationText,
            @NonNull AppTextView titleText,
            @NonNull AppCompatSeekBar seekBar,
            @NonNull AppCompatImageView artworkImage) {
        // rootView and frameContainer receive the same argument from bind.
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.lyricsText = lyricsText;
        this.artistText = artistText;
        this.overlayLayout = overlayLayout;
        this.bottomBar = bottomBar;
        this.timeText = timeText;
        this.artistText2 = artistText2;
        this.totalTimeText = totalTimeText;
        this.controlsPanel = controlsPanel;
        this.loadingBar = loadingBar;
        this.previousIcon = previousIcon;
        this.frameContainer = frameContainer;
        this.subtitleText = subtitleText;
        this.nextIcon = nextIcon;
        this.durationText = durationText;
        this.titleText = titleText;
        this.seekBar = seekBar;
        this.artworkImage = artworkImage;
    }

    /**
     * id is set before each lookup, so the throw at the end names the first id whose lookup
     * returned null. For example, with the subtitle text missing, the title lookup passes, id is
     * player_controls_subtitle_text when the check fails, and the message names it.
     */
    public static PlayerControlsBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.player_controls_title_text;
        AppTextView titleText = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.player_controls_title_text);
        if (titleText != null) {
            id = R.id.player_controls_subtitle_text;
            AppTextView subtitleText = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.player_controls_subtitle_text);
            if (subtitleText != null) {
                id = R.id.player_controls_duration_text;
                AppTextView durationText = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.player_controls_duration_text);
                if (durationText != null) {
                    // The root is cast to FrameLayout after the three text lookups but before the
                    // controls panel, so a root of another type fails only once those three views
                    // are found.
                    FrameLayout frameContainer = (FrameLayout) rootView;
                    id = R.id.controls_panel;
                    // Kept as a plain View because it is only handed to KeypadBinding.bind, which
                    // casts it to LinearLayout itself.
                    View controlsPanel = ViewBindings.findChildViewById(rootView, R.id.controls_panel);
                    if (controlsPanel != null) {
                        // A missing keypad child throws from inside this call with the keypad's
                        // own message. The id variable here is not updated, and the later player
                        // lookups never run.
                        KeypadBinding keypadBinding = KeypadBinding.bind(controlsPanel);
                        id = R.id.player_controls_artwork_image;
                        AppCompatImageView artworkImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.player_controls_artwork_image);
                        if (artworkImage != null) {
                            id = R.id.player_controls_cover_image;
                            AppImageView coverImage = (AppImageView) ViewBindings.findChildViewById(rootView, R.id.player_controls_cover_image);
                            if (coverImage != null) {
                                id = R.id.player_controls_previous_icon;
                                ImageView previousIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.player_controls_previous_icon);
                                if (previousIcon != null) {
                                    id = R.id.player_controls_next_icon;
                                    ImageView nextIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.player_controls_next_icon);
                                    if (nextIcon != null) {
                                        id = R.id.media_frame;
                                        FrameLayout overlayLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.media_frame);
                                        if (overlayLayout != null) {
                                            id = R.id.player_controls_loading_bar;
                                            ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.player_controls_loading_bar);
                                            if (loadingBar != null) {
                                                id = R.id.player_controls_bottom_bar;
                                                RelativeLayout bottomBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.player_controls_bottom_bar);
                                                if (bottomBar != null) {
                                                    id = R.id.player_controls_seek_bar;
                                                    AppCompatSeekBar seekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, R.id.player_controls_seek_bar);
                                                    if (seekBar != null) {
                                                        id = R.id.recordingLayout;
                                                        // timeText comes from the recordingLayout id, not
                                                        // from an id that names a time.
                                                        AppTextView timeText = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.recordingLayout);
                                                        if (timeText != null) {
                                                            id = R.id.player_controls_total_time_text;
                                                            AppTextView totalTimeText = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.player_controls_total_time_text);
                                                            if (totalTimeText != null) {
                                                                id = R.id.player_controls_artist_text2;
                                                                AppTextView artistText2 = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.player_controls_artist_text2);
                                                                if (artistText2 != null) {
                                                                    id = R.id.artist_text;
                                                                    AppTextView artistText = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.artist_text);
                                                                    if (artistText != null) {
                                                                        id = R.id.player_controls_lyrics_text;
                                                                        AppTextView lyricsText = (AppTextView) ViewBindings.findChildViewById(rootView, R.id.player_controls_lyrics_text);
                                                                        if (lyricsText != null) {
                                                                            // frameContainer is passed both as the root
                                                                            // parameter and as the frameContainer parameter.
                                                                            return new PlayerControlsBinding(
                                                                                    frameContainer,
                                                                                    coverImage,
                                                                                    lyricsText,
                                                                                    artistText,
                                                                                    overlayLayout,
                                                                                    bottomBar,
                                                                                    timeText,
                                                                                    artistText2,
                                                                                    totalTimeText,
                                                                                    keypadBinding,
                                                                                    loadingBar,
                                                                                    previousIcon,
                                                                                    frameContainer,
                                                                                    subtitleText,
                                                                                    nextIcon,
                                                                                    durationText,
                                                                                    titleText,
                                                                                    seekBar,
                                                                                    artworkImage);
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
            }
        }
        // Reached only when a lookup returned null; getResourceName turns id into its resource
        // name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
