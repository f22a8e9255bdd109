/*
 * Interface with two no-argument callbacks, onStart and onStop, for when playback begins and ends.
 */
package alert;

public interface PlaybackListener {
    void onStart();

    void onStop();
}
