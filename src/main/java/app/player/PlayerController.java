/*
 * Wraps one ExoPlayer for the viewer screen and converts between two time bases: media seconds,
 * counted from the start of the source, and player milliseconds, counted from the clip's in point.
 * Control clicks and seek bar drops do not move the player. They go to the listener's
 * onTimelineSeek, and the player moves only if the owner then calls seekTo. Player events flow the
 * other way: state changes refresh the play/pause buttons, track changes rebuild the quality list,
 * errors start the activity's reconnect countdown, and a one-second handler loop reports the
 * position while playing. After release the player is null, and the methods that use it return
 * without effect.
 */
package app.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.allelix.app.activities.VideoViewerActivity;
import com.allelix.app.seminar.model.Captions;
import com.allelix.app.seminar.model.VideoQuality;
import com.allelix.app.seminar.viewer.VideoDetails;

import java.util.ArrayList;
import java.util.Collections;

import alert.ResizeState;
import alert.SeminarPlayer;
import app.listener.BasePlayerListener;

/**
 * The viewer's media3 ExoPlayer, bound to the screen's PlayerView and its own controls (play/pause,
 * rewind/forward, timeline, elapsed and quality labels). Positions given to and read from it are
 * seconds in the media; the loaded media is clipped to the details' in and out points, so the
 * ExoPlayer itself counts from the in point.
 */
public final class PlayerController implements Player.Listener, LifecycleObserver {
    /** Seconds the rewind and forward controls move. */
    private static final int SKIP_SECONDS = 10;

    private final VideoViewerActivity activity;
    private final PlayerSettings playerOption;
    private final BasePlayerListener listener;
    private final ResizeState resizeController = new ResizeState();
    /**
     * Main-looper handler, so timelineTask runs on the UI thread alongside the player and the
     * views. release clears every callback it holds.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cleared and refilled on every onTracksChanged, with one entry per supported video track. Its
     * size decides whether the quality label shows.
     */
    private final ArrayList<VideoQuality> qualities = new ArrayList<>();
    /**
     * Null after release. Each method that uses it checks for null first.
     */
    private ExoPlayer player;
    private VideoDetails videoDetails;
    /**
     * The user's captions choice. isCaptionsEnabled also requires a caption URI, so this flag
     * alone does not mean captions show.
     */
    private boolean captionsEnabled = true;
    /**
     * Checked by timelineTask and onHostResume, so neither reaches the listener once release has
     * run.
     */
    private boolean released;

    /**
     * Self-rescheduling one-second loop. It reports only while playing but keeps rescheduling
     * while paused. It stops only when released or when the player is null.
     */
    private final Runnable timelineTask = new Runnable() {
        @Override
        public void run() {
            if (released || player == null) return;
            if (player.isPlaying()) {
                listener.onTimelineUpdate(getCurrentPosition());
            }
            handler.postDelayed(this, 1000);
        }
    };

    public PlayerController(VideoViewerActivity activity, PlayerSettings settings, BasePlayerListener listener) {
        this.activity = activity;
        this.playerOption = settings;
        this.listener = listener;
        // The player is built before the view is bound so PlayerView can attach to it. The
        // built-in controller is switched off because the activity's own controls are wired in
        // bindControls.
        this.player = new ExoPlayer.Builder(activity).build();
        this.player.addListener(this);
        PlayerView playerView = activity.getPlayerView();
        if (playerView != null) {
            playerView.setUseController(false);
            playerView.setPlayer(player);
        }
        bindControls();
        // Makes onHostResume fire on each ON_RESUME. release removes the observer again.
        activity.getLifecycle().addObserver(this);
        updateControlsUi();
        // First timeline tick, one second after construction. From then on timelineTask reposts
        // itself.
        handler.postDelayed(timelineTask, 1000);
    }

    /** The screen came back: the owner decides whether playback resumes. */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onHostResume() {
        if (!released) listener.onResume();
    }

    private void bindControls() {
        if (activity.getBtnPlay() != null) {
            activity.getBtnPlay().setOnClickListener(v -> {
                if (player == null) return;
                if (player.isPlaying()) pausePlayback(); else resumePlayback();
            });
        }
        if (activity.getRlLeftControl() != null) {
            activity.getRlLeftControl().setOnClickListener(v -> skipBy(-SKIP_SECONDS));
        }
        if (activity.getRlRightControl() != null) {
            activity.getRlRightControl().setOnClickListener(v -> skipBy(SKIP_SECONDS));
        }
        SeekBar seekBar = activity.getSeekBar();
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // Only user drags update the label here. Programmatic progress goes through
                    // setProgressValue, which updates the label itself.
                    if (fromUser) showElapsed(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    // The drop position goes to the owner rather than to the player, so the
                    // owner's seek rules decide whether playback moves.
                    listener.onTimelineSeek(bar.getProgress());
                }
            });
        }
    }

    /** Rewind and forward go through the timeline, so the owner's seek rules apply to them. */
    private void skipBy(int seconds) {
        SeekBar seekBar = activity.getSeekBar();
        if (seekBar == null) return;
        // Example: bar at 5 with -10 asks for max(0, -5) = 0. There is no upper clamp, so a
        // forward skip past the bar's max reaches the owner unchanged.
        listener.onTimelineSeek(Math.max(0, seekBar.getProgress() + seconds));
    }

    private int inTime() {
        // Clip start in media seconds, or 0 when there are no details or no in point. Every
        // conversion between media time and player time is shifted by this value.
        return videoDetails != null && videoDetails.getInTime() != null ? videoDetails.getInTime() : 0;
    }

    /** Loads the details' source (and caption) and plays it from its current time. */
    public void playVideo(VideoDetails details) {
        this.videoDetails = details;
        // The details are stored even without a source, so later caption and position calls still
        // see them.
        if (player == null || details.getSourceURI() == null) return;
        MediaItem.Builder item = new MediaItem.Builder().setUri(details.getSourceURI());
        MediaItem.ClippingConfiguration.Builder clip = new MediaItem.ClippingConfiguration.Builder();
        // Clipping makes the player's zero equal the in point. For example, an in time of 120
        // starts the clip at 120000 ms of the source.
        if (details.getInTime() != null) clip.setStartPositionMs(details.getInTime() * 1000L);
        // An out point at or before the in point is ignored, which leaves the clip open to the
        // source's end.
        if (details.getOutTime() != null && details.getOutTime() > inTime()) clip.setEndPositionMs(details.getOutTime() * 1000L);
        item.setClippingConfiguration(clip.build());
        if (details.getCaptionURI() != null) {
            // Only a .srt ending selects SubRip; every other caption URI is treated as WebVTT.
            String mime = details.getCaptionURI().toLowerCase().endsWith(".srt") ? MimeTypes.APPLICATION_SUBRIP : MimeTypes.TEXT_VTT;
            item.setSubtitleConfigurations(Collections.singletonList(
                    new MediaItem.SubtitleConfiguration.Builder(Uri.parse(details.getCaptionURI()))
                            .setMimeType(mime).setLabel(details.getCaptionTitle())
                            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT).build()));
        }
        // The current time is in media seconds, so the in point is subtracted. Current 150 with in
        // 120 starts 30 s into the clip. A current time before the in point starts at 0.
        int start = details.getCurrentTime() != null ? Math.max(0, details.getCurrentTime() - inTime()) : 0;
        player.setMediaItem(item.build(), start * 1000L);
        player.prepare();
        // Playback starts by itself once the prepared media is ready.
        player.setPlayWhenReady(true);
        updateControlsUi();
    }

    /** Restarts the loaded details from their current time. */
    public void startPlayback() {
        // Builds a fresh media item, so playback starts at the details' stored current time, not
        // where the player last stood.
        if (videoDetails != null) playVideo(videoDetails);
    }

    /** seconds is a position in the media; before the in point means the in point. */
    public void seekTo(long seconds) {
        // Example: seekTo(130) with in point 120 seeks to 10000 ms. seekTo(100) clamps to 0.
        if (player != null) player.seekTo(Math.max(0L, seconds - inTime()) * 1000L);
    }

    /** Moves to the details' current time. */
    public void syncPlaybackPosition() {
        if (videoDetails != null && videoDetails.getCurrentTime() != null) seekTo(videoDetails.getCurrentTime());
    }

    public void pausePlayback() {
        if (player != null) player.pause();
    }

    public void resumePlayback() {
        if (player != null) player.play();
    }

    /** Stops the picture but keeps the media and the position. */
    public void stopPlaybackKeepState() {
        pausePlayback();
    }

    /** Applies the settings to the controls again. */
    public void applyPlaybackSettings() {
        updateControlsUi();
        setControllerVisible(playerOption.isShowController());
    }

    public void release() {
        // Set first, so a timeline run or resume callback arriving during teardown does nothing.
        released = true;
        // A null token removes every pending post, including timelineTask.
        handler.removeCallbacksAndMessages(null);
        activity.getLifecycle().removeObserver(this);
        if (player != null) {
            player.removeListener(this);
            player.release();
        }
        player = null;
    }

    public PlayerSettings getPlayerOption() {
        return playerOption;
    }

    public VideoDetails getVideoDetails() {
        return videoDetails;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public ResizeState getResizeController() {
        return resizeController;
    }

    public boolean isReady() {
        return player != null && player.getPlaybackState() == Player.STATE_READY;
    }

    public boolean isBuffering() {
        // A missing player counts as buffering here, while isReady counts it as not ready.
        return player == null || player.getPlaybackState() == Player.STATE_BUFFERING;
    }

    public boolean isSeekEnabled() {
        return playerOption.isSeekEnabled();
    }

    /** Seconds played since the in point. */
    public long getCurrentPositionSeconds() {
        // Integer division truncates: 9999 ms gives 9 seconds.
        return player != null ? player.getCurrentPosition() / 1000L : 0L;
    }

    /** Seconds in the media. */
    public long getCurrentPosition() {
        // Example: 30 s played with in point 120 gives 150.
        return player != null ? getCurrentPositionSeconds() + inTime() : 0L;
    }

    /** Shows sec, on the seminar timeline, on the seek bar and the elapsed label. */
    public void setProgressValue(int sec) {
        SeekBar seekBar = activity.getSeekBar();
        if (seekBar != null) seekBar.setProgress(sec);
        showElapsed(sec);
    }

    private void showElapsed(int sec) {
        if (activity.getTvElapsed() == null) return;
        Integer total = playerOption.getTotalDuration();
        // Example: sec 75 with total 600 shows "01:15 / 10:00". Negative seconds show as zero, and
        // without a total only the elapsed part appears.
        activity.getTvElapsed().setText(DateUtils.formatElapsedTime(Math.max(0, sec))
                + (total != null ? " / " + DateUtils.formatElapsedTime(total) : ""));
    }

    /** Reflects the settings, qualities and captions in the controls. */
    public void updateControlsUi() {
        SeekBar seekBar = activity.getSeekBar();
        if (seekBar != null) {
            // Without a total duration the bar keeps its previous max.
            if (playerOption.getTotalDuration() != null) seekBar.setMax(playerOption.getTotalDuration());
            seekBar.setVisibility(playerOption.isTimelineEnabled() ? View.VISIBLE : View.INVISIBLE);
        }
        if (activity.getTvQuality() != null) {
            activity.getTvQuality().setText(getSelectedQualityLabel());
            // A single quality gives nothing to choose, so the label shows only with two or more.
            activity.getTvQuality().setVisibility(getHasQualities() ? View.VISIBLE : View.GONE);
        }
        updateCaptionsUi();
    }

    public void setControllerVisible(boolean visible) {
        View controls = activity.getExoCustomControls();
        // Both the argument and the settings flag must be true, so the settings can keep the
        // controls hidden.
        if (controls != null) controls.setVisibility(visible && playerOption.isShowController() ? View.VISIBLE : View.GONE);
    }

    public void updateResizeMode() {
        PlayerView playerView = activity.getPlayerView();
        if (playerView != null) {
            // FIT_TO_SCREEN maps to zoom, which fills the view and crops. Any other mode uses fit.
            playerView.setResizeMode(resizeController.getMode() == ScaleMode.FIT_TO_SCREEN
                    ? AspectRatioFrameLayout.RESIZE_MODE_ZOOM : AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
    }

    public ArrayList<VideoQuality> getQualities() {
        // Returns the live list that onTracksChanged clears and refills, so a caller holding it
        // sees those changes.
        return qualities;
    }

    public boolean getHasQualities() {
        return qualities.size() > 1;
    }

    public String getSelectedQualityLabel() {
        for (VideoQuality quality : qualities) {
            // A null selected flag counts as not selected. With none selected, the label falls
            // back to "Auto".
            if (Boolean.TRUE.equals(quality.isSelected())) return quality.getLabel();
        }
        return "Auto";
    }

    /** Pins the video track of the chosen quality. */
    public void selectQuality(VideoQuality quality) {
        if (player == null) return;
        // The stored group index is checked against the current tracks, which may have changed
        // since the list was built. An out-of-range index leaves the selection unchanged.
        Tracks.Group group = quality.getGroupIndex() >= 0 && quality.getGroupIndex() < player.getCurrentTracks().getGroups().size()
                ? player.getCurrentTracks().getGroups().get(quality.getGroupIndex()) : null;
        if (group == null) return;
        player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                .setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), quality.getIndex())).build());
        // Identity comparison marks only the given object, so quality must come from this
        // controller's list for any entry to show as selected.
        for (VideoQuality item : qualities) item.setSelected(item == quality);
        updateControlsUi();
    }

    public boolean getHasCaptions() {
        return videoDetails != null && videoDetails.getCaptionURI() != null;
    }

    public boolean isCaptionsEnabled() {
        return captionsEnabled && getHasCaptions();
    }

    public void setCaptionsEnabled(boolean enabled) {
        captionsEnabled = enabled;
        if (player != null) {
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !enabled).build());
        }
    }

    /** "Turn off captions" turns them off; any other entry loads its track at the same position. */
    public void selectCaption(Captions captions) {
        // The off entry is recognized by its label text alone.
        if ("Turn off captions".equals(captions.getLabel())) {
            setCaptionsEnabled(false);
        } else if (videoDetails != null) {
            setCaptionsEnabled(true);
            videoDetails.setCaptionURI(captions.getSrc());
            videoDetails.setCaptionTitle(captions.getLabel());
            // The position is saved into the details first because playVideo restarts from their
            // current time, and a new caption needs a new media item.
            videoDetails.setCurrentTime((int) getCurrentPosition());
            playVideo(videoDetails);
        }
        updateCaptionsUi();
    }

    public void updateCaptionsUi() {
        if (activity.getCaptionsIcon() != null) {
            activity.getCaptionsIcon().setVisibility(getHasCaptions() ? View.VISIBLE : View.GONE);
            // Half alpha means captions exist but are off.
            activity.getCaptionsIcon().setAlpha(isCaptionsEnabled() ? 1f : 0.5f);
        }
    }

    /** label is a menu entry: "Normal" or a factor such as "0.75x". */
    public void setPlaybackSpeed(String label) {
        if (player == null || label == null) return;
        float speed = 1f;
        try {
            // Example: "0.75x" parses to 0.75. "Normal" fails to parse and leaves the speed at 1.
            speed = Float.parseFloat(label.replace("x", ""));
        } catch (NumberFormatException ignored) {
        }
        player.setPlaybackSpeed(speed);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Read from the player, since the playback state alone does not say whether it is playing.
        activity.updatePlayPauseButtons(player != null && player.isPlaying());
        // Only the ended state reaches the listener. Ready, buffering and idle just refresh the
        // buttons.
        if (playbackState == Player.STATE_ENDED) listener.onPlaybackEnded();
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        activity.updatePlayPauseButtons(isPlaying);
    }

    /** A failed stream starts the owner's reconnect countdown. */
    @Override
    public void onPlayerError(PlaybackException error) {
        // If the activity has no SeminarPlayer, the error is dropped.
        SeminarPlayer seminarPlayer = activity.getPlayerController();
        if (seminarPlayer != null) seminarPlayer.startReconnectCountdown();
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        // Rebuilt from scratch, so selections survive only through the overrides stored in the
        // player.
        qualities.clear();
        for (int g = 0; g < tracks.getGroups().size(); g++) {
            Tracks.Group group = tracks.getGroups().get(g);
            if (group.getType() != C.TRACK_TYPE_VIDEO) continue;
            // An existing override for this group marks its tracks as selected, so a chosen
            // quality stays marked after the rebuild.
            TrackSelectionOverride override = player != null
                    ? player.getTrackSelectionParameters().overrides.get(group.getMediaTrackGroup()) : null;
            for (int i = 0; i < group.length; i++) {
                // Unsupported tracks are skipped, so a list position can differ from the track
                // index. VideoQuality keeps both i and g for selectQuality.
                if (!group.isTrackSupported(i)) continue;
                Format format = group.getTrackFormat(i);
                // The label is the height plus "p": a 720-pixel-high track becomes "720p".
                qualities.add(new VideoQuality(format.height, format.width, override != null && override.trackIndices.contains(i),
                        C.TRACK_TYPE_VIDEO, i, g, format.height + "p"));
            }
        }
        updateControlsUi();
    }
}
