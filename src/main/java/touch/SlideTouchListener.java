/*
 * Maps touches on the slide image to SlideControlListener calls through a GestureDetector. A
 * single tap calls onSlideClick, and a fling that is long enough and mostly horizontal calls
 * onSwipeLeft or onSwipeRight. resetTouch feeds the detector a made-up cancel event so that a
 * half-done gesture is forgotten.
 */
package touch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import controls.SlideControlListener;

/**
 * Touch handling on the slide image: a tap is a slide click, a horizontal fling a swipe left or right.
 */
public final class SlideTouchListener implements View.OnTouchListener {
    /**
     * Minimum horizontal travel, in pixels, for a fling to count as a swipe.
     */
    private static final int SWIPE_DISTANCE = 100;
    private final GestureDetector detector;

    public SlideTouchListener(Context context, SlideControlListener listener) {
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                listener.onSlideClick();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // With no start event dx is 0, which fails the distance test below before e1 is
                // read again.
                float dx = e1 == null ? 0 : e2.getX() - e1.getX();
                // A fling 150 px left and 40 px down passes, since 150 ≥ 100 and 150 ≥ 40, and is
                // a left swipe because dx is negative; 150 px left and 200 px down is refused as
                // mostly vertical.
                if (Math.abs(dx) < SWIPE_DISTANCE || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                if (dx < 0) {
                    listener.onSwipeLeft();
                } else {
                    listener.onSwipeRight();
                }
                return true;
            }
        });
    }

    /**
     * Drops a gesture in progress (the slide image changed under it).
     */
    public final void resetTouch() {
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        detector.onTouchEvent(cancel);
        cancel.recycle();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
