/*
 * Shows timed text alerts over the video viewer, driven by the seminar's alert list and its
 * relative playback time in seconds. Incoming messages add, replace or stop entries through
 * addOrUpdateAlert and stopAlerts, which only edit the list. The view changes when showNextAlert
 * picks an alert and hands it to showAlert, which fills the alert text view, reveals the share
 * container and schedules hideAlert on a main-thread Handler. currentAlert is the state these
 * paths share, and hideAlert, the close listener and cancelAlerts clear it. The constructor
 * evaluates the list once, then wires the captions icon as the close control.
 */
package alert;

import kotlin.text.StringsKt;

import app.player.PlayerUtils;

import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.util.DialogUtils;

import com.allelix.app.activities.VideoViewerActivity;
import com.allelix.app.seminar.model.ActionSignalR;
import com.allelix.app.seminar.model.Alert;
import com.allelix.app.seminar.model.Seminar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.comparisons.ComparisonsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class AlertController {

    private Seminar seminar;
    private VideoViewerActivity activity;

    /**
     * The alert on screen, or null. showAlert compares against it and skips re-showing, so a
     * repeat call with an equal alert keeps its running hide timer.
     */
    private Alert currentAlert;
    /**
     * Recreated on the main looper for every timed show. showAlert and cancelAlerts remove
     * callbacks only from the handler held at that moment.
     */
    private Handler handler;
    private Runnable hideRunnable;

    public AlertController(Seminar seminar, VideoViewerActivity activity) {
        this.seminar = seminar;
        this.activity = activity;
        showNextAlert();
        setupCloseButton();
    }

    /**
     * With isShowStop true the shown alert is marked stopped, so later showNextAlert filtering
     * skips it. With false it only leaves the screen. The timer is not cancelled here, so a
     * pending hide may still fire, but with no current alert it only hides the container again.
     */
    private final void hideAlert(boolean isShowStop) {
        if(currentAlert!=null && isShowStop) {
            Alert alert = currentAlert;
            if (alert != null) {
                alert.setStopped(true);
            }
        }
        currentAlert = null;

        VideoViewerActivity videoViewerActivity = activity;
        View llShare = videoViewerActivity != null ? videoViewerActivity.getLlShare() : null;
        if (llShare != null) {
            llShare.setVisibility(View.GONE);
        }
    }


    /**
     * Equality is by equals on Alert, so an unchanged alert leaves the view and its timer as they
     * are.
     */
    private final void showAlert(Alert alert, long durationSecondsRemaining) {
        if (Intrinsics.areEqual(currentAlert, alert)) {
            return;
        }
        currentAlert = alert;

        // show UI
        VideoViewerActivity videoViewerActivity = activity;
        View llShare = videoViewerActivity != null ? videoViewerActivity.getLlShare() : null;
        if(llShare!=null) {
            llShare.setVisibility(View.VISIBLE);
        }

        VideoViewerActivity videoViewerActivity1 = activity;
        TextView tvAlert = videoViewerActivity1 != null ? videoViewerActivity1.getTvAlert() : null;
        if (tvAlert != null) {
            tvAlert.setText(alert.getAlertText());
        }

        VideoViewerActivity videoViewerActivity2 = activity;
        TextView tvAlert2 = videoViewerActivity2 != null ? videoViewerActivity2.getTvAlert() : null;
        if (tvAlert2 != null) {
            // The scrolling movement method lets long text scroll inside the view, and scrollTo
            // resets the scroll position left by an earlier alert.
            tvAlert2.setMovementMethod(new ScrollingMovementMethod());
        }
        VideoViewerActivity videoViewerActivity3 = activity;
        if (videoViewerActivity3 != null) {
            View view = videoViewerActivity3.getTvAlert();
            if(view!=null) {
                view.scrollTo(0, 0);
            }
        }

        // schedule hiding
        if (handler != null) {
            // Clears any hide scheduled for a previous alert so it cannot remove this one early.
            // This runs even when no new timer follows.
            handler.removeCallbacksAndMessages(null);
        }
        // Zero means no end: the alert stays until it is closed, replaced or hidden by
        // showNextAlert. Example: 70 seconds left posts the hide 70000 ms later.
        if (durationSecondsRemaining > 0) {
            handler = new Handler(Looper.getMainLooper());
            hideRunnable = () -> dismissAfterDelay(AlertController.this);
            handler.postDelayed(hideRunnable, durationSecondsRemaining * 1000);
        }
    }

    /**
     * Timer target. Hiding through here marks the alert stopped, just as the close button does.
     */
    private static final void dismissAfterDelay(AlertController controller) {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        controller.hideAlert(true);
    }

    private final void setupCloseButton() {
        VideoViewerActivity videoViewerActivity = activity;
        View captionsIcon = videoViewerActivity != null ? videoViewerActivity.getCaptionsIcon() : null;
        if (captionsIcon != null) {
            // The captions icon acts as the close control, and closing marks the alert stopped.
            captionsIcon.setOnClickListener(v -> onCloseClicked(AlertController.this, v));
        }
    }

    private static final void onCloseClicked(AlertController controller, View v) {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        controller.hideAlert(true);
    }

    public final void addOrUpdateAlert(ActionSignalR actionSignalR) {
        Intrinsics.checkNotNullParameter(actionSignalR, "actionSignalR");
        try {
            // Expects data as a JSON object. Numeric fields that are absent or unparsable become
            // null, except displayTime, which falls back to 0. isStopped is true only for the text
            // true, ignoring case.
            if (actionSignalR.getData() != null && !StringsKt.isBlank(actionSignalR.getData())) {
                JSONObject newData = new JSONObject(actionSignalR.getData());
                // Create a new Alert object from the received data
                String alertId = PlayerUtils.getJsonString(newData, "alertId");
                Alert newAlert = new Alert(alertId != null ? StringsKt.toIntOrNull(alertId) : null,
                        PlayerUtils.getJsonString(newData, "alertText"),
                        PlayerUtils.getJsonString(newData, "displayDuration") != null ?
                                StringsKt.toDoubleOrNull(PlayerUtils.getJsonString(newData, "displayDuration")) : null,
                        null,
                        PlayerUtils.getJsonString(newData, "isStopped") != null ?
                                Boolean.valueOf(Boolean.parseBoolean(PlayerUtils.getJsonString(newData, "isStopped"))) : null,
                        null,
                        PlayerUtils.getJsonString(newData, "displayTime") != null
                                && StringsKt.toIntOrNull(PlayerUtils.getJsonString(newData, "displayTime")) != null ?
                                StringsKt.toIntOrNull(PlayerUtils.getJsonString(newData, "displayTime")) : Integer.valueOf(0));
                // Linear search by alertId using equals, so a null id matches the first alert
                // whose id is also null. A match is replaced in place, keeping its list position;
                // otherwise the alert is appended. A null seminar or list drops the alert without
                // error.
                int index = -1;
                if (seminar != null) {
                    // Iterate through the list to find a match by 'alertId'
                    int i = 0;
                    List<Alert> qAlert = seminar.getAlerts();
                    if (qAlert != null) {
                        for (Alert existingAlert : qAlert) {
                            if (Intrinsics.areEqual(existingAlert.getAlertId(), newAlert.getAlertId())) {
                                index = i;
                                break;
                            }
                            i++;
                        }
                    }
                }
                if (index == -1) {
                    // If no match found, add the new alert to the list
                    if (seminar != null) {
                        List<Alert> qAlert = seminar.getAlerts();
                        if (qAlert != null) {
                            qAlert.add(newAlert);
                        }
                    }
                } else {
                    // If a match is found, replace the existing alert
                    if (seminar != null) {
                        List<Alert> qAlert = seminar.getAlerts();
                        if (qAlert != null) {
                            Alert alert = qAlert.set(index, newAlert);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error happens before any list change and propagates unchecked to the caller.
            throw sneakyThrow(e);
        }
    }

    /**
     * Expects data as a JSON array of alert ids, and marks stopped every alert whose id equals an
     * element. Comparison uses equals against the element as parsed from JSON, so the element's
     * boxed type must match the id's. The view is untouched until showNextAlert runs.
     */
    public final void stopAlerts(ActionSignalR actionSignalR) {
       Intrinsics.checkNotNullParameter(actionSignalR, "actionSignalR");
       try {
           if (actionSignalR.getData() == null || StringsKt.isBlank(actionSignalR.getData())) {
               return;
           }
           JSONArray jArray = new JSONArray(actionSignalR.getData());
           if (jArray.length() <= 0 ) {
               return;
           }
           for (int i = 0; i < jArray.length(); i++) {
               if (seminar != null) {
                   List<Alert> listAlert = seminar.getAlerts();
                   if (listAlert != null) {
                       for (Alert item : listAlert) {
                           if (Intrinsics.areEqual(item.getAlertId(), jArray.get(i))) {
                               item.setStopped(true);
                               DialogUtils.logError("Stop ->>>" + item.getAlertId());
                           }
                       }
                   }
               }
           }
       } catch (JSONException e) {
           throw sneakyThrow(e);
       }
   }

    /**
     * Ends in one of three outcomes: show an alert, hide the current one, or leave the view
     * unchanged.
     */
    public final void showNextAlert() {
        Seminar seminar = this.seminar;
        List<Alert> qAlerts = seminar != null ? seminar.getAlerts() : null;
        if (qAlerts == null) {
            hideAlert(true);
            return;
        }

        Seminar seminar2 = this.seminar;

        List<Alert> listActive;
        Seminar seminar3 = this.seminar;
        Iterable alerts;
        // Active means the trigger time (null counted as 0) is not after the current relative
        // second, the alert is not stopped, and its text is not empty. A null text still passes.
        if (seminar3 != null && (alerts = seminar3.getAlerts()) != null) {
            Collection destination = new ArrayList();
            Iterator iterator = alerts.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                Alert alert = (Alert) element;
                Integer valueOf = alert.getTriggerTime();
                int triggerTime = valueOf != null ? valueOf.intValue() : 0;
                Seminar seminar4 = this.seminar;

                if (triggerTime <= (seminar4 != null ? seminar4.getRelativeTimeSecond() : null)
                        && Intrinsics.areEqual(alert.isStopped(), true) != true && !StringsKt.equals(alert.getAlertText(),"", false) ) {
                    destination.add(element);
                }
            }
            listActive = (List) destination;
        } else {
            listActive = null;
        }
        if (listActive == null || listActive.isEmpty()) {
            hideAlert(true);
            return;
        }
        Iterable activeAlerts = listActive;
        List sortedAlerts = CollectionsKt.sortedWith(activeAlerts, new TriggerTimeComparator());
        Object nextAlert = CollectionsKt.firstOrNull(sortedAlerts);
        // Takes the latest-triggered alert that is still running or has no end (null trigger, or
        // null or non-positive duration). displayDuration is in minutes, hence the factor of 60.
        // If none qualifies, the latest one is kept and reaches the expired branch below.
        for (Object candidate : sortedAlerts) {
            Alert c = (Alert) candidate;
            if (c.getTriggerTime() == null || c.getDisplayDuration() == null || c.getDisplayDuration() <= 0
                    || c.getTriggerTime() + c.getDisplayDuration() * 60 >= seminar2.getRelativeTimeSecond()) {
                nextAlert = candidate;
                break;
            }
        }
        if (nextAlert == null) {
            return;
        }
        long durationLeftInSeconds = 0;
        Alert alert = (Alert) nextAlert;
        Double valueOf = alert.getDisplayDuration() != null ? alert.getDisplayDuration() : Double.valueOf(0);
        Intrinsics.checkNotNull(valueOf);
        if (valueOf.doubleValue() > 0) {
            Double endTimeInSeconds = null;
            Integer valueOf3 = alert.getTriggerTime();
            if (valueOf3 != null) {
                int triggerTime2 = valueOf3;
                Double displayDuration = alert.getDisplayDuration();
                endTimeInSeconds = ((double) triggerTime2) + ((displayDuration * 60) );
            }
            // An expired alert is hidden without being marked stopped, so it stays in the list and
            // is checked again on each call.
            if ( (endTimeInSeconds != null) && (endTimeInSeconds < (seminar2 != null ? seminar2.getRelativeTimeSecond() : null))) {
                hideAlert(false);
                return;
            }
            Seminar seminar6 = this.seminar;
            if (seminar6 != null) {
                long relativetimeSecond = seminar6.getRelativeTimeSecond();
                // Example: trigger 100 and duration 2.5 give an end of 250. At second 180 this
                // yields 70 seconds left, with any fraction truncated toward zero.
                Long valueOf4 = endTimeInSeconds != null ? Long.valueOf((long) (endTimeInSeconds.doubleValue() - relativetimeSecond)) : null;
                durationLeftInSeconds = valueOf4 != null ? valueOf4 : 0L;
            }

            long endTimeInSeconds2 = endTimeInSeconds != null ? (long) endTimeInSeconds.doubleValue() : Long.MAX_VALUE;
            Seminar seminar7 = this.seminar;
            Intrinsics.checkNotNull(seminar7);
            long currentTime = seminar7.getRelativeTimeSecond();
            // Shows only while the current second is in the half-open range from the fixed lower
            // bound up to the end. When the current second equals the end exactly, neither this
            // nor the expiry branch runs and the view is left unchanged.
            if (-99999999L <= currentTime && currentTime < endTimeInSeconds2) {
                showAlert(alert, durationLeftInSeconds);
            }
        } else {
            // A null or non-positive duration shows the alert with no hide timer.
            showAlert(alert, 0L);
        }
    }

    // Latest trigger first: the alert taken is the one due last, so an earlier alert past its end
    // does not keep a later one from showing.
    private static final class TriggerTimeComparator implements Comparator<Alert> {
        @Override
        public final int compare(Alert l, Alert r) {
            // compareValues puts null before any value. With the arguments swapped, alerts without
            // a trigger time sort last.
            return ComparisonsKt.compareValues(r.getTriggerTime(), l.getTriggerTime());
        }
    }

    /**
     * Drops the current alert and any pending hide without hiding the container or marking
     * anything stopped, so a later showNextAlert can show the same alert again.
     */
    public final void cancelAlerts() {
        currentAlert = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (hideRunnable !=null && handler != null) {
            handler.removeCallbacks(hideRunnable);
        }
        handler = null;
        hideRunnable = null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
