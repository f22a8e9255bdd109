/*
 * A linear layout manager whose smooth scrolls last a time proportional to an estimated pixel
 * distance. smoothScrollToPosition estimates the distance from the first visible child and hands
 * it to PositionSmoothScroller. The scroller turns that distance into a total duration once, then
 * spends a matching share of it on each scroll step.
 */
package com.allelix.app.widgets;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollingLinearLayoutManager extends LinearLayoutManager {

    private int fallbackDuration;

    @Override
    public void smoothScrollToPosition(
            RecyclerView recyclerView, RecyclerView.State state, int position) {
        final View child0 = recyclerView.getChildAt(0);
        final int childHeight = child0.getHeight();
        final int firstPosition = recyclerView.getChildLayoutPosition(child0);
        final int positionDelta = position - firstPosition;

        // Assumes every row is as tall as the first visible child: a first visible position of 3,
        // a target of 8 and a height of 120 px give 600 px.
        int scrollDistance = Math.abs(positionDelta * childHeight);
        // Target is the first child itself: scroll by its current offset.
        if (scrollDistance == 0) {
            scrollDistance = (int) Math.abs(child0.getY());
        }

        final PositionSmoothScroller scroller =
                new PositionSmoothScroller(recyclerView.getContext(), scrollDistance, fallbackDuration);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    protected ScrollingLinearLayoutManager() {
        super(null);
    }

    private class PositionSmoothScroller extends LinearSmoothScroller {
        private final float distance;
        private final float duration;

        public PositionSmoothScroller(Context context, int distance, int fallbackDuration) {
            super(context);
            this.distance = distance;
            final DisplayMetrics dm = context.getResources().getDisplayMetrics();
            final float millisecondsPerPx = calculateSpeedPerPixel(dm);
            // LinearSmoothScroller's calculateSpeedPerPixel gives milliseconds per pixel for this
            // screen density, so this is the time the distance takes at the default speed.
            final int minDuration = (int) (Math.abs(distance) * millisecondsPerPx);
            // Only use the distance-based duration up to a point, otherwise fall back to a constant
            // duration when one is set.
            if (distance < 10000) {
                duration = minDuration;
            } else {
                // A fallbackDuration of 0 or less keeps the distance-based time even for long
                // scrolls.
                duration = fallbackDuration > 0 ? fallbackDuration : minDuration;
            }
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // The direction comes from the outer layout manager, which knows the orientation and
            // the current positions.
            return ScrollingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            // Spreads the fixed duration over the estimated distance: with 600 px and 150 ms, a
            // 300 px step gets 75 ms.
            final float proportion = dx / distance;
            return (int) (duration * proportion);
        }
    }
}
