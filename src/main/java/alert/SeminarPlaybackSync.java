/*
 * Keeps the seminar's relative time in seconds in step with a server-adjusted clock or the player
 * position, and tells the activity when it changes. The constructor starts a one-second timer
 * whose ticks call syncPlayback. syncPlayback picks a time, and seekTo writes it into the seminar
 * and calls onTick. The timer runs until stop disposes it.
 */
package alert;

import app.player.AlertDialogHelper;

import app.viewer.PlaybackTickListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import com.allelix.app.activities.VideoViewerActivity;
import com.allelix.app.seminar.model.MediaClip;
import com.allelix.app.seminar.model.Seminar;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SeminarPlaybackSync {
   private Seminar seminar;
   private VideoViewerActivity activity;
   private PlaybackTickListener playerView;
   private Disposable timerSubscription;

   public SeminarPlaybackSync(Seminar mSeminar, VideoViewerActivity mActivity) {
      this.seminar = mSeminar;
      this.activity = mActivity;
      // The activity also serves as the PlaybackTickListener that is told about time changes.
      this.playerView = mActivity;
      this.startTimer();
      // The offset is the device clock minus the seminar's UTC time, and later subtractions turn
      // device time into seminar time. E.g. device 1,000,500 ms against 1,000,000 gives 500, so a
      // later device reading of 1,060,500 counts as 1,060,000.
      this.seminar.setViewerServerOffset(AlertDialogHelper.currentTimeMillis() - (long)this.seminar.getUtcMilliseconds());
   }

   private final double getPlaybackPosition() {
      SeminarPlayer player = this.activity.getPlayerController();
      MediaClip clip;
      if (player != null) {
         clip = player.getCurrentClip();
      } else {
         clip = null;
      }

      Integer inPoint = clip != null ? clip.getInPoint() : null;
      // Subtracts the clip's in point (null counts as 0) and adds the clip's trigger time; e.g.
      // position 50, in point 20 and trigger 100 give 130. With no clip, the raw position is used.
      return (double)this.activity.getCurrentPosition() - (double)(inPoint != null ? inPoint : 0) + (double)(clip != null ? clip.getTriggerTime() : 0);
   }

   private final void syncPlayback() {
      if (Intrinsics.areEqual(this.seminar.getReplay(), Boolean.TRUE)) {
         // rint rounds half to even, so 12,500 ms gives 12.
         int elapsedSeconds = (int)Math.rint((double)(AlertDialogHelper.currentTimeMillis() - this.seminar.getViewerServerOffset() - AlertDialogHelper.parseUtcMillis(this.seminar.getStartTimeUtc())) / 1000.0D);
         Integer minimumTriggerTime = this.seminar.getMinimumTriggerTime();
         // Past the minimum trigger time (null counts as 0) and with a clip loaded, the player
         // position becomes the relative time and the clock value is kept only as the original
         // time.
         if (elapsedSeconds > (minimumTriggerTime != null ? minimumTriggerTime : 0)) {
            SeminarPlayer player = this.activity.getPlayerController();
            if (((player != null ? player.getCurrentClip() : null) != null)) {
               this.seekTo((int)this.getPlaybackPosition(), elapsedSeconds);
               return;
            }
         }

         this.seekTo(elapsedSeconds, null);
      } else if (Intrinsics.areEqual(this.seminar.getLive(), Boolean.TRUE)) {
         // Rounded to the nearest second, e.g. 12,900 ms → 13.
         int elapsedSeconds = (int)Math.rint((double)(AlertDialogHelper.currentTimeMillis() - this.seminar.getViewerServerOffset() - AlertDialogHelper.parseUtcMillis(this.seminar.getStartTimeUtc())) / 1000.0D);
         this.seekTo(elapsedSeconds, null);
      } else {
         // Neither replay nor live, so the time follows the player alone.
         this.seekTo((int)this.getPlaybackPosition(), null);
      }

   }

   // Re-syncs the relative time once per second
   private final void startTimer() {
      // interval(0, 1, SECONDS) emits once at once and then every second, and observeOn delivers
      // each tick on the Android main thread.
      io.reactivex.rxjava3.core.Observable observable = io.reactivex.rxjava3.core.Observable.interval(0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
      final class TickCallback extends Lambda implements Function1 {
         TickCallback() {
            super(1);
         }

         @Override
         public Object invoke(Object tick) {
            SeminarPlaybackSync.this.syncPlayback();
            return Unit.INSTANCE;
         }
      }
      Function1 onTick = new TickCallback();
      this.timerSubscription = observable.subscribe(tick -> onTimerTick(onTick, tick));
   }

   private final void disposeTimer() {
      Disposable subscription = this.timerSubscription;
      if (subscription != null) {
         subscription.dispose();
      }

   }

   private final void seekTo(int timeToSet, Integer originalRelativeTime) {
      // An unchanged second returns early, so onTick fires only when the relative time actually
      // moves.
      if (timeToSet == this.seminar.getRelativeTimeSecond()) {
         return;
      } else {
         this.seminar.setRelativeTimeSecond(timeToSet);
         Seminar seminarWithDelay = this.seminar;
         // E.g. relative time 60 with video delay 5 stores 55.
         seminarWithDelay.setRelativeTimeWithDelay(seminarWithDelay.getRelativeTimeSecond() - this.seminar.getVideoDelay());
         Seminar seminarToUpdate = this.seminar;
         int originalTime;
         if (originalRelativeTime != null) {
            // A null argument means no separate original time was given, so the target itself is
            // recorded.
            originalTime = originalRelativeTime;
         } else {
            originalTime = timeToSet;
         }

         seminarToUpdate.setOriginalRelativeTime(originalTime);
         this.playerView.onTick();
      }
   }

   public final void stop() {
      this.disposeTimer();
   }

   private static final void onTimerTick(Function1 callback, Object tick) {
      Intrinsics.checkNotNullParameter(callback, "$tmp0");
      callback.invoke(tick);
   }
}
