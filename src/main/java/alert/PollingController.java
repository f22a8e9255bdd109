/*
 * Opens pop-up poll questions in a web dialog when playback reaches each question's auto display
 * time, records whether the viewer answered, and later shows the poll results. checkForQuestion
 * picks a due unanswered question, opens its page through showPollDialog and calls
 * scheduleResults, which opens the results page at once or after a Handler delay. onAction applies
 * live signals that change a question's times, hide it or reset all polls. At most one dialog is
 * kept in pollDialog, currentQuestion stops a question from reopening, and stop cancels the timer
 * and closes the dialog.
 */
package alert;

import app.dialog.LoadingWebDialog;

import api.SuccessListener;

import app.player.AlertAction;
import app.player.ChatConstants;
import app.player.PlayerUtils;

import app.util.AppUtils;
import app.util.DialogUtils;

import android.app.Dialog;
import android.os.Handler;

import com.allelix.app.activities.VideoViewerActivity;
import com.allelix.app.seminar.model.ActionSignalR;
import com.allelix.app.seminar.model.PopUpPollingQuestion;
import com.allelix.app.seminar.model.Seminar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class PollingController {

    private Seminar seminar;
    private VideoViewerActivity activity;
    /**
     * The question last opened. checkForQuestion skips a candidate with the same id, and
     * submitAnswer marks whichever question this is when the reply arrives.
     */
    private PopUpPollingQuestion currentQuestion;
    /**
     * Only one dialog is kept; each show dismisses the previous one.
     */
    private LoadingWebDialog pollDialog;
    /**
     * Runs the delayed results page; a new Handler replaces it on each delayed schedule.
     */
    private Handler handler;
    private Runnable pendingRunnable;

    public PollingController(Seminar mSeminar, VideoViewerActivity mActivity)
    {
        seminar = mSeminar;
        activity = mActivity;
    }

    /**
     * Public entry for answer submission; it delegates to submitAnswer.
     */
    public void onSubmitClick() {
        this.submitAnswer();
    }

    /**
     * Sends the current question id as a string, so a missing question sends "null". The reply
     * sets answered on currentQuestion as read at callback time, and a null reply counts as not
     * answered. Answered questions are no longer picked by checkForQuestion.
     */
    private final void submitAnswer() {
        VideoApi api = VideoApi.INSTANCE;
        VideoViewerActivity activityVar = this.activity;
        PopUpPollingQuestion question = this.currentQuestion;
        api.getPollQuestionAnswer(activityVar, String.valueOf(question != null ? question.getPollQuestionId() : null), this.activity.getSeminarId(), new SuccessListener() {
            public void handleResult(Boolean bool) {
                PopUpPollingQuestion answered = currentQuestion;
                if (answered != null) {
                    answered.setAnswered(bool != null ? bool.booleanValue() : false);
                }
            }

            @Override
            public void onSuccess(Object result) {
                this.handleResult((Boolean) result);
            }
        });
    }

    private final void dismissPollDialog() {
        DialogUtils.logError("close Poll Dialog............");
        Dialog dialog = this.pollDialog;
        if (dialog != null && dialog != null && dialog.isShowing()) {
            dialog = this.pollDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }

    }

    /**
     * The old dialog is always closed, but a new one opens only on Wi-Fi, so without Wi-Fi this
     * just clears the screen.
     */
    private final void showPollDialog(String result) {
        AppUtils.hideKeyboardIfActive(this.activity);
        this.dismissPollDialog();
        if (AppUtils.isWifiConnected(this.activity)) {
            DialogUtils.logError("display Poll Dialog............");
            Dialog dialog = this.pollDialog;
            if (dialog != null) {
                dialog.dismiss();
            }

            this.pollDialog = new LoadingWebDialog(this.activity, this, result, ChatConstants.getPollKey());
            dialog = this.pollDialog;
            if (dialog != null) {
                dialog.show();
            }

        }
    }

    /**
     * A missing result time counts as 0 and shows the results at once. A positive value waits that
     * many seconds, so 15 posts after 15000 ms. Nothing is shown when the question disables
     * results.
     */
    private final void scheduleResults(PopUpPollingQuestion question) {
        if (!question.getDoNotDisplayPollResults()) {
            Integer time = question.getDisplayResultTime();
            int resultTimeInSec = time != null ? time.intValue() : 0;
            // A negative result time means the results are not shown
            if (resultTimeInSec > -1) {
                String url = seminar.getCertificateLink();
                int parentTenantId = seminar.getParentTenantId();
                Integer pollQuestionId = question.getPollQuestionId();
                Integer pollingId = question.getPollingId();
                // The certificate link is used as the base with no separator added, so it must end
                // with one.
                final String pollResultUrl =  (url + "showpollresult?parentTenantId=" + parentTenantId + "&pollQuestionId=" + pollQuestionId) + "&pollingId=" + pollingId;
                // checkForQuestion calls this right after opening the question page, so 0 replaces
                // the question page with the results page immediately.
                if (resultTimeInSec == 0) {
                    this.showPollDialog(pollResultUrl);
                } else {
                    // Cancels an earlier pending results page, so only the latest schedule fires.
                    Handler oldHandler = this.handler;
                    if (oldHandler != null) {
                        oldHandler.removeCallbacksAndMessages(null);
                    }

                    Handler newHandler = new Handler();
                    this.pendingRunnable = () -> this.showPollDialog(pollResultUrl);
                    Runnable runnable = this.pendingRunnable;
                    newHandler.postDelayed(runnable, resultTimeInSec * 1000L);
                    this.handler = newHandler;
                }
            }
        }
    }

    /**
     * Missing fields become null, and DoNotDisplayPollResults defaults to false. A non-numeric id
     * or time throws NumberFormatException, and a malformed JSON string throws the checked
     * JSONException; both leave unchecked through sneakyThrow.
     */
    private final PopUpPollingQuestion parseQuestion(String dataString) {
        try {
            JSONObject jsonObject = new JSONObject(dataString);

            String pollQuestionIdStr = PlayerUtils.getJsonString(jsonObject, "PollQuestionId");
            Integer pollQuestionId = pollQuestionIdStr != null ? Integer.parseInt(pollQuestionIdStr) : null;

            String autoDisplayTimeStr = PlayerUtils.getJsonString(jsonObject, "AutoDisplayTime");
            Integer autoDisplayTime = autoDisplayTimeStr != null ? Integer.parseInt(autoDisplayTimeStr) : null;

            String displayResultTimeStr = PlayerUtils.getJsonString(jsonObject, "DisplayResultTime");
            Integer displayResultTime = displayResultTimeStr != null ? Integer.parseInt(displayResultTimeStr) : null;

            boolean doNotDisplayPollResults = jsonObject.optBoolean("DoNotDisplayPollResults", false);

            return new PopUpPollingQuestion(
                    autoDisplayTime,
                    displayResultTime,
                    doNotDisplayPollResults,
                    false,
                    pollQuestionId,
                    null
            );
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


        /**
         * Copies the signal's auto display and result times onto the seminar question with the
         * same id, and absent values overwrite them with null. If the question list exists but has
         * no match, NoSuchElementException is thrown. With pollDelayTest, a result time of 0 or
         * more schedules the results page, and a missing or negative one closes the dialog.
         */
        private final void updateQuestionTiming(ActionSignalR actionSignal,boolean pollDelayTest){
            String data = actionSignal.getData();
            final  PopUpPollingQuestion pollDataQuest = data != null ? this.parseQuestion(data) : null;
            final String displayResultTimeMessage  = "displayResultTime :->" + String.valueOf(pollDataQuest != null ? pollDataQuest.getDisplayResultTime() : null);
            DialogUtils.logError(displayResultTimeMessage);
            final String autoDisplayTimeMessage  = "autoDisplayTime :->" + String.valueOf(pollDataQuest != null ? pollDataQuest.getAutoDisplayTime() : null);
            DialogUtils.logError(autoDisplayTimeMessage);
            Iterable<PopUpPollingQuestion> questions = seminar.getPopUpPollingQuestions();
            PopUpPollingQuestion pollQuestion = null;
            if (questions != null) {
                for (PopUpPollingQuestion next : questions) {
                    if (Intrinsics.areEqual(next.getPollQuestionId(), pollDataQuest == null ? null : pollDataQuest.getPollQuestionId())) {
                        pollQuestion = next;
                        break;
                    }
                }
                if (pollQuestion == null) {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
            }
            if (pollQuestion != null) {
                pollQuestion.setAutoDisplayTime(pollDataQuest != null ? pollDataQuest.getAutoDisplayTime() : null);
            }
            if (pollQuestion != null) {
                pollQuestion.setDisplayResultTime(pollDataQuest != null ? pollDataQuest.getDisplayResultTime() : null);
            }
            if (pollDelayTest){
                // For example, a hide signal with DisplayResultTime 10 shows the results 10
                // seconds later, and one with -1 closes the dialog at once.
                if ((pollDataQuest == null ? null : pollDataQuest.getDisplayResultTime()) != null) {
                    Integer displayResultTime = pollDataQuest.getDisplayResultTime();
                    if (displayResultTime.intValue() > -1) {
                        if (pollQuestion != null) {
                            this.scheduleResults(pollQuestion);
                        }
                        return;
                    }
                }
                this.dismissPollDialog();
            }

        }

    /**
     * Sets every question's result time to -1 and its auto display time to 0, cancels a pending
     * results page and closes the dialog. Answered flags and currentQuestion are left as they are.
     */
    private final void resetPolls() {
        final Iterable<PopUpPollingQuestion> iterable = seminar.getPopUpPollingQuestions();
        if (iterable != null) {
            for (PopUpPollingQuestion question : iterable) {
                question.setDisplayResultTime(-1);
                question.setAutoDisplayTime(0);
            }
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        this.dismissPollDialog();
    }
    /**
     * Meant to be called repeatedly during playback; it needs Wi-Fi and a question list.
     */
    public final void checkForQuestion() {
            if (!AppUtils.isWifiConnected(this.activity)) {
                return;
            }
            if (seminar.getPopUpPollingQuestions() == null) {
                return;
            }

           Collection<PopUpPollingQuestion> candidates = null;

            // Unanswered questions whose auto display time is close to the current time
            Iterable<PopUpPollingQuestion> questions = seminar.getPopUpPollingQuestions();
            if (questions != null) {
                candidates = new ArrayList<>();
                for (PopUpPollingQuestion question : questions) {
                    if (question.getAutoDisplayTime() != null && !question.isAnswered()) {
                        Integer time = question.getAutoDisplayTime();
                        // PlayerUtils.isWithinRange gets 2 as its last argument, so a question can
                        // stay a candidate over several calls in a row. The id check below keeps
                        // it from reopening each time.
                        if (time != null && PlayerUtils.isWithinRange(time, seminar.getRelativeTimeWithDelay(), 2)) {
                            candidates.add(question);
                        }
                    }
                }
            }

            if (candidates != null && !candidates.isEmpty()) {
                // Sorting with AutoDisplayTimeComparator puts the earliest auto display time
                // first.
                PopUpPollingQuestion nextQuestion = (PopUpPollingQuestion) CollectionsKt.firstOrNull(CollectionsKt.sortedWith(candidates, new AutoDisplayTimeComparator()));
                if (nextQuestion == null) {
                    return;
                } else {
                    if (Intrinsics.areEqual(this.currentQuestion == null ? null : this.currentQuestion.getPollQuestionId(), nextQuestion.getPollQuestionId())) {
                        return;
                    }

                    this.currentQuestion = nextQuestion;
                    String certificateLink = seminar.getCertificateLink();
                    int parentTenantId = seminar.getParentTenantId();
                    Integer pollQuestionId = nextQuestion.getPollQuestionId();
                    final String pollQuestionUrl =  certificateLink + "pollquestion?parentTenantId=" + parentTenantId + "&pollQuestionId=" + pollQuestionId;
                    DialogUtils.logError("url : -> " + pollQuestionUrl);
                    this.showPollDialog(pollQuestionUrl);
                    // The results are scheduled when the question opens, so a result delay counts
                    // from the moment of display.
                    this.scheduleResults(nextQuestion);
                }
            }
        }

    /**
     * Actions other than these three are ignored.
     */
    public final void onAction(ActionSignalR actionSignalR) {
        final String action = actionSignalR.getAction();
        if (Intrinsics.areEqual(action, AlertAction.POLLING_CHANGE_TIME.getValue())) {
            this.updateQuestionTiming(actionSignalR, false);
        } else if (Intrinsics.areEqual(action, AlertAction.POLLING_RESET_POLL.getValue())) {
            this.resetPolls();
        } else if (Intrinsics.areEqual(action, AlertAction.POLLING_HIDE_QUESTION.getValue())) {
            this.updateQuestionTiming(actionSignalR, true);
        }
    }

    /**
     * Clears currentQuestion, so a question still inside its window can open again on the next
     * check. Seminar question data is kept.
     */
    public final void stop() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        if (this.pollDialog != null) {
            this.pollDialog.dismiss();
        }

        this.handler = null;
        this.pendingRunnable = null;
        this.currentQuestion = null;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the throwable itself propagates.
        throw (T) thrown;
    }
}
