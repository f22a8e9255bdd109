/*
 * Mutable holder of the player's display flags plus an optional total duration. PlayerController
 * reads it to show or hide the controls and the seek bar, to set the bar's max and the elapsed
 * label's total, and to answer isSeekEnabled. Every flag starts false, and the duration starts
 * null.
 */
package app.player;

/**
 * What the player shows and allows, set once by SeminarPlayer.createPlayerSettings.
 */
public final class PlayerSettings {
    private boolean showController;
    private boolean live;
    private boolean seekEnabled;
    private boolean showReplay;
    private boolean showTimeline;
    private boolean showSettings;
    /**
     * Stays null until setTotalDuration runs. Until then PlayerController leaves the seek bar's
     * max unchanged and shows no total in the elapsed label.
     */
    private Integer totalDuration;

    public boolean isShowController() {
        return showController;
    }

    public void setShowController(boolean showController) {
        this.showController = showController;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isSeekEnabled() {
        return seekEnabled;
    }

    public void setSeekEnabled(boolean seekEnabled) {
        this.seekEnabled = seekEnabled;
    }

    public boolean isShowReplay() {
        return showReplay;
    }

    public void setShowReplay(boolean showReplay) {
        this.showReplay = showReplay;
    }

    /**
     * When false, PlayerController makes the seek bar invisible rather than gone, so it still
     * takes up its space in the layout.
     */
    public boolean isTimelineEnabled() {
        return showTimeline;
    }

    public void setShowTimeline(boolean showTimeline) {
        this.showTimeline = showTimeline;
    }

    public boolean isShowSettings() {
        return showSettings;
    }

    public void setShowSettings(boolean showSettings) {
        this.showSettings = showSettings;
    }

    /** Seconds on the seminar timeline. */
    public Integer getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }
}
