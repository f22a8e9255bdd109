/*
 * Reduces raw touches on the player to four hooks that subclasses override: a tap, a long press,
 * and one start and one end per scroll. A GestureDetector classifies each event, and the scrolling
 * flag, shared between the detector's scroll callback and onTouch, makes onScrollStart fire once
 * per gesture and onScrollEnd fire only after a scroll began.
 */
package player;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on the player into a long press, a tap, and the start and end of a scroll.
 * Subclasses override the ones they need.
 */
public class PlayerTouchListener implements View.OnTouchListener {
    private final GestureDetector detector;
    private boolean scrolling;

    public PlayerTouchListener(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the detector go on to report the rest of the
                // gesture: the tap, the long press or the scroll.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                onPress();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!scrolling) {
                    scrolling = true;
                    onScrollStart();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector sees each event first, so a scroll it starts on this very event is already
        // flagged when the up or cancel check below runs.
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (scrolling && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            scrolling = false;
            onScrollEnd();
        }
        return handled;
    }

    public void onPress() {
    }

    public void onTap() {
    }

    public void onScrollStart() {
    }

    public void onScrollEnd() {
    }
}
