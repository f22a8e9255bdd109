/*
 * ViewPager that ignores all touch input, so pages change only when code calls for it. Each change
 * animates over a fixed 350 ms through a replacement scroller set by reflection.
 */
package com.allelix.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.Objects;

public final class NonSwipeableViewPager extends ViewPager {
   public NonSwipeableViewPager(Context context, AttributeSet attrs) {
      super(Objects.requireNonNull(context), attrs);
      this.setupScroller();
   }

   // Swaps the pager's internal scroller so page changes always take a fixed time.
   private final void setupScroller() {
      try {
         Class viewpager = ViewPager.class;
         // Reaches ViewPager's private mScroller field. If the field is missing or can't be set,
         // the exception is only printed and the default scroller stays.
         Field scroller = viewpager.getDeclaredField("mScroller");
         scroller.setAccessible(true);
         Scroller scrollerInstance = new FixedDurationScroller(this.getContext());
         scroller.set(this, scrollerInstance);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Returning false here and in onInterceptTouchEvent keeps swipes from reaching the paging
      // logic.
      return false;
   }

   @Override
   public boolean onInterceptTouchEvent(MotionEvent event) {
      return false;
   }

   public static final class FixedDurationScroller extends Scroller {
      public FixedDurationScroller(Context context) {
         super(context, new DecelerateInterpolator());
      }

      @Override
      public void startScroll(int startX, int startY, int dx, int dy, int duration) {
         // Ignores the requested duration, so every scroll lasts 350 ms.
         super.startScroll(startX, startY, dx, dy, 350);
      }
   }
}
