/*
 * Runs the in-video attendance checks of a seminar. scanRequirements picks an unanswered
 * requirement that is near or already past the current playback second. It shows a popup that
 * can't be cancelled, may pause the video, and counts down the popup's display time. A confirm
 * click or a countdown that runs out is saved through VideoApi as confirmed or missed, and the
 * server's missed total is written back into the AttendanceSetting. Past the missed allowance, the
 * controller offers a restart of the section or seminar, or an attempt-limit popup to continue
 * without credit or quit. While one check is active, currentRequirement and popupPending keep both
 * scans from opening another.
 */
package alert;

import app.dialog.AttendancePopupDialog;

import api.SuccessListener;

import app.player.PlayerUtils;

import app.player.PlayerController;

import app.popup.PopupButtonType;
import app.popup.PopupText;
import app.popup.PopupType;

import app.util.AppUtils;

import android.app.Activity;
import android.widget.TextView;

import com.allelix.app.R;
import com.google.gson.JsonObject;
import com.allelix.app.activities.VideoViewerActivity;
import com.allelix.app.seminar.model.AttendancePopup;
import com.allelix.app.seminar.model.AttendancePopupButton;
import com.allelix.app.seminar.model.AttendanceRequirement;
import com.allelix.app.seminar.model.AttendanceSetting;
import com.allelix.app.seminar.model.AttendanceStatus;
import com.allelix.app.seminar.model.SessionType;
import com.allelix.app.seminar.model.Seminar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Button clicks on the dialog come back through onPopupButtonClick, so this controller both opens
 * each popup and handles its answer.
 */
public final class AttendanceController implements AttendancePopupDialog.ButtonClickListener {
    private VideoViewerActivity activity;
    private Seminar seminar;
    private AttendanceSetting attendanceSetting;
    /**
     * The requirement whose popup is open or awaiting an answer. It is null when there is none,
     * and is set back to null when completed, when released after 480 seconds, or by release.
     */
    private AttendanceRequirement currentRequirement;
    /**
     * Per-second ticker of the open popup. Each startCountdown replaces it, and stopCountdown and
     * release dispose it.
     */
    private Disposable countdownSubscription;
    private AttendancePopupDialog attendancePopup;
    /**
     * Seconds counted since the popup countdown began. stopCountdown resets it to 0, and it does
     * not advance while the dialog reports its countdown paused.
     */
    private int elapsedSeconds;
    /**
     * True while a question, restart or attempt-limit popup is up. It stops both scans from
     * picking another requirement until completeCurrentRequirement or the 480-second release
     * clears it.
     */
    private boolean popupPending;

    public AttendanceController(Seminar mSeminar, VideoViewerActivity mActivity) {
        this.seminar = mSeminar;
        this.activity = mActivity;
        this.attendanceSetting = mSeminar.getAttendanceSetting();
    }

    /**
     * Closes the soft keyboard, then opens a new dialog for the given popup. Back and outside
     * touches can't dismiss it, so only a button click or dismissPopup closes it.
     */
    private final void showPopup(AttendancePopup popup) {
        AppUtils.hideKeyboardIfActive(this.activity);
        this.attendancePopup = new AttendancePopupDialog(this.activity, popup, this);
        AttendancePopupDialog attendancePopupDialog = this.attendancePopup;
        if (attendancePopupDialog != null) {
            attendancePopupDialog.show();
        }
        AttendancePopupDialog attendancePopupDialog2 = this.attendancePopup;
        if (attendancePopupDialog2 != null) {
            attendancePopupDialog2.setCancelable(false);
        }
        AttendancePopupDialog attendancePopupDialog3 = this.attendancePopup;
        if (attendancePopupDialog3 != null) {
            attendancePopupDialog3.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Pauses the player only when the setting's pauseVideo flag is TRUE. A null setting, flag,
     * player controller or player means nothing happens.
     */
    private final void pauseVideoIfNeeded() {
        AttendanceSetting attendanceSetting = this.attendanceSetting;
        if (attendanceSetting != null ? Boolean.TRUE.equals(attendanceSetting.isPauseVideo()) : false) {
            SeminarPlayer playerController = this.activity.getPlayerController();
            if (playerController != null) {
                PlayerController player = playerController.getPlayer();
                if (player != null) {
                    player.pausePlayback();
                }
            }
        }
    }

    /**
     * Resumes the player under the same pauseVideo condition as pauseVideoIfNeeded, so a video
     * paused for a popup plays again.
     */
    private final void resumeVideoIfNeeded() {
        AttendanceSetting attendanceSetting = this.attendanceSetting;
        if (attendanceSetting != null ? Boolean.TRUE.equals(attendanceSetting.isPauseVideo()) : false) {
            SeminarPlayer playerController = this.activity.getPlayerController();
            if (playerController != null) {
                PlayerController player = playerController.getPlayer();
                if (player != null) {
                    player.resumePlayback();
                }
            }
        }
    }

    /**
     * Opens the popup for a requirement whose time has already passed. It runs only when the list
     * is non-empty, the missed total does not exceed the allowance, and no requirement or popup is
     * active. The first requirement in list order that is still unknown, not complete and timed
     * before the current second is chosen. Example: at playback second 400, a requirement without
     * a time counts as 300, and 300 < 400 selects it.
     */
    private final void findDueRequirement() {
        List<AttendanceRequirement> attendanceRequirements = this.seminar.getAttendanceRequirements();
        if (attendanceRequirements != null) {
            boolean z = true;
            if (attendanceRequirements.size() != 0) {
                int i = 0;
                AttendanceSetting allowedSetting = this.attendanceSetting;
                Integer allowedMissedCount = allowedSetting == null ? null : allowedSetting.getAllowedMissedCount();
                int intValue = allowedMissedCount == null ? 0 : allowedMissedCount.intValue();
                AttendanceSetting attendanceSetting = this.attendanceSetting;
                if (attendanceSetting != null) {
                    Integer totalMissedCount = attendanceSetting.getTotalMissedCount();
                    if (totalMissedCount != null) {
                        i = totalMissedCount.intValue();
                    }
                }
                // Example: allowed 2 and missed 3 gives 2 < 3, so nothing opens here; in
                // scanRequirements that over-limit case goes to handleAttemptLimit instead.
                if (intValue < i || this.currentRequirement != null || this.popupPending) {
                    z = false;
                }
                if (z) {
                    int relativeTimeSecond = this.seminar.getRelativeTimeSecond();
                    AttendanceRequirement requirement = null;
                    Iterator<AttendanceRequirement> iterator = attendanceRequirements.iterator();
                    while (iterator.hasNext()) {
                        AttendanceRequirement candidate = iterator.next();
                        if (candidate.getStatusEnum() == AttendanceStatus.unknown) {
                            if (!Boolean.TRUE.equals(candidate.isComplete()) && !this.popupPending) {
                                Integer relativeTime = candidate.getRelativeTime();
                                if ((relativeTime == null ? 300 : relativeTime.intValue()) < relativeTimeSecond) {
                                    requirement = candidate;
                                    break;
                                }
                            }
                        }
                    }
                    if (requirement != null) {
                        this.currentRequirement = requirement;
                        showRequirementPopup();
                    }
                }
            }
        }
    }

    /**
     * Closes out the active check. It clears popupPending, closes the dialog, and marks the
     * requirement complete only if its status has moved off unknown. It then drops the requirement
     * as current, calls the activity's playback tracker, and resumes playback if pauseVideo is
     * set.
     */
    private final void completeCurrentRequirement() {
        this.popupPending = false;
        dismissPopup();
        AttendanceRequirement requirement = this.currentRequirement;
        if (requirement != null) {
            // A requirement still unknown, with neither confirmed nor missed saved, is left
            // incomplete, so the scans can pick it again.
            if ((requirement == null ? null : requirement.getStatusEnum()) != AttendanceStatus.unknown) {
                AttendanceRequirement requirement2 = this.currentRequirement;
                if (requirement2 != null) {
                    requirement2.setComplete(true);
                }
            }
            this.currentRequirement = null;
        }
        PlaybackTracker playbackTracker = this.activity.getTimerController();
        if (playbackTracker != null) {
            playbackTracker.track();
        }
        resumeVideoIfNeeded();
    }

    /**
     * Pauses playback, reports the RestartSection choice for the current requirement, then asks
     * the server to restart the section.
     */
    private final void restartSectionFlow() {
        pauseVideoIfNeeded();
        reportRestartButton("RestartSection");
        restartSection();
    }

    /**
     * Sends programRegistrantId to restartSelection. Only a TRUE result recreates the activity, on
     * the UI thread because the callback may arrive elsewhere; FALSE or null leaves the screen as
     * it is.
     */
    private final void restartSection() {
        JsonObject requestDataJson = new JsonObject();
        requestDataJson.addProperty("programRegistrantId", Integer.valueOf(this.seminar.getProgramRegistrantId()));
        VideoApi.INSTANCE.restartSelection(this.activity, requestDataJson, new SuccessListener<Boolean>() {
            private void recreateActivity(AttendanceController attendanceController) {
                attendanceController.getActivity().recreate();
            }

            public void handleResult(Boolean bool) {
                if (Boolean.TRUE.equals(bool)) {
                    Activity activity = AttendanceController.this.getActivity();
                    final AttendanceController attendanceController = AttendanceController.this;
                    activity.runOnUiThread(() -> recreateActivity(attendanceController));
                }
            }

            @Override
            public void onSuccess(Boolean bool) {
                handleResult(bool);
            }
        });
    }

    /**
     * Follows the same sequence as restartSectionFlow, but reports RestartVideo and calls
     * restartVideo, which deletes the attendance through VideoApi.
     */
    private final void restartVideoFlow() {
        pauseVideoIfNeeded();
        reportRestartButton("RestartVideo");
        restartVideo();
    }

    /**
     * Reports ResumeWithoutCredit and completes the current requirement, which resumes playback if
     * pauseVideo is set. It then sets continueViewing, which stops handleAttemptLimit from showing
     * the attempt-limit popup again.
     */
    private final void resumeWithoutCredit() {
        pauseVideoIfNeeded();
        reportRestartButton("ResumeWithoutCredit");
        completeCurrentRequirement();
        AttendanceSetting attendanceSetting = this.attendanceSetting;
        if (attendanceSetting != null) {
            attendanceSetting.setContinueViewing(true);
        }
    }

    /**
     * Saves the current requirement as missed with its registrantAttendanceId and current attempt.
     * On success it marks the local requirement missed, stores the server's returned missed total,
     * then runs the given continuation. If either the requirement or the setting is null, nothing
     * is sent and the continuation never runs.
     */
    private final void reportMissedAttendance(final Function0<Unit> function0) {
        if (this.currentRequirement != null && this.attendanceSetting != null) {
            JsonObject json = new JsonObject();
            json.addProperty("programRegistrantId", Integer.valueOf(this.seminar.getProgramRegistrantId()));
            AttendanceRequirement requirement = this.currentRequirement;
            // Gson writes a null id or attempt as JSON null.
            json.addProperty("registrantAttendanceId", requirement != null ? requirement.getRegistrantAttendanceId() : null);
            AttendanceSetting attendanceSetting = this.attendanceSetting;
            json.addProperty("currentAttempt", attendanceSetting != null ? attendanceSetting.getCurrentAttempt() : null);
            json.addProperty("status", AttendanceStatus.missed.getCode());
            VideoApi.INSTANCE.saveAttendance(this.activity, json, new SuccessListener<Integer>() {
                public void onMissedReported(Integer num) {
                    AttendanceRequirement requirement = AttendanceController.this.getCurrentRequirement();
                    if (requirement != null) {
                        requirement.setStatus(AttendanceStatus.missed.getCode());
                    }
                    AttendanceSetting attendanceSetting = AttendanceController.this.getAttendanceSetting();
                    if (attendanceSetting != null) {
                        attendanceSetting.setTotalMissedCount(num);
                    }
                    function0.invoke();
                }

                @Override
                public void onSuccess(Integer num) {
                    onMissedReported(num);
                }
            });
        }
    }

    /**
     * Restarts the countdown from zero for the current requirement. With a null or non-positive
     * display time no ticker runs, and the popup stays until a button is clicked.
     */
    public final void startPopupCountdown() {
        stopCountdown();
        AttendanceRequirement requirement = this.currentRequirement;
        Integer displayTime = requirement == null ? null : requirement.getPopupDisplayTime();
        int popupDisplayTime = displayTime == null ? 0 : displayTime.intValue();
        if (popupDisplayTime <= 0) {
            return;
        }
        startCountdown();
    }

    /**
     * Shows the popup for currentRequirement and treats a missing popup type as simple.
     */
    private final void showRequirementPopup() {
        AttendanceRequirement requirement = this.currentRequirement;
        if (requirement == null) {
            return;
        }
        SessionType popupType = requirement.getPopupTypeEnum();
        if (popupType == null) {
            popupType = SessionType.simple;
        }
        showQuestionPopup(popupType);
    }

    /**
     * Chooses the popup shown once the missed total is over the allowance. It offers a restart
     * while attempts remain; otherwise it shows the attempt-limit popup, unless the viewer already
     * chose to continue without credit. If neither applies, popupPending stays as it was and
     * nothing shows.
     */
    private final void handleAttemptLimit() {
        if (canRestartAttempt()) {
            this.popupPending = true;
            showRestartPopup();
        } else if (hasExceededAttempts() && !isContinueViewing()) {
            this.popupPending = true;
            showAttemptLimitPopup();
        }
    }

    private final void startCountdown() {
        // Ticks once per second on the main thread to drive the popup countdown.
        Observable<Long> ticks = Observable.interval(0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
        // The subscription is kept so stopCountdown and release can end it; each tick runs
        // updateCountdown.
        this.countdownSubscription = ticks.subscribe(tick -> tickCountdown(this));
    }

    /**
     * Saves the current requirement as confirmed. On success the status is set to confirmed before
     * completeCurrentRequirement runs, which is what lets that call mark it complete. The server's
     * missed total then replaces the local one.
     */
    private final void confirmAttendance() {
        if (this.currentRequirement != null && this.attendanceSetting != null) {
            JsonObject json = new JsonObject();
            json.addProperty("programRegistrantId", Integer.valueOf(this.seminar.getProgramRegistrantId()));
            AttendanceRequirement requirement = this.currentRequirement;
            json.addProperty("registrantAttendanceId", requirement != null ? requirement.getRegistrantAttendanceId() : null);
            AttendanceSetting attendanceSetting = this.attendanceSetting;
            json.addProperty("currentAttempt", attendanceSetting != null ? attendanceSetting.getCurrentAttempt() : null);
            json.addProperty("status", AttendanceStatus.confirmed.getCode());
            VideoApi.INSTANCE.saveAttendance(this.activity, json, new SuccessListener<Integer>() {
                public void onConfirmed(Integer num) {
                    AttendanceRequirement requirement = AttendanceController.this.getCurrentRequirement();
                    if (requirement != null) {
                        requirement.setStatus(AttendanceStatus.confirmed.getCode());
                    }
                    AttendanceController.this.completeCurrentRequirement();
                    AttendanceSetting attendanceSetting = AttendanceController.this.getAttendanceSetting();
                    if (attendanceSetting != null) {
                        attendanceSetting.setTotalMissedCount(num);
                    }
                }

                @Override
                public void onSuccess(Integer num) {
                    onConfirmed(num);
                }
            });
        }
    }

    /**
     * Static forwarders that expose the private updateCountdown, handleTimeout and
     * completeCurrentRequirement to lambdas and callbacks holding a controller reference.
     */
    public static final void tickCountdown(AttendanceController attendanceController) {
        attendanceController.updateCountdown();
    }

    public static final void resolveCountdownEnd(AttendanceController attendanceController) {
        attendanceController.handleTimeout();
    }

    public static final void completeCurrent(AttendanceController attendanceController) {
        attendanceController.completeCurrentRequirement();
    }

    /**
     * True when attempts are allowed and noOfAttempts is positive, the current attempt is below
     * noOfAttempts + 1, and the missed total exceeds the allowance. Example: with noOfAttempts 2,
     * currentAttempt 2, missed 3 and allowed 2, both 3 > 2 and 3 > 2 hold, so a restart is
     * offered. With currentAttempt 3 it is not.
     */
    private final boolean canRestartAttempt() {
        AttendanceSetting attendanceSetting = this.attendanceSetting;
        Integer noOfAttempts = attendanceSetting == null ? null : attendanceSetting.getNoOfAttempts();
        int intValue = noOfAttempts == null ? 0 : noOfAttempts.intValue();
        AttendanceSetting attendanceSetting2 = this.attendanceSetting;
        if ((attendanceSetting2 != null ? Boolean.TRUE.equals(attendanceSetting2.isAllowAttempt()) : false) && intValue > 0) {
            AttendanceSetting attendanceSetting3 = this.attendanceSetting;
            Integer currentAttempt = attendanceSetting3 == null ? null : attendanceSetting3.getCurrentAttempt();
            if (intValue + 1 > (currentAttempt == null ? 0 : currentAttempt.intValue())) {
                AttendanceSetting attendanceSetting4 = this.attendanceSetting;
                Integer totalMissedCount = attendanceSetting4 == null ? null : attendanceSetting4.getTotalMissedCount();
                int i = totalMissedCount == null ? 0 : totalMissedCount.intValue();
                AttendanceSetting attendanceSetting5 = this.attendanceSetting;
                Integer allowedMissedCount = attendanceSetting5 == null ? null : attendanceSetting5.getAllowedMissedCount();
                int i2 = allowedMissedCount == null ? 0 : allowedMissedCount.intValue();
                return i > i2;
            }
        }
        return false;
    }

    /**
     * A null setting or flag counts as false.
     */
    private final boolean isContinueViewing() {
        Boolean isContinueViewing;
        AttendanceSetting attendanceSetting = this.attendanceSetting;
        return attendanceSetting != null && (isContinueViewing = attendanceSetting.isContinueViewing()) != null && isContinueViewing.booleanValue();
    }

    /**
     * True when the missed total exceeds the allowance and the current attempt has reached
     * noOfAttempts + 1. Unlike canRestartAttempt, it does not read allowAttempt. Example: missed
     * 3, allowed 2, noOfAttempts 2 and currentAttempt 3 gives 3 >= 3, so it is true.
     */
    private final boolean hasExceededAttempts() {
        AttendanceSetting attendanceSetting = this.attendanceSetting;
        Integer totalMissedCount = attendanceSetting == null ? null : attendanceSetting.getTotalMissedCount();
        int i = totalMissedCount == null ? 0 : totalMissedCount.intValue();
        AttendanceSetting attendanceSetting2 = this.attendanceSetting;
        Integer allowedMissedCount = attendanceSetting2 == null ? null : attendanceSetting2.getAllowedMissedCount();
        int i2 = allowedMissedCount == null ? 0 : allowedMissedCount.intValue();
        if (i > i2) {
            AttendanceSetting attendanceSetting3 = this.attendanceSetting;
            Integer currentAttempt = attendanceSetting3 == null ? null : attendanceSetting3.getCurrentAttempt();
            int currentAttemptValue = currentAttempt == null ? 0 : currentAttempt.intValue();
            AttendanceSetting attendanceSetting4 = this.attendanceSetting;
            Integer noOfAttempts = attendanceSetting4 == null ? null : attendanceSetting4.getNoOfAttempts();
            int noOfAttemptsValue = noOfAttempts == null ? 0 : noOfAttempts.intValue();
            return currentAttemptValue >= noOfAttemptsValue + 1;
        }
        return false;
    }

    /**
     * Disposes the ticker and zeroes elapsedSeconds, so the next countdown starts from the full
     * display time.
     */
    private final void stopCountdown() {
        this.elapsedSeconds = 0;
        Disposable subscription = this.countdownSubscription;
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * Only closes the dialog; the field keeps its reference until the next showPopup or release.
     */
    private final void dismissPopup() {
        AttendancePopupDialog attendancePopupDialog = this.attendancePopup;
        if (attendancePopupDialog != null) {
            attendancePopupDialog.dismiss();
        }
    }

    /**
     * Builds a popup model of the given type and title together with its buttons. attemptLimit
     * gets two buttons (resume without credit, then quit), each other listed type gets one, and
     * any other type gets none.
     */
    private final AttendancePopup buildPopup(PopupType popupType, String str) {
        AttendancePopup AttendancePopup = new AttendancePopup();
        AttendancePopup.setType(popupType);
        AttendancePopup.setTitle(str);
        AttendancePopup.setButtons(new ArrayList());
        // Button text and background colour resources
        switch (popupType) {
            case restartSection:
                AttendancePopupButton buildButton = buildButton(PopupButtonType.restartSection, null, R.color.button_text, R.color.restart_button_background);
                ArrayList buttons = AttendancePopup.getButtons();
                if (buttons != null) {
                    buttons.add(buildButton);
                    break;
                }
                break;
            case restartSeminar:
                AttendancePopupButton buildButton2 = buildButton(PopupButtonType.restartSeminar, null, R.color.button_text, R.color.restart_button_background);
                ArrayList buttons2 = AttendancePopup.getButtons();
                if (buttons2 != null) {
                    buttons2.add(buildButton2);
                    break;
                }
                break;
            case simple:
            case question:
                AttendancePopupButton buildButton3 = buildButton(PopupButtonType.confirmAttendance, null, R.color.button_text, R.color.popup_button_background);
                ArrayList buttons3 = AttendancePopup.getButtons();
                if (buttons3 != null) {
                    buttons3.add(buildButton3);
                    break;
                }
                break;
            case attemptLimit:
                AttendancePopupButton buildButton4 = buildButton(PopupButtonType.resumeWithoutCredit, null, R.color.button_text, R.color.popup_button_background);
                ArrayList buttons4 = AttendancePopup.getButtons();
                if (buttons4 != null) {
                    buttons4.add(buildButton4);
                }
                AttendancePopupButton buildButton5 = buildButton(PopupButtonType.quitTheSeminar, null, R.color.button_text, R.color.popup_button_background);
                ArrayList buttons5 = AttendancePopup.getButtons();
                if (buttons5 != null) {
                    buttons5.add(buildButton5);
                    break;
                }
                break;
            case limitReached:
                AttendancePopupButton buildButton6 = buildButton(PopupButtonType.ok, null, R.color.button_text, R.color.popup_button_background);
                ArrayList buttons6 = AttendancePopup.getButtons();
                if (buttons6 != null) {
                    buttons6.add(buildButton6);
                    break;
                }
                break;
            default:
                break;
        }
        return AttendancePopup;
    }

    /**
     * Both colours are resource ids. A null title falls back to the button type's own title, and
     * every call here passes null.
     */
    private final AttendancePopupButton buildButton(PopupButtonType popupButtonType, String str, int i, int i2) {
        AttendancePopupButton AttendancePopupButton = new AttendancePopupButton();
        AttendancePopupButton.setType(popupButtonType);
        if (str == null) {
            str = popupButtonType == null ? null : popupButtonType.getTitle();
        }
        AttendancePopupButton.setTitle(str);
        AttendancePopupButton.setTextColor(i);
        AttendancePopupButton.setBackgroundColor(i2);
        return AttendancePopupButton;
    }

    /**
     * Sends programRegistrantId to deleteAttendance. Only a TRUE result recreates the activity, on
     * the UI thread.
     */
    private final void restartVideo() {
        JsonObject requestDataJson = new JsonObject();
        requestDataJson.addProperty("programRegistrantId", Integer.valueOf(this.seminar.getProgramRegistrantId()));
        VideoApi.INSTANCE.deleteAttendance(this.activity, requestDataJson, new SuccessListener<Boolean>() {
            private void recreateActivity(AttendanceController attendanceController) {
                attendanceController.getActivity().recreate();
            }

            public void handleResult(Boolean bool) {
                if (Boolean.TRUE.equals(bool)) {
                    Activity activity = AttendanceController.this.getActivity();
                    final AttendanceController attendanceController = AttendanceController.this;
                    activity.runOnUiThread(() -> recreateActivity(attendanceController));
                }
            }

            @Override
            public void onSuccess(Boolean bool) {
                handleResult(bool);
            }
        });
    }

    /**
     * Pauses playback first. A restartVideoType of 1 offers restarting the section; null or any
     * other value offers restarting the seminar.
     */
    private final void showRestartPopup() {
        pauseVideoIfNeeded();
        AttendanceSetting attendanceSetting = this.attendanceSetting;
        if (attendanceSetting != null) {
            Integer restartVideoType = attendanceSetting.getRestartVideoType();
            if (restartVideoType != null && restartVideoType.intValue() == 1) {
                showPopup(buildPopup(PopupType.restartSection, PopupText.restartSection.getText()));
                return;
            }
        }
        showPopup(buildPopup(PopupType.restartSeminar, PopupText.restartSeminar.getText()));
    }

    /**
     * popupPending is set before the dialog opens, so scans running while it is open skip other
     * requirements. A question type maps to a question popup and anything else to simple; a
     * missing question name falls back to the simple popup text. The countdown starts after the
     * pause.
     */
    private final void showQuestionPopup(SessionType requirementPopupType) {
        AttendanceRequirement requirement = this.currentRequirement;
        if (requirement == null) {
            return;
        }
        this.popupPending = true;
        PopupType popupType = requirementPopupType == SessionType.question ? PopupType.question : PopupType.simple;
        String questionName = requirement.getQuestionName();
        if (questionName == null) {
            questionName = PopupText.simple.getText();
        }
        showPopup(buildPopup(popupType, questionName));
        pauseVideoIfNeeded();
        startPopupCountdown();
    }

    /**
     * Runs on every tick. Once elapsedSeconds reaches the display time, the popup is closed, the
     * ticker stopped and the requirement marked missed. Before that, the confirm button shows its
     * label plus the time left. Example: a display time of 30 after 12 counted seconds shows the
     * label followed by formatShortDuration(18).
     */
    private final void updateCountdown() {
        AttendanceRequirement requirement = this.currentRequirement;
        Integer displayTime = requirement == null ? null : requirement.getPopupDisplayTime();
        int popupDisplayTime = displayTime == null ? 0 : displayTime.intValue();
        AttendancePopupDialog attendancePopupDialog = this.attendancePopup;
        AttendancePopupButton confirmButton = attendancePopupDialog == null ? null : attendancePopupDialog.findButton(PopupButtonType.confirmAttendance);
        String label = PopupButtonType.confirmAttendance.getTitle();
        if (this.elapsedSeconds >= popupDisplayTime) {
            dismissPopup();
            stopCountdown();
            markMissed();
        } else {
            String str = label + " " + PlayerUtils.formatShortDuration(popupDisplayTime - this.elapsedSeconds);
            TextView button = confirmButton == null ? null : confirmButton.getButton();
            if (button != null) {
                button.setText(str);
            }
        }
        AttendancePopupDialog attendancePopupDialog2 = this.attendancePopup;
        // While the dialog reports its countdown paused, the same remaining time is shown again on
        // each tick.
        if (attendancePopupDialog2 == null ? false : attendancePopupDialog2.isCountdownPaused()) {
            return;
        }
        this.elapsedSeconds++;
    }

    /**
     * Pauses playback, then shows the attempt-limit popup with its resume and quit buttons.
     */
    private final void showAttemptLimitPopup() {
        pauseVideoIfNeeded();
        showPopup(buildPopup(PopupType.attemptLimit, PopupText.attemptLimit.getText()));
    }

    /**
     * Tells the server which restart option was clicked for the current requirement.
     * NoOpRestartCallback ignores the reply, and nothing is sent without a current requirement.
     */
    private final void reportRestartButton(String str) {
        if (this.currentRequirement == null) {
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("restartButtonType", str);
        AttendanceRequirement requirement = this.currentRequirement;
        json.addProperty("registrantAttendanceId", requirement != null ? requirement.getRegistrantAttendanceId() : null);
        VideoApi.INSTANCE.updateRestartButton(this.activity, json, new NoOpRestartCallback());
    }

    /**
     * Handles a countdown that ran out. If the requirement is already confirmed, nothing happens.
     * Otherwise the local missed total rises by one at once and the missed status is saved; when
     * the save succeeds, the server's total replaces the local one and handleTimeout picks the
     * next step.
     */
    private final void markMissed() {
        if (this.currentRequirement == null) {
            return;
        }
        AttendanceRequirement requirement = this.currentRequirement;
        if ((requirement == null ? null : requirement.getStatusEnum()) != AttendanceStatus.confirmed) {
            AttendanceSetting attendanceSetting = this.attendanceSetting;
            if (attendanceSetting != null) {
                Integer totalMissedCount = attendanceSetting.getTotalMissedCount();
                int missedCount = totalMissedCount == null ? 0 : totalMissedCount.intValue();
                attendanceSetting.setTotalMissedCount(Integer.valueOf(missedCount + 1));
            }
            reportMissedAttendance(() -> {
                resolveCountdownEnd(this);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * After a missed check, offers a restart if attempts remain, else the attempt-limit popup once
     * attempts are used up. Otherwise it completes the requirement so playback goes on.
     */
    private final void handleTimeout() {
        if (canRestartAttempt()) {
            showRestartPopup();
        } else if (hasExceededAttempts()) {
            showAttemptLimitPopup();
        } else {
            completeCurrentRequirement();
        }
    }

    /**
     * Does nothing when not on Wi-Fi or when the list is empty. It first releases a pending
     * requirement left 480 seconds behind. It then checks each unknown, incomplete requirement
     * that isn't current against the current second, and finally calls findDueRequirement for
     * requirements already passed.
     */
    public final void scanRequirements() {
        if (!AppUtils.isWifiConnected(this.activity)) {
            return;
        }
        List<AttendanceRequirement> attendanceRequirements = this.seminar.getAttendanceRequirements();
        // A null list does not return here; it skips the loop, and findDueRequirement returns
        // early on it.
        if (attendanceRequirements != null && attendanceRequirements.size() == 0) {
            return;
        }
        int relativeTimeSecond = this.seminar.getRelativeTimeSecond();
        // Release a pending requirement once playback is 480 seconds past it
        if (this.popupPending) {
            AttendanceRequirement requirement = this.currentRequirement;
            if (requirement != null) {
                Integer requirementTime = requirement.getRelativeTime();
                // Example: a requirement at 600 with playback at 1080 gives 480, so popupPending
                // is cleared and the requirement dropped as current. Later requirements can then
                // open.
                if (relativeTimeSecond - (requirementTime == null ? 0 : requirementTime.intValue()) >= 480) {
                    this.popupPending = false;
                    this.currentRequirement = null;
                }
            }
        }
        if (attendanceRequirements != null) {
            Iterator<AttendanceRequirement> iterator = attendanceRequirements.iterator();
            AttendanceRequirement AttendanceRequirement = null;
            while (iterator.hasNext()) {
                AttendanceRequirement = iterator.next();
                if (AttendanceRequirement.getStatusEnum() == AttendanceStatus.unknown) {
                    // The loop doesn't stop on a match. Once showQuestionPopup or
                    // handleAttemptLimit sets popupPending, the remaining entries fail this test.
                    if (!Boolean.TRUE.equals(AttendanceRequirement.isComplete()) && !Objects.equals(this.currentRequirement, AttendanceRequirement) && !this.popupPending) {
                        Integer relativeTime = AttendanceRequirement.getRelativeTime();
                        // A requirement without a time is skipped here. A match means
                        // PlayerUtils.isWithinRange with a tolerance of 10 around the current
                        // second.
                        if (relativeTime != null && PlayerUtils.isWithinRange(relativeTime, relativeTimeSecond, 10)) {
                            AttendanceSetting missedSetting = this.attendanceSetting;
                            Integer totalMissed = missedSetting == null ? null : missedSetting.getTotalMissedCount();
                            int totalMissedCount = totalMissed == null ? 0 : totalMissed.intValue();
                            int i = 0;
                            AttendanceSetting attendanceSetting = this.attendanceSetting;
                            if (attendanceSetting != null) {
                                Integer allowedMissedCount = attendanceSetting.getAllowedMissedCount();
                                if (allowedMissedCount != null) {
                                    i = allowedMissedCount.intValue();
                                }
                            }
                            // Over the missed allowance no question is shown. The viewer gets a
                            // restart or attempt-limit popup instead, and currentRequirement is
                            // left unchanged.
                            if (totalMissedCount > i) {
                                handleAttemptLimit();
                            } else {
                                this.currentRequirement = AttendanceRequirement;
                                showRequirementPopup();
                            }
                        }
                    }
                }
            }
        }
        // Runs even after a popup opened above; its own popupPending and currentRequirement check
        // keeps it from opening a second one.
        findDueRequirement();
    }

    /**
     * Stops the ticker, closes any dialog and drops references. With attendanceSetting null
     * afterwards, the pause and resume helpers do nothing and both attempt checks return false.
     */
    public final void release() {
        Disposable subscription = this.countdownSubscription;
        if (subscription != null) {
            subscription.dispose();
        }
        AttendancePopupDialog attendancePopupDialog = this.attendancePopup;
        if (attendancePopupDialog != null) {
            attendancePopupDialog.dismiss();
        }
        this.attendancePopup = null;
        this.currentRequirement = null;
        this.attendanceSetting = null;
    }

    public final AttendanceSetting getAttendanceSetting() {
        return this.attendanceSetting;
    }

    public final AttendanceRequirement getCurrentRequirement() {
        return this.currentRequirement;
    }

    public final VideoViewerActivity getActivity() {
        return this.activity;
    }

    /**
     * The countdown stops first, so no tick can mark the requirement missed while the click is
     * handled. The action depends on the open popup's type as well as on the button, and the
     * dialog is closed last in every case.
     */
    @Override
    public void onPopupButtonClick(AttendancePopupButton attendancePopupButton) {
        stopCountdown();
        AttendancePopupDialog attendancePopupDialog = this.attendancePopup;
        PopupType type = null;
        if (attendancePopupDialog != null) {
            AttendancePopup popup = attendancePopupDialog.getPopup();
            if (popup != null) {
                type = popup.getType();
            }
        }
        if (type != null) {
            switch (type) {
                case restartSection:
                    restartSectionFlow();
                    break;
                case restartSeminar:
                    restartVideoFlow();
                    break;
                case simple:
                case question:
                    if (attendancePopupButton.getType() == PopupButtonType.confirmAttendance) {
                        confirmAttendance();
                        // Playback resumes right away; the confirm save and
                        // completeCurrentRequirement finish only when the server replies.
                        resumeVideoIfNeeded();
                        break;
                    }
                    break;
                case attemptLimit:
                    PopupButtonType type2 = attendancePopupButton.getType();
                    // Quit finishes the activity; any other button on this popup only closes it.
                    if (type2 != PopupButtonType.resumeWithoutCredit) {
                        if (type2 != PopupButtonType.quitTheSeminar) {
                            break;
                        } else {
                            this.activity.finish();
                            break;
                        }
                    } else {
                        resumeWithoutCredit();
                        break;
                    }
                // The limitReached OK button behaves like resume without credit.
                case limitReached:
                    resumeWithoutCredit();
                    break;
                default:
                    break;
            }
        }
        dismissPopup();
    }
}
