/*
 * Shows a seminar's participation codes in a caption overlay during playback, lets the viewer
 * submit the code on screen, and can play audio for it. scheduleNextCertCode picks an active
 * uncompleted CertCodeTime and hands it to showCertCode, which fills the overlay, arms a hide
 * timer and may start a short audio playlist through playNextAudio. A save-button click goes
 * through submitParticipationCode to the server, and a successful reply reaches saveCode, which
 * marks the code completed, adds a confirmation alert and calls stopAndHide. The handler, media
 * player and currentCertCodeTime are shared by these paths, and stop cancels timers and releases
 * the player.
 */
package alert;

import api.ProgramKeys;
import api.SuccessListener;

import app.player.AppMode;
import app.player.MediaType;
import app.player.PlayerUtils;

import app.player.PlayerController;

import app.util.AppUtils;
import app.util.DialogUtils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.allelix.app.activities.VideoViewerActivity;
import com.allelix.app.seminar.model.ActionSignalR;
import com.allelix.app.seminar.model.Alert;
import com.allelix.app.seminar.model.CertCode;
import com.allelix.app.seminar.model.CertCodeTime;
import com.allelix.app.seminar.model.Seminar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.download.SeminarViewerLoader;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ParticipationCodeController {

    private VideoViewerActivity activity;
    private Seminar seminar;
    private String participationCode;
    /**
     * Ordinal label built from the code's order, used in the overlay text and in the saved-code
     * alert; null when the shown entry has no CertCode.
     */
    private String letter;
    /**
     * The CertCodeTime on screen, or null when the overlay is hidden. showCertCode ignores a call
     * for an equal object, the save button acts only while it is set, and saveCode reads its id to
     * find the code to complete.
     */
    private CertCodeTime currentCertCodeTime;
    /**
     * Holds the pending hide runnable. It is replaced on each timed show, and its queue is cleared
     * on hide, on re-show and on stop.
     */
    private Handler handler;
    private Runnable hideRunnable;
    /**
     * At most one player exists: every path that creates one calls releasePlayer first, and
     * releasePlayer sets this back to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Playlist for the spoken code, with the order URL at index 0 and the code URL at index 1;
     * trackIndex is the entry now playing.
     */
    private String[] audioUrls;
    private int trackIndex;
    /**
     * Copied from the video player's isBuffering() when audio starts. When true, playNextAudio
     * pauses the video, and its end and error paths resume it.
     */
    private boolean audioPlaybackEnabled;

    /**
     * The click handler submits only while a code is shown and not yet completed, so taps after a
     * successful save, or with no code on screen, do nothing. Without an activity or a save button
     * no listener is installed.
     */
    public ParticipationCodeController(Seminar seminar, VideoViewerActivity activity) {
        this.seminar = seminar;
        this.activity = activity;
        this.participationCode = "";
        this.letter = "";
        if (activity != null) {
            View saveButton = activity.getSaveButton();
            if (saveButton != null) {
                saveButton.setOnClickListener(v -> {
                    if (this.currentCertCodeTime != null) {
                        CertCode code = this.currentCertCodeTime.getCertCode();
                        if (code != null && !code.isCompleted()) {
                            this.submitParticipationCode();
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs only after the server accepts the submission. It records a confirmation Alert at the
     * seminar's current relative time, marks the shown code completed in the seminar's list, saves
     * that list through the viewer loader in offline mode, then hides the overlay.
     */
    private final void saveCode() {
        String letter = this.letter;
        String participationCode = this.participationCode;
        String message = "You have saved the  " + letter + "  participation code " + participationCode + " for this program. You will still need to submit your saved participation codes upon completion of the program.";
        Double relativeX = 0.25;
        Seminar seminarVar = this.seminar;

        // 41 is the Kotlin default-argument mask: the first, fourth and sixth arguments take their defaults
        Alert alert = new Alert(0, message, relativeX, null, false, null, seminarVar != null ? seminarVar.getRelativeTimeSecond() : null);

        Seminar seminarVar2 = this.seminar;
        if (seminarVar2 != null) {
            List<Alert> alerts = seminarVar2.getAlerts();
            if (alerts != null) {
                alerts.add(alert);
            }
        }

        Seminar seminarVar3 = this.seminar;
        if (seminarVar3 != null) {
            Iterable<CertCodeTime> certCodeTimes = seminarVar3.getCertCodeTimes();
            if (certCodeTimes != null) {
                // Every entry whose CertCode id equals the shown code's id is marked, so duplicate
                // entries for one code are all completed, and scheduleNextCertCode skips them from
                // then on.
                for (CertCodeTime certCodeTime : certCodeTimes) {
                    CertCode code = certCodeTime.getCertCode();
                    Integer currentId = null;
                    Integer codeId;
                    if (code != null) {
                        codeId = code.getCertCodeId();
                    } else {
                        codeId = null;
                    }

                    CertCodeTime current = this.currentCertCodeTime;
                    if (current != null) {
                        CertCode currentCode = current.getCertCode();
                        if (currentCode != null) {
                            currentId = currentCode.getCertCodeId();
                        }
                    }

                    if (Intrinsics.areEqual(codeId, currentId)) {
                        CertCode matchedCode = certCodeTime.getCertCode();
                        if (matchedCode != null) {
                            matchedCode.setCompleted(true);
                        }
                    }
                }
            }
        }

        VideoViewerActivity activityVar = this.activity;
        // Only offline viewing writes the updated codes back through the loader; in other modes
        // only the in-memory list changes here.
        if (Intrinsics.areEqual(activityVar != null ? activityVar.getFromSource() : null, AppMode.OFFLINE.toString())) {
            Seminar seminarVar4 = this.seminar;
            if (seminarVar4 != null) {
                List<CertCodeTime> offlineCertCodeTimes = seminarVar4.getCertCodeTimes();
                if (offlineCertCodeTimes != null) {
                    VideoViewerActivity activityVar2 = this.activity;
                    if (activityVar2 != null) {
                        SeminarViewerLoader loader = activityVar2.getViewerLoader();
                        if (loader != null) {
                            loader.updateCertificateCodes(offlineCertCodeTimes);
                        }
                    }
                }
            }
        }

        // Must stay last: stopAndHide clears currentCertCodeTime, and the id match above depends
        // on it.
        this.stopAndHide();
    }

    /**
     * Clears every pending callback on the handler, including the hide timer, before hiding. If a
     * code was shown it is forgotten and its audio stopped, and the video is resumed only when
     * audio existed with the pause flag set.
     */
    private final void stopAndHide() {
        Handler currentHandler = this.handler;
        View overlay = null;
        if (currentHandler != null) {
            currentHandler.removeCallbacksAndMessages(null);
        }

        if (this.currentCertCodeTime != null) {
            this.currentCertCodeTime = null;
            // Read before releasePlayer, which nulls mediaPlayer and would make this always false.
            boolean videoPausedForAudio = this.mediaPlayer != null && this.audioPlaybackEnabled;
            this.releasePlayer();
            if (videoPausedForAudio) {
                this.resumeVideo();
            }
        }

        VideoViewerActivity activityVar = this.activity;
        if (activityVar != null) {
            overlay = activityVar.getCaptionOverlay();
        }

        if (overlay != null) {
            // 8 is View.GONE, so the hidden overlay takes no layout space.
            overlay.setVisibility(8);
        }

    }

    /**
     * time is the number of seconds left in the code's window. For example, 30 arms a hide after
     * 30000 ms, while 0 or less leaves the code up with no timer. An equal CertCodeTime does
     * nothing, so repeated scheduling calls do not reset the text, timer or audio. Audio starts
     * only for on-demand products in normal mode when the entry asks for spoken codes.
     */
    private final void showCertCode(CertCodeTime certCodeTime, long time) {
        if (!Intrinsics.areEqual(certCodeTime, this.currentCertCodeTime)) {
            AppUtils.hideKeyboardIfActive(this.activity);
            this.currentCertCodeTime = certCodeTime;
            VideoViewerActivity activityVar = this.activity;
            View overlay;
            if (activityVar != null) {
                overlay = activityVar.getCaptionOverlay();
            } else {
                overlay = null;
            }

            if (overlay != null) {
                // 0 is View.VISIBLE.
                overlay.setVisibility(0);
            }

            CertCode code = certCodeTime.getCertCode();
            this.letter = code != null ? PlayerUtils.ordinal(code.getOrder()) : null;
            code = certCodeTime.getCertCode();
            this.participationCode = String.valueOf(code != null ? code.getCode() : null);
            TextView certCode;
            activityVar = this.activity;
            if (activityVar != null) {
                certCode = activityVar.getCertificateCodeText();
            } else {
                certCode = null;
            }

            if (certCode != null) {
                certCode.setText("The " + this.letter + " letter code is: ");
            }

            activityVar = this.activity;
            if (activityVar != null) {
                certCode = activityVar.getCertificateCode();
            } else {
                certCode = null;
            }

            if (certCode != null) {
                certCode.setText(this.participationCode);
            }

            // Any earlier timer is cancelled first, so only the newest code's hide can fire.
            Handler oldHandler = this.handler;
            if (oldHandler != null) {
                oldHandler.removeCallbacksAndMessages(null);
            }

            // Hide the code again once its display time has run out
            if (time > 0L) {
                // The no-argument Handler uses the calling thread's Looper, so this must run on a
                // thread that has one, such as the main thread.
                Handler newHandler = new Handler();
                this.hideRunnable = () -> this.stopAndHide();
                Runnable runnable = this.hideRunnable;
                newHandler.postDelayed(runnable, time * 1000L);
                this.handler = newHandler;
            }

            Seminar seminarVar = this.seminar;
            if (seminarVar != null) {
                Integer productTypeId = seminarVar.getProductTypeId();
                int onDemandType = MediaType.ON_DEMAND.getValue();
                if (productTypeId != null && productTypeId == onDemandType && certCodeTime.getSpeakParticipantCode()) {
                    activityVar = this.activity;
                    if (Intrinsics.areEqual(activityVar != null ? activityVar.getFromSource() : null, AppMode.NORMAL.toString())) {
                        activityVar = this.activity;
                        boolean buffering = false;
                        if (activityVar != null) {
                            SeminarPlayer seminarPlayer = activityVar.getPlayerController();
                            if (seminarPlayer != null) {
                                PlayerController videoPlayer = seminarPlayer.getPlayer();
                                if (videoPlayer != null) {
                                    buffering = videoPlayer.isBuffering();
                                }
                            }
                        }

                        this.audioPlaybackEnabled = buffering;
                        code = certCodeTime.getCertCode();
                        String[] audioList;
                        // Builds the two-track playlist only when the order URL exists. The code
                        // URL may be null, in which case playNextAudio finds index 1 empty and
                        // ends the sequence there.
                        label63:
                        {
                            if (code != null) {
                                String pOrderUrl = code.getParticipationCodeOrderUrl();
                                if (pOrderUrl != null) {
                                    code = certCodeTime.getCertCode();
                                    String pUrl;
                                    if (code != null) {
                                        pUrl = code.getParticipationCodeUrl();
                                    } else {
                                        pUrl = null;
                                    }

                                    audioList = new String[]{pOrderUrl, pUrl};
                                    break label63;
                                }
                            }

                            audioList = null;
                        }

                        this.audioUrls = audioList;
                        // Restarts from the order announcement for each newly shown code.
                        this.trackIndex = 0;
                        code = certCodeTime.getCertCode();
                        if (code != null) {
                            String orderUrl = code.getParticipationCodeOrderUrl();
                            if (orderUrl != null) {
                                this.playNextAudio();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets, then releases the player and drops the reference. An exception from either call is
     * printed and leaves mediaPlayer set, since the null assignment is then skipped.
     */
    private final void releasePlayer() {
        if (this.mediaPlayer != null) {
            try {
                MediaPlayer player = this.mediaPlayer;
                if (player != null) {
                    player.reset();
                }

                player = this.mediaPlayer;
                if (player != null) {
                    player.release();
                }

                this.mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Each link in the activity-to-player chain may be null, in which case nothing is resumed.
     */
    private void resumeVideo() {
        VideoViewerActivity viewer = this.activity;
        if (viewer != null) {
            SeminarPlayer viewerPlayer = viewer.getPlayerController();
            if (viewerPlayer != null) {
                PlayerController controller = viewerPlayer.getPlayer();
                if (controller != null) {
                    controller.resumePlayback();
                }
            }
        }
    }

    /**
     * Plays audioUrls[trackIndex]. The previous player is released first, so only one MediaPlayer
     * exists at a time. prepare() blocks until the source is ready. An ordinary failure is printed
     * and the player released; any other throwable is rethrown unchecked.
     */
    private final void playNextAudio() {
        try {
            this.releasePlayer();
            // The video is paused only under this flag, so every resume below is guarded by the
            // same flag.
            if (this.audioPlaybackEnabled) {
                VideoViewerActivity activityVar = this.activity;
                if (activityVar != null) {
                    SeminarPlayer seminarPlayer = activityVar.getPlayerController();
                    if (seminarPlayer != null) {
                        PlayerController videoPlayer = seminarPlayer.getPlayer();
                        if (videoPlayer != null) {
                            videoPlayer.pausePlayback();
                        }
                    }
                }
            }

            this.mediaPlayer = new MediaPlayer();
            String[] urls = this.audioUrls;
            String url = null;
            DialogUtils.logError("Audio---" + (urls != null ? urls[this.trackIndex] : null));
            urls = this.audioUrls;
            MediaPlayer audioPlayer;
            if (urls != null) {
                url = urls[this.trackIndex];
            }

            // A null or empty entry plays nothing.
            if (url != null && url.length() != 0) {
                audioPlayer = this.mediaPlayer;
                if (audioPlayer != null) {
                    audioPlayer.setDataSource(url);
                }

                audioPlayer = this.mediaPlayer;
                if (audioPlayer != null) {
                    // prepare() is synchronous and blocks the calling thread while the source
                    // loads; start() must come after it.
                    audioPlayer.prepare();
                }

                audioPlayer = this.mediaPlayer;
                if (audioPlayer != null) {
                    audioPlayer.start();
                }

                audioPlayer = this.mediaPlayer;
                if (audioPlayer != null) {
                    // Play the next track, or resume the video after the last one
                    audioPlayer.setOnCompletionListener(mp -> {
                        String[] trackUrls = this.audioUrls;
                        if (trackUrls != null && trackUrls.length > this.trackIndex + 1) {
                            ++this.trackIndex;
                            this.playNextAudio();
                        } else {
                            if (this.audioPlaybackEnabled) {
                                this.releasePlayer();
                                this.resumeVideo();
                            }

                        }
                    });
                }
            } else if (this.audioPlaybackEnabled) {
                this.releasePlayer();
                this.resumeVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.releasePlayer();
            if (this.audioPlaybackEnabled) {
                this.resumeVideo();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    /**
     * Sends the activity's seminar id under the registrant-id key and the shown code's minimum
     * product participation code id under its own key. Either value is null when its source is
     * missing, and nothing is sent without an activity.
     */
    private final void submitParticipationCode() {
        JsonObject paramsObj = new JsonObject();
        String key = ProgramKeys.getProgramRegistrantId();
        VideoViewerActivity activityVar = this.activity;
        paramsObj.addProperty(key, activityVar != null ? activityVar.getSeminarId() : null);
        key = ProgramKeys.getProductParticipationCodeId();
        CertCodeTime current = this.currentCertCodeTime;
        Integer minCodeId = null;
        if (current != null) {
            CertCode code = current.getCertCode();
            if (code != null) {
                minCodeId = code.getMinProductParticipationCodeID();
            }
        }

        paramsObj.addProperty(key, minCodeId);
        activityVar = this.activity;
        if (activityVar != null) {
            VideoApi.INSTANCE.saveCertCode(activityVar, paramsObj, new SuccessListener() {
                public void handleResult(Boolean bool) {
                    // Only an explicit TRUE saves. False or null leave the code uncompleted, so
                    // the save button stays active for a retry.
                    if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                        saveCode();
                    }

                }

                @Override
                public void onSuccess(Object result) {
                    // The result is cast to Boolean, so a result of any other type throws
                    // ClassCastException here.
                    this.handleResult((Boolean) result);
                }
            });
        }

    }

    /**
     * Applies a live trigger-time change to the matching entry in the seminar's list. Blank or
     * null data is ignored, and an unknown certCodeTimeId changes nothing. Parse failures,
     * including the checked JSONException, propagate unchecked through sneakyThrow.
     */
    public final void updateTriggerTime(ActionSignalR actionSignalR) {
        try {
            String data = actionSignalR.getData();
            if (data != null && !StringsKt.isBlank(data)) {
                JSONObject obj = new JSONObject(actionSignalR.getData());
                // get() followed by toString() accepts a JSON number or a numeric string. A value
                // such as 12.0 becomes "12.0", and parseInt then throws NumberFormatException.
                int productTime = Integer.parseInt(obj.get("productTime").toString());
                int certCodeTimeId = Integer.parseInt(obj.get("certCodeTimeId").toString());
                // A temporary object that only carries the parsed values; its trigger time is what
                // gets copied onto the match below.
                CertCodeTime certCodeTime = new CertCodeTime(0, certCodeTimeId, 0, 0, false, productTime);
                Seminar seminarVar = this.seminar;
                Iterable<CertCodeTime> certCodeTimes;
                if (seminarVar != null) {
                    certCodeTimes = seminarVar.getCertCodeTimes();
                } else {
                    certCodeTimes = null;
                }

                if (certCodeTimes != null) {
                    CertCodeTime match = null;
                    for (CertCodeTime candidate : certCodeTimes) {
                        // Only the first entry with this id is updated.
                        if (candidate.getCertCodeTimeId() == certCodeTime.getCertCodeTimeId()) {
                            match = candidate;
                            break;
                        }
                    }

                    if (match != null) {
                        match.setTriggerTime(certCodeTime.getTriggerTime());
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    /**
     * Archived programs without archive credit never show codes. Otherwise an uncompleted entry is
     * active when triggerTime < now < triggerTime + displayDuration, where now is the seminar's
     * relative time with delay. For example, trigger 100, duration 60 and now 130 give remaining
     * 160 - 130 = 30, so the code shows for 30 seconds. At now 157 the remaining time is 3, which
     * is at most 5, so the overlay is hidden instead.
     */
    public final void scheduleNextCertCode() {
        Seminar seminarVar = this.seminar;
        if (seminarVar != null && seminarVar.getArchive()) {
            seminarVar = this.seminar;
            if (seminarVar != null && !seminarVar.isAllowCreditForArchive()) {
                return;
            }
        }

        // Codes not yet completed whose display window contains the current time
        List<CertCodeTime> activeTimes = null;
        Seminar seminarVar2 = this.seminar;
        if (seminarVar2 != null) {
            Iterable<CertCodeTime> certCodeTimes = seminarVar2.getCertCodeTimes();
            if (certCodeTimes != null) {
                activeTimes = new ArrayList<>();
                for (CertCodeTime certCodeTime : certCodeTimes) {
                    CertCode code = certCodeTime.getCertCode();
                    if (code != null && !code.isCompleted()) {
                        int endTime = certCodeTime.getTriggerTime() + certCodeTime.getDisplayDuration();
                        Seminar seminarVar3 = this.seminar;
                        if (endTime > (seminarVar3 != null ? seminarVar3.getRelativeTimeWithDelay() : 0)) {
                            int triggerTime = certCodeTime.getTriggerTime();
                            Seminar seminarVar4 = this.seminar;
                            if (triggerTime < (seminarVar4 != null ? seminarVar4.getRelativeTimeWithDelay() : 0)) {
                                activeTimes.add(certCodeTime);
                            }
                        }
                    }
                }
            }
        }

        // An empty candidate list leaves the overlay as it is; only the hide timer or a later
        // stopAndHide removes it.
        if (activeTimes != null) {
            // Only the first entry after sorting with TriggerTimeComparator.CertCodes is
            // considered.
            List sortedTimes = CollectionsKt.sortedWith(activeTimes, new TriggerTimeComparator.CertCodes());
            if (sortedTimes != null) {
                CertCodeTime next = (CertCodeTime) CollectionsKt.firstOrNull(sortedTimes);
                if (next != null && next.getDisplayDuration() > 0) {
                    int endTime = next.getTriggerTime() + next.getDisplayDuration();
                    Seminar seminarVar5 = this.seminar;
                    int remaining = endTime - (seminarVar5 != null ? seminarVar5.getRelativeTimeWithDelay() : 0);
                    if (remaining > 5) {
                        this.showCertCode(next, remaining);
                    } else {
                        this.stopAndHide();
                    }
                }
            }
        }

    }

    /**
     * Cancels the hide timer and all other queued callbacks and releases the audio player. It does
     * not hide the overlay, resume the video or clear currentCertCodeTime, so a later showCertCode
     * with the same entry stays a no-op.
     */
    public final void stop() {
        if (this.hideRunnable != null) {
            Handler currentHandler = this.handler;
            if (currentHandler != null) {
                currentHandler.removeCallbacks(this.hideRunnable);
            }
        }

        Handler currentHandler = this.handler;
        if (currentHandler != null) {
            currentHandler.removeCallbacksAndMessages(null);
        }

        this.handler = null;
        this.hideRunnable = null;
        this.releasePlayer();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so the original throwable is
        // thrown as it is; the declared return type only lets callers write throw.
        throw (T) thrown;
    }
}
