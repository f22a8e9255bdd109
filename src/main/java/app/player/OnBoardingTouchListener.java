/*
 * Recognizes horizontal swipes on a view. onTouch feeds each touch event to a GestureDetector,
 * whose fling callback calls one of the two abstract swipe hooks. A fling counts only when its
 * horizontal travel exceeds its vertical travel and both the distance and the horizontal speed
 * reach 100.
 */
package app.player;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a horizontal fling on the onboarding overlay into a left or right swipe. Subclasses say what
 * each swipe does.
 */
public abstract class OnBoardingTouchListener implements View.OnTouchListener {
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;
    private final GestureDetector detector;

    public OnBoardingTouchListener(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is required: if it returned false, onTouch would reject
                // the gesture, the view would get no later events, and onFling would never fire.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The start event can be null when the detector did not see the gesture's down, so
                // no distance can be measured.
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // A mostly vertical or short, slow move is no swipe.
                if (Math.abs(dx) <= Math.abs(e2.getY() - e1.getY()) || Math.abs(dx) < SWIPE_DISTANCE
                        || Math.abs(velocityX) < SWIPE_VELOCITY) {
                    return false;
                }
                // Negative dx means the finger moved left. For example, moving from x=400 to x=250
                // gives dx=-150, which is a left swipe.
                if (dx < 0) {
                    onSwipeLeft();
                } else {
                    onSwipeRight();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public abstract void onSwipeLeft();

    public abstract void onSwipeRight();
}
