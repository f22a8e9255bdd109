package app.listener;

/**
 * Callbacks PlayerController makes to its owner. Every method does nothing here; owners override
 * the ones they need and call super.
 */
public class BasePlayerListener {

    /** The screen came back to the foreground. */
    public void onResume() {
    }

    /** The loaded media played to its end. */
    public void onPlaybackEnded() {
    }

    /** Once a second while the player runs; sec is the position in the media, in seconds. */
    public void onTimelineUpdate(long sec) {
    }

    /** The user moved the timeline to sec, on the seminar timeline. */
    public void onTimelineSeek(int sec) {
    }
}
