package app.viewer;

/**
 * The viewer screen as SeminarPlaybackSync sees it: told once a second that the seminar clock moved.
 */
public interface PlaybackTickListener {
    void onTick();
}
