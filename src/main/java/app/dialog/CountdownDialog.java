/*
 * Shows a centered dialog with a title, an HTML description in a web view, an OK button and a
 * close button. In timed mode it also counts down to an absolute expiry time in epoch
 * milliseconds. onCreate inflates the layout into binding, then updateContent fills the views and
 * may call startTimer, and setListeners wires the buttons; each of these reads binding, so none
 * may run before onCreate. The ticker and the close handler share the timer field, so either can
 * stop the countdown. The confirm listener is reached from the OK button, from a tick once the
 * expiry has passed, and from onFinish.
 */
package app.dialog;

import app.ui.binding.ImageWebLayoutBinding;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;

import com.allelix.app.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public final class CountdownDialog extends Dialog {
    /**
     * Receives the dialog itself; no path in this class dismisses before calling it, so the
     * implementation decides whether to close it.
     */
    public interface ConfirmListener {
        public void onConfirm(CountdownDialog dialog);
    }
    /**
     * Set only in onCreate; until then every read below throws through
     * Intrinsics.throwUninitializedPropertyAccessException, and the null assignment after that
     * call never runs.
     */
    private ImageWebLayoutBinding binding;
    /**
     * Null unless a timed countdown was started; kept as a field so the ticker and the close
     * button can cancel it.
     */
    private CountDownTimer timer;
    private ConfirmListener onClick;
    private String title;
    private String description;
    private String buttonText;
    private boolean isTimed;
    /**
     * Compared with System.currentTimeMillis, so it is an absolute epoch time in milliseconds;
     * when it is null or isTimed is false, no countdown starts.
     */
    private Long expiryTime;

    public CountdownDialog(Context context, String title, String description, ConfirmListener onClick) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.title = title;
        this.description = description;
        this.onClick = onClick;
        // The four-argument constructor leaves isTimed false and expiryTime null, so updateContent
        // never starts a timer for such a dialog.
        this.buttonText = "OK";
    }

    public CountdownDialog(Context context, String title, String description, ConfirmListener onClick, boolean mIsTimed, Long mExpiryTime) {
        this(context, title, description, onClick);
        this.isTimed = mIsTimed;
        this.expiryTime = mExpiryTime;
    }

    private final void startTimer(Long expiryTime) {
        CountdownDialog mDialog = this;
        ImageWebLayoutBinding imageWebLayoutBinding = mDialog.binding;
        if (imageWebLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            imageWebLayoutBinding = null;
        }
        // 0 is View.VISIBLE; within this class, only this method makes the countdown text visible.
        imageWebLayoutBinding.timerText.setVisibility(0);
        // Remaining milliseconds; an expiry 90 seconds ahead gives about 90000. A null expiry
        // counts as zero, which gives a large negative value. With zero or less remaining,
        // CountDownTimer.start calls onFinish at once, so the listener is confirmed immediately.
        long timeLeft = (expiryTime != null ? expiryTime.longValue() : 0) - System.currentTimeMillis();
        // Ticks every 1000 ms. The ticker also keeps the absolute expiry so each tick can recheck
        // the wall clock.
        mDialog.timer = new CountdownTicker(timeLeft, mDialog, expiryTime);
        CountDownTimer countDownTimer = mDialog.timer;
        Intrinsics.checkNotNull(countDownTimer);
        countDownTimer.start();
    }

    private final class CountdownTicker extends CountDownTimer {
        final CountdownDialog dialog;
        final Long expiry;

        CountdownTicker(long millisInFuture, CountdownDialog cDialog, Long expiryTime) {
            super(millisInFuture, 1000);
            this.dialog = cDialog;
            this.expiry = expiryTime;
        }

        @Override
        public void onTick(long t) {
            // Splits the remaining milliseconds into whole days, hours, minutes and seconds,
            // subtracting each unit before taking the next; 90061000 ms gives 1 day, 1 hr, 1 min
            // and 1 sec.
            long diff = t;
            long days = TimeUnit.MILLISECONDS.toDays(diff);
            diff = diff - TimeUnit.DAYS.toMillis(days);
            long hours = TimeUnit.MILLISECONDS.toHours(diff);
            diff = diff - TimeUnit.HOURS.toMillis(hours);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
            diff = diff - TimeUnit.MINUTES.toMillis(minutes);
            long secs = TimeUnit.MILLISECONDS.toSeconds(diff);
            String strDays = "";
            // Zero units are left out, and a value of exactly 1 takes the singular word; every
            // piece ends in a space, so the text keeps a trailing space.
            if (days != 0) {
                strDays = days > 1 ? days + " days " : days + " day ";
            }
            String strHours = "";
            if (hours != 0) {
                strHours = hours > 1 ? hours + " hrs " : hours + " hr ";
            }
            String strMinutes = "";
            if (minutes != 0) {
                strMinutes = minutes > 1 ? minutes + " mins " : minutes + " min ";
            }
            // seconds are only shown when less than an hour is left
            String strSecs = "";
            // With 125000 ms left the text is "Access in 2 mins 5 secs ", while 90061000 ms shows
            // "Access in 1 day 1 hr 1 min " with no seconds; with under one second left it is just
            // "Access in ".
            if (secs != 0 && days < 1 && hours < 1) {
                strSecs = secs > 1 ? secs + " secs " : secs + " sec ";
            }

            ImageWebLayoutBinding imageWebLayoutBinding2 = this.dialog.binding;
            if (imageWebLayoutBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                imageWebLayoutBinding2 = null;
            }
            imageWebLayoutBinding2.timerText.setText("Access in " + strDays + strHours + strMinutes + strSecs);
            // If the expiry is already past when a tick arrives, the timer is cancelled and the
            // listener confirmed here; after that cancel, onFinish is not called for this timer.
            if ((expiry != null ? expiry.longValue() : 0) < System.currentTimeMillis()) {
                CountDownTimer countDownTimer = this.dialog.timer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                this.dialog.getOnClick().onConfirm(this.dialog);
            }
        }

        @Override
        public void onFinish() {
            // End of the countdown: cancels the stored timer, then confirms through the listener,
            // the same outcome as the early path in onTick.
            CountDownTimer countDownTimer = this.dialog.timer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            this.dialog.getOnClick().onConfirm(this.dialog);
        }
    }

    /**
     * Runs from onCreate after binding is set. The description is loaded as HTML with a UTF-8
     * encoding, so a hash or percent sign in it stays text.
     */
    private final void updateContent() {
        ImageWebLayoutBinding imageWebLayoutBinding = this.binding;
        if (imageWebLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            imageWebLayoutBinding = null;
        }
        imageWebLayoutBinding.titleText.setText(this.title);
        ImageWebLayoutBinding imageWebLayoutBinding2 = this.binding;
        if (imageWebLayoutBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            imageWebLayoutBinding2 = null;
        }
        imageWebLayoutBinding2.descriptionWebView.loadDataWithBaseURL(null, this.description, "text/html", "UTF-8", null);
        // Only a timed dialog with a non-null expiry starts the countdown; for any other dialog
        // the timer field stays null.
        if (this.isTimed) {
            Long l = this.expiryTime;
            if (l != null) {
                startTimer(l);
            }
        }
    }

    /**
     * Must run after onCreate has set binding; OK and close are the only two buttons wired.
     */
    private final void setListeners() {
        ImageWebLayoutBinding imageWebLayoutBinding = this.binding;
        if (imageWebLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            imageWebLayoutBinding = null;
        }
        imageWebLayoutBinding.okButton.setOnClickListener(v -> onOkClick(this, v));
        ImageWebLayoutBinding imageWebLayoutBinding2 = this.binding;
        if (imageWebLayoutBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            imageWebLayoutBinding2 = null;
        }
        imageWebLayoutBinding2.closeButton.setOnClickListener(v -> onCancelClick(this, v));
    }

    private static final void onOkClick(CountdownDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Only reaches the listener; the timer keeps running and the dialog stays open unless the
        // listener acts.
        this$0.getOnClick().onConfirm(this$0);
    }

    private static final void onCancelClick(CountdownDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Cancelling before dismiss stops any later tick or onFinish from calling the listener for
        // a dialog that is already closed.
        if (this$0.timer != null) {
            this$0.timer.cancel();
        }
        this$0.dismiss();
    }

    public final ConfirmListener getOnClick() {
        return this.onClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both transparent backgrounds are set before super.onCreate; ColorDrawable(0) is fully
        // transparent, and code_background replaces them after the content view is set.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawableResource(android.R.color.transparent);
        }
        super.onCreate(savedInstanceState);
        ImageWebLayoutBinding inflate = ImageWebLayoutBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        setCancelable(true);
        // 1 is Window.FEATURE_NO_TITLE; window features must be requested before setContentView,
        // which is why this comes first.
        requestWindowFeature(1);
        ImageWebLayoutBinding imageWebLayoutBinding = this.binding;
        if (imageWebLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            imageWebLayoutBinding = null;
        }
        setContentView(imageWebLayoutBinding.getRoot());
        Window window3 = getWindow();
        if (window3 != null) {
            // -1 by -2 means match-parent width by wrap-content height, and the 17 below is
            // Gravity.CENTER, so the dialog spans the width and sits in the middle.
            window3.setLayout(-1, -2);
        }
        Window window4 = getWindow();
        if (window4 != null) {
            window4.setGravity(17);
        }
        Window window5 = getWindow();
        if (window5 != null) {
            window5.setBackgroundDrawableResource(R.drawable.code_background);
        }
        ImageWebLayoutBinding imageWebLayoutBinding2 = this.binding;
        if (imageWebLayoutBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            imageWebLayoutBinding2 = null;
        }
        // The button text is set first, then updateContent, which may start the timer, and
        // setListeners last; all three need binding from the inflate above.
        imageWebLayoutBinding2.okButton.setText(this.buttonText);
        updateContent();
        setListeners();
    }
}
