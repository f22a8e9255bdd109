/*
 * Drives seminar video playback for a viewer activity. It decides which media clip, pre-roll,
 * post-roll, test video or offline file the PlayerController plays, and converts between a
 * position inside a clip's media and the seminar timeline. Controller callbacks (end of playback,
 * timeline ticks, seeks) route to finishLive, finishReplay, advanceToNextClip or seekTo. For live
 * seminars, checkMediaState picks the clip due at the delayed relative time. currentClip,
 * currentPresenterStatus and the seminar's LastMediaClip are the state these paths share. A
 * receiver turns notification buttons into clicks on the activity's controls, and an RxJava
 * countdown retries playback after a stall.
 */
package alert;

import kotlin.text.StringsKt;

import app.listener.BasePlayerListener;

import app.player.AppMode;
import app.player.MediaType;
import app.player.PlayerNotification;
import app.player.PlayerUtils;
import app.player.ProgramType;
import app.player.ShowHideAction;

import app.player.PlayerController;
import app.player.PlayerSettings;

import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.ErrorReporter;

import app.download.SeminarViewerLoader;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.allelix.app.seminar.service.PlayerNotificationClearService;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allelix.app.activities.VideoViewerActivity;
import com.allelix.app.seminar.model.ActionSignalR;
import com.allelix.app.seminar.model.Captions;
import com.allelix.app.seminar.model.LastMediaClip;
import com.allelix.app.seminar.model.Media;
import com.allelix.app.seminar.model.MediaClip;
import com.allelix.app.seminar.model.PresenterStatus;
import com.allelix.app.seminar.model.Seminar;
import com.allelix.app.seminar.model.VideoQuality;
import com.allelix.app.seminar.util.PlayerNotificationModel;
import com.allelix.app.seminar.viewer.VideoDetails;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listener that is handed to the PlayerController in initPlayer. The overridden hooks are
 * onResume, onPlaybackEnded, onTimelineUpdate and onTimelineSeek.
 */
public final class SeminarPlayer extends BasePlayerListener {

    /**
     * Read by every decision here: clip list, live and replay flags, relative times and the
     * LastMediaClip progress record, which this class also writes.
     */
    private Seminar seminar;
    /**
     * Null whenever activity is null, so every use is null-checked.
     */
    private PlayerController player;
    /**
     * Clip the player was last told to play. Null means a non-clip source (test video, pre-roll,
     * post-roll, a single offline file) or nothing yet. It is compared with equals when deciding
     * whether a new clip must be loaded.
     */
    private MediaClip currentClip;
    private VideoViewerActivity activity;
    /**
     * Created only by the first onEnterBackground with background play allowed.
     * refreshNotification does nothing while it is null.
     */
    private PlayerNotification notificationController;
    /**
     * Built lazily by updateNotification and reused for every refresh.
     */
    private PlayerNotificationModel notificationModel;
    /**
     * Registered with the activity in the constructor and unregistered in release.
     */
    private BroadcastReceiver notificationReceiver;
    /**
     * Last on/off-air status applied by updatePresenterStatus, so a repeated check with an
     * unchanged status does not clear the clip again. stopPlayback resets it for live seminars.
     */
    private PresenterStatus currentPresenterStatus;
    /**
     * Set from onEnterBackground (with background play) until onLeaveBackground or release.
     * onTimelineUpdate refreshes the notification only while it is true.
     */
    private boolean inBackground;
    /**
     * Quality index seen as selected before the last selectQuality call, and restored by
     * onLeaveBackground. It can be -1 when no quality was marked selected.
     */
    private Integer selectedQualityIndex;
    /**
     * Keeps updateArchiveCountdown from recreating the activity more than once per instance.
     */
    private boolean archiveRecreated;
    private String logTag;
    /**
     * Current reconnect countdown. It is disposed before a new one starts, when the timeline
     * stops, and on release.
     */
    private io.reactivex.rxjava3.disposables.Disposable subscription;

    /**
     * Order matters here. seminar and activity must be set before initPlayer, because
     * createPlayerSettings reads the seminar and PlayerController needs the activity. A null
     * activity leaves player null and registers no receiver.
     */
    public SeminarPlayer(Seminar mSeminar, VideoViewerActivity mActivity) {
        Intrinsics.checkNotNullParameter(mSeminar, "mSeminar");
        this.seminar = mSeminar;
        this.activity = mActivity;
        this.selectedQualityIndex = 0;
        this.logTag = SeminarPlayer.class.getSimpleName();
        this.initPlayer();
        this.registerReceiver();
    }

    private void finishReplay() {
        // Only replays are handled; for any other seminar the call does nothing.
        if (!Intrinsics.areEqual(this.seminar.getReplay(), true)) return;
        if (this.currentClip != null) {
            List<MediaClip> clips = this.seminar.getMediaClips();
            // A null clip list also enters this branch. Only an empty list skips it and falls
            // through to the restart from 0 at the end.
            if (clips == null || clips.size() != 0) {
                int rel = this.seminar.getOriginalRelativeTime();
                Integer minTrig = this.seminar.getMinimumTriggerTime();
                int minSeconds = minTrig != null ? minTrig : 0;
                // Past the minimum trigger time (null counts as 0), clips run in sequence; before
                // it, the current clip starts over below. Example: clips A and B, currentClip A,
                // relative time 120, minimum trigger 60, so B plays next.
                if (rel > minSeconds) {
                    List<MediaClip> list = this.seminar.getMediaClips();
                    int index = list != null ? list.indexOf(this.currentClip) : -1;
                    // The index + 1 bound sends the last clip in the list to the stop branch
                    // instead of a successor.
                    if (index > -1 && index + 1 < (this.seminar.getMediaClips() != null ? this.seminar.getMediaClips().size() : null)) {
                        this.playClip(this.seminar.getMediaClips().get(index + 1), null);
                        return;
                    } else {
                        // The last clip has finished. Playback stops but keeps its state, and
                        // restartIfReplayEnded may then recreate the activity.
                        PlayerController playerController = this.player;
                        if (playerController != null) {
                            playerController.stopPlaybackKeepState();
                        }
                        PlaybackTracker timerController = this.activity != null ? this.activity.getTimerController() : null;
                        if (timerController != null) {
                            timerController.track();
                        }
                        this.restartIfReplayEnded();
                        return;
                    }
                }
                // Before the minimum trigger time, the current clip restarts from player position
                // 0 and resumes.
                PlayerController playerController = this.player;
                if (playerController != null) {
                    playerController.seekTo(0L);
                }
                PlayerController playerController1 = this.player;
                if (playerController1 != null) {
                    playerController1.resumePlayback();
                }
                PlaybackTracker timerController = this.activity != null ? this.activity.getTimerController() : null;
                if (timerController != null) {
                    timerController.track();
                }
                return;
            }
        }
        // With no current clip, or an empty list, whatever source is loaded restarts from 0.
        PlayerController playerController = this.player;
        if (playerController != null) {
            playerController.seekTo(0L);
        }
        PlayerController playerController2 = this.player;
        if (playerController2 != null) {
            playerController2.resumePlayback();
        }
    }

    private void initPlayer() {
        // The player exists only when an activity is present. Offline mode with one file's URI (the
        // materials screen) plays that file; every other mode, a whole download too (its clips'
        // sources are the stored files), goes through prepareOnDemand, which returns early for live.
        this.player = this.activity != null ? new PlayerController(this.activity, this.createPlayerSettings(), this) : null;
        // The activity null check inside the areEqual argument makes the condition false without
        // an activity, so getOfflineVideoUri is only reached on a non-null activity.
        if (Intrinsics.areEqual(this.activity != null ? this.activity.getFromSource() : null, AppMode.OFFLINE.toString()) && this.activity.getOfflineVideoUri() != null) {
            this.loadOfflineVideo();
        } else {
            this.prepareOnDemand();
        }
    }

    /**
     * absoluteTime is a position inside mediaClip's own media, as computed in seekTo. The method
     * returns true unless skipping ahead is restricted. Here a null restriction flag counts as
     * restricted, whereas createPlayerSettings enables seeking for null.
     */
    private boolean canSkipTo(int absoluteTime, MediaClip mediaClip) {
        if (Intrinsics.areEqual(this.seminar.getDisAllowSkippingAheadInVideo(), false)) {
            return true;
        }
        Integer productTypeId = this.seminar.getProductTypeId();
        // The limit applies only to on-demand products outside offline mode with a known clip.
        // Everything else may skip freely.
        if (productTypeId != null && productTypeId == MediaType.ON_DEMAND.getValue() && mediaClip != null && !Intrinsics.areEqual(this.activity != null ? this.activity.getFromSource() : null, AppMode.OFFLINE.toString())) {
            // Converted to the timeline with unsynced trigger times. Example: in-clip 70 with
            // inPoint 10 and trigger 600 gives 660. That is allowed only when maxProductTime is at
            // least 660.
            int current = this.computeAbsolutePosition(mediaClip, absoluteTime, false);
            if (current < 0) return true;
            LastMediaClip last = this.seminar.getLastMediaClip();
            // With no LastMediaClip or a null maxProductTime the limit is 0, so only timeline
            // positions up to 0 pass.
            int max = 0;
            if (last != null) {
                Integer productTime = last.getMaxProductTime();
                if (productTime != null) {
                    max = productTime;
                }
            }
            // Skipping ahead is limited to the furthest point already watched.
            return current <= max;
        }
        return true;
    }

    /**
     * True only before any clip has played, with a pre-roll source that passes the StringsKt.s check and
     * the original relative time between -1800 and the minimum trigger time (null counts as 0).
     */
    private boolean shouldPlayPreRoll() {
        // A null or false replay flag never plays a pre-roll.
        if (!Intrinsics.areEqual(this.seminar.getReplay(), true)) {
            return false;
        }
        if (this.currentClip != null) {
            return false;
        }
        String preRollUri = this.seminar.getPreRollVideoSource();
        if (preRollUri == null) {
            return false;
        }
        Boolean isEmpty = StringsKt.isBlank(preRollUri);
        Intrinsics.checkNotNull(isEmpty);
        // A source made only of whitespace counts as absent.
        if (isEmpty) {
            return false;
        }
        // Example: relative time -600 with minimum trigger 30 lies between the bounds and plays
        // the pre-roll; -2000 and 45 lie outside.
        int rel = this.seminar.getOriginalRelativeTime();
        int min = -1800;
        Integer minimumTriggerTime = this.seminar.getMinimumTriggerTime();
        int max = minimumTriggerTime != null ? minimumTriggerTime : 0;
        return PlayerUtils.isInRangeExclusive(rel, min, max);
    }

    /**
     * Same checks as shouldPlayPreRoll, with two differences: a current clip does not matter, and
     * the upper bound is 0 instead of the minimum trigger time. checkMediaState uses it to show
     * the "Program begins in" countdown and to hide the countdown layout outside this window.
     */
    private boolean isPreRollWindow() {
        String preRollUri;
        if (!Intrinsics.areEqual(this.seminar.getReplay(), true)) return false;
        if (this.seminar.getPreRollVideoSource() == null) return false;
        preRollUri = this.seminar.getPreRollVideoSource();
        if (preRollUri == null) return false;
        Boolean isEmpty = StringsKt.isBlank(preRollUri);
        Intrinsics.checkNotNull(isEmpty);
        if (isEmpty) return false;
        int rel = this.seminar.getOriginalRelativeTime();
        int min = -1800;
        int max = 0;
        return PlayerUtils.isInRangeExclusive(rel, min, max);
    }

    /**
     * Returns whether checkMediaState may go on. Non-live seminars always return true. It picks
     * the latest on/off-air status already due at the delayed relative time; statuses with a null
     * trigger time or another entity type are ignored.
     */
    private boolean updatePresenterStatus() {
        if (!Intrinsics.areEqual(this.seminar.getLive(), true)) {
            return true;
        }
        List<PresenterStatus> presenterStatuses = this.seminar.getPresenterStatusList();
        List<PresenterStatus> presenterStatus = null;
        if (presenterStatuses != null) {
            Collection buffer = new ArrayList();
            for (PresenterStatus li : presenterStatuses) {
                if (li.getTriggerTime() != null && li.getTriggerTime() <= this.seminar.getRelativeTimeWithDelay()) {
                    // A status with no entity type is treated as an on/off-air status.
                    if (li.getEntityType() == null) {
                        buffer.add(li);
                        continue;
                    }
                    if (Intrinsics.areEqual(li.getEntityType(), ShowHideAction.AIR_ON_OFF.getValue())) {
                        buffer.add(li);
                    }
                }
            }
            presenterStatus = (List<PresenterStatus>) buffer;
        }
        Collection presentItemsBuffer = presenterStatus;
        if (presentItemsBuffer != null) {
            // Sorted latest trigger first. Example: statuses due at 100 (off) and 250 (on) at time
            // 300 yield the 250 one, so playback continues.
            List<PresenterStatus> firstStatus = kotlin.collections.CollectionsKt.sortedWith(presentItemsBuffer, new PresenterStatusTriggerComparator());
            if (firstStatus != null) {
                PresenterStatus firstStatus2 = (PresenterStatus) kotlin.collections.CollectionsKt.firstOrNull(firstStatus);
                if (firstStatus2 != null) {
                    // Same status as the last check: its active flag is returned without calling
                    // clearCurrentClip again, so an off-air screen is not reloaded on every check.
                    if (this.currentPresenterStatus != null && Intrinsics.areEqual(this.currentPresenterStatus, firstStatus2)) {
                        Boolean isActive = this.currentPresenterStatus.isActive();
                        Intrinsics.checkNotNull(isActive);
                        return isActive.booleanValue();
                    }
                    // A changed status is stored before acting on it. Going off-air drops the clip
                    // and loads the non-clip source.
                    this.currentPresenterStatus = firstStatus2;
                    if (!firstStatus2.isActive()) {
                        this.clearCurrentClip();
                        return false;
                    }
                }
            }
        }
        // No qualifying status, or a newly stored active one, lets the caller continue.
        return true;
    }

    /**
     * buildClipDetails(null, null) chooses post-roll, pre-roll or test video, and applyDetails
     * loads it. Its source URI may be null.
     */
    private void clearCurrentClip() {
        this.currentClip = null;
        VideoDetails videoDetails = this.buildClipDetails(null, null);
        this.applyDetails(videoDetails);
    }

    /**
     * Does nothing when the clip list is null or empty. Otherwise the first clip is loaded with no
     * start position.
     */
    private void playFirstClip() {
        MediaClip mediaClip = this.seminar.getMediaClips() != null ? (MediaClip) kotlin.collections.CollectionsKt.firstOrNull(this.seminar.getMediaClips()) : null;
        if (mediaClip != null) {
            MediaClip firstMediaClip = this.seminar.getMediaClips() != null ? (MediaClip) kotlin.collections.CollectionsKt.first(this.seminar.getMediaClips()) : null;
            this.playClip(firstMediaClip, null);
        }
    }

    /**
     * Joins a clip already running on the live timeline: delayed relative time - trigger time +
     * inPoint. Example: time 130, trigger 100, inPoint 15 gives 45.
     */
    private void seekToClip(MediaClip clip) {
        int pos = this.seminar.getRelativeTimeWithDelay() - clip.getTriggerTime();
        Integer inPoint = clip.getInPoint();
        this.playClip(clip, pos + (inPoint != null ? inPoint : 0));
    }

    /**
     * Plays the single offline file from 0 and turns the timeline on. currentClip is cleared so
     * computeAbsolutePosition adds no clip offset to this file's positions.
     */
    private void loadOfflineVideo() {
        String offlineUri = this.activity != null ? this.activity.getOfflineVideoUri() : null;
        if (offlineUri == null) return;
        VideoDetails videoDetails = this.buildLiveDetails();
        this.applyDetails(videoDetails);
        PlayerController playerController = this.player;
        PlayerSettings playerSettings = playerController != null ? playerController.getPlayerOption() : null;
        if (playerSettings != null) {
            playerSettings.setShowTimeline(true);
        }
        PlayerController playerController2 = this.player;
        if (playerController2 != null) {
            playerController2.updateControlsUi();
        }
        this.currentClip = null;
    }

    /**
     * Used while the pre-roll should play. The player reloads only when the source
     * clearCurrentClip would choose differs from the loaded one, so the pre-roll is not restarted
     * on each check. The countdown text is refreshed either way.
     */
    private void reloadIfSourceChanged() {
        VideoDetails newDetails;
        String newSource = null;
        newDetails = this.buildClipDetails(null, null);
        if (newDetails != null) {
            newSource = newDetails.getSourceURI();
        }
        String currentSource = null;
        PlayerController playerController;
        if ((playerController = this.player) != null) {
            VideoDetails videoDetails = playerController.getVideoDetails();
            if (videoDetails != null) {
                currentSource = videoDetails.getSourceURI();
            }
        }
        // areEqual treats two null URIs as equal, so nothing is reloaded in that case.
        if (!Intrinsics.areEqual(currentSource, newSource)) {
            this.currentClip = null;
            this.clearCurrentClip();
        }
        this.updatePreRollCountdown();
    }

    /**
     * A null details loads nothing, but any open caption dialog or quality popup is still
     * dismissed.
     */
    private void applyDetails(VideoDetails details) {
        if (details != null) {
            PlayerController playerController = this.player;
            if (playerController != null) {
                playerController.playVideo(details);
            }
        }
        Dialog dialog = this.activity != null ? this.activity.getCaptionDialog() : null;
        if (dialog != null && dialog.isShowing()) {
            Dialog captionDialog;
            if (this.activity != null && (captionDialog = this.activity.getCaptionDialog()) != null) {
                captionDialog.dismiss();
            }
        }
        Dialog qualityDialog = this.activity != null ? this.activity.getQualityPopup() : null;
        if (qualityDialog != null) {
            if (qualityDialog.isShowing()) {
                if (this.activity != null && (qualityDialog = this.activity.getQualityPopup()) != null) {
                    qualityDialog.dismiss();
                }
            }
        }
    }

    /**
     * Adapter for the map step in startReconnectCountdown: runs DelayOffsetMapper on each tick and
     * casts the result back to Long.
     */
    private static Long invokeAsLong(kotlin.jvm.functions.Function1 mapper, Object value) {
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        Intrinsics.checkNotNullParameter(value, "p0");
        return (Long) mapper.invoke(value);
    }

    /**
     * Runs when the countdown completes. onTimelineStopped re-prepares playback and swaps the
     * reconnect overlay back for the video.
     */
    private static void resumeAfterRetry(SeminarPlayer target) {
        Intrinsics.checkNotNullParameter(target, "this$0");
        target.onTimelineStopped();
    }

    /**
     * Adapter passing each countdown value to the ReconnectTick handler.
     */
    private static void invokeAsVoid(kotlin.jvm.functions.Function1 callback, Object value) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(value);
    }

    /**
     * Fills the notification model from current state; only refreshNotification shows it. The
     * playing flag comes from the underlying player's playWhenReady and is null when there is no
     * player.
     */
    private void updateNotification() {
        if (this.notificationModel == null) {
            this.notificationModel = new PlayerNotificationModel();
        }
        PlayerNotificationModel notificationModel;
        if ((notificationModel = this.notificationModel) != null) {
            notificationModel.setTitle(this.seminar.getTitle());
        }
        PlayerNotificationModel notificationModel1;
        if ((notificationModel1 = this.notificationModel) != null) {
            notificationModel1.setImage(this.activity != null ? this.activity.getImageUrl() : null);
        }
        PlayerNotificationModel notificationModel2;
        if ((notificationModel2 = this.notificationModel) != null) {
            notificationModel2.setLiveStream(this.seminar.isLive());
        }
        PlayerNotificationModel notificationModel3;
        if ((notificationModel3 = this.notificationModel) != null) {
            PlayerController playerController = this.player;
            notificationModel3.setPlaying(playerController != null ? playerController.getPlayer() != null ? playerController.getPlayer().getPlayWhenReady() : null : null);
        }
        PlayerNotificationModel notificationModel4;
        if ((notificationModel4 = this.notificationModel) != null) {
            notificationModel4.setCurrentTime(this.seminar.getRelativeTimeSecond());
        }
        PlayerNotificationModel notificationModel5;
        if ((notificationModel5 = this.notificationModel) != null) {
            PlayerController playerController = this.player;
            PlayerSettings playerSettings = playerController != null ? playerController.getPlayerOption() : null;
            notificationModel5.setTotalTime(playerSettings != null ? playerSettings.getTotalDuration() : null);
        }
    }

    /**
     * Cancels the shown notification but keeps the controller, so a later background entry reuses
     * it. release clears the controller.
     */
    private void pauseNotification() {
        if (this.notificationController == null) {
            return;
        }
        PlayerNotification playerNotification;
        if ((playerNotification = this.notificationController) != null) {
            playerNotification.cancel();
        }
    }

    /**
     * targetSeconds is on the seminar timeline. A single offline file has no clips, so the value
     * goes straight to the player.
     */
    private void seekTo(int targetSeconds, boolean syncPlayer) {
        // A single offline file has no clip offsets, so targetSeconds is the file position.
        MediaClip clip = null;
        if (Intrinsics.areEqual(this.activity != null ? this.activity.getFromSource() : null, AppMode.OFFLINE.toString()) && this.activity.getOfflineVideoUri() != null) {
            PlayerController playerController = this.player;
            if (playerController != null) {
                playerController.seekTo((long) targetSeconds);
            }
            return;
        }
        List<MediaClip> mediaClips = this.seminar.getMediaClips();
        // With an empty list the seek goes straight to the player, since there is no clip to
        // look up.
        if (mediaClips != null && mediaClips.size() == 0) {
            PlayerController playerController = this.player;
            if (playerController != null) {
                playerController.seekTo((long) targetSeconds);
            }
            return;
        }
        // Clips that have not ended yet at the target time.
        List<MediaClip> availableClips = null;
        if (mediaClips != null) {
            availableClips = new ArrayList<>();
            for (MediaClip item : mediaClips) {
                Integer itemDuration = item.getTotalDuration();
                // A clip's end is its trigger time (synced when syncPlayer is set) plus its total
                // duration, with null as 0. Example: A at 0 lasting 600 and B at 600 lasting 300,
                // target 700. A ends at 600 and is dropped; B ends at 900 and stays.
                if (item.getTriggerTime(syncPlayer) + (itemDuration != null ? itemDuration : 0) >= targetSeconds) {
                    availableClips.add(item);
                }
            }
        }
        int count = availableClips != null ? availableClips.size() : 0;
        if (count > 0) {
            MediaClip matchedClip;
            if (availableClips != null) {
                // Picks the clip that ends first.
                Iterator<MediaClip> iterator = availableClips.iterator();
                if (iterator.hasNext()) {
                    clip = iterator.next();
                    if (iterator.hasNext()) {
                        Integer duration = clip.getTotalDuration();
                        int sum = clip.getTriggerTime(syncPlayer) + (duration != null ? duration : 0);
                        do {
                            MediaClip current = iterator.next();
                            Integer currentDuration = current.getTotalDuration();
                            int currentSum = current.getTriggerTime(syncPlayer) + (currentDuration != null ? currentDuration : 0);
                            // Strict comparison, so among clips with equal end times the earlier
                            // one in the list wins.
                            if (sum > currentSum) {
                                clip = current;
                                sum = currentSum;
                            }
                        } while (iterator.hasNext());
                    }
                }
                matchedClip = clip;
            } else {
                matchedClip = null;
            }
            int triggerOffset = matchedClip != null ? matchedClip.getTriggerTime(syncPlayer) : 0;
            // The timeline target becomes a position in the clip's media. Continuing the example
            // with B's inPoint 5: 700 - 600 + 5 = 105.
            int seekPositionInPlayer = targetSeconds - triggerOffset;
            Integer inPointClipOffset = matchedClip != null ? matchedClip.getInPoint() : null;
            int resolvedSeekPositionInPlayer = (inPointClipOffset != null ? inPointClipOffset : 0) + seekPositionInPlayer;
            if (canSkipTo(resolvedSeekPositionInPlayer, matchedClip)) {
                PlayerController playerController = this.player;
                // Converted back for the progress bar: 105 - 5 + 600 = 700.
                int seekPositionTotal = this.computeAbsolutePosition(matchedClip, resolvedSeekPositionInPlayer, true);
                if (playerController != null) {
                    playerController.setProgressValue(seekPositionTotal);
                }
                // If the same clip is already loaded, the player seeks within it; otherwise the
                // clip is loaded starting at that position.
                if (Intrinsics.areEqual(this.currentClip, matchedClip)) {
                    PlayerController playerController1 = this.player;
                    if (playerController1 != null) {
                        playerController1.seekTo((long) resolvedSeekPositionInPlayer);
                    }
                } else {
                    this.playClip(matchedClip, resolvedSeekPositionInPlayer);
                }
            } else {
                // The skip was refused. The progress bar goes back to the current clip's real
                // position, taken from the activity's current position.
                PlayerController playerController = this.player;
                if (playerController != null) {
                    int c;
                    MediaClip currentClipLocal = this.currentClip;
                    double playerPosition = this.activity != null ? this.activity.getCurrentPosition() : 0.0;
                    c = this.computeAbsolutePosition(currentClipLocal, playerPosition, true);
                    playerController.setProgressValue(c);
                }
                return;
            }
        } else {
            // No clip ends at or after the target, or the list is null. Playback starts at the
            // first clip, and LastMediaClip is reset to zero times on the first clip's id.
            this.playFirstClip();
            LastMediaClip last = new LastMediaClip();
            last.setMaxMediaClipId((this.seminar.getMediaClips() == null || kotlin.collections.CollectionsKt.first(this.seminar.getMediaClips()) == null) ? null : ((MediaClip) kotlin.collections.CollectionsKt.first(this.seminar.getMediaClips())).getMediaClipId());
            last.setMaxMediaTime(0.0d);
            last.setMaxProductTime(0);
            last.setLastMediaClipId((this.seminar.getMediaClips() == null || kotlin.collections.CollectionsKt.first(this.seminar.getMediaClips()) == null) ? null : ((MediaClip) kotlin.collections.CollectionsKt.first(this.seminar.getMediaClips())).getMediaClipId());
            last.setLastMediaTime(0.0d);
            last.setLastProductTime(0);
            this.seminar.setLastMediaClip(last);
        }
    }

    /**
     * Shows nothing until onEnterBackground has created the notification controller.
     */
    private void refreshNotification() {
        if (this.notificationController == null) return;
        this.updateNotification();
        PlayerNotificationModel notificationModel = this.notificationModel;
        if (notificationModel != null) {
            PlayerNotification controller = this.notificationController;
            if (controller != null) {
                controller.show(notificationModel);
            }
        }
    }

    /**
     * Each notification action arrives as a broadcast and is matched case-insensitively. It is
     * then turned into a click on the activity's own on-screen control, so the same handlers run
     * as for a touch.
     */
    private void registerReceiver() {
        this.notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PlayerNotification.Companion actions = PlayerNotification.Companion;
                View view;
                // Play and pause both click the same control, btnPlay.
                if (StringsKt.equals(actions.getPlayAction(), intent != null ? intent.getAction() : null, true)) {
                    VideoViewerActivity activity = SeminarPlayer.this.activity;
                    if (activity != null && (view = activity.getBtnPlay()) != null) {
                        view.performClick();
                    }
                    // The notification is shown again after each action so its playing state and
                    // time follow the player.
                    SeminarPlayer.refreshNotificationFor(SeminarPlayer.this);
                    return;
                }
                if (StringsKt.equals(actions.getPauseAction(), intent != null ? intent.getAction() : null, true)) {
                    VideoViewerActivity activity = SeminarPlayer.this.activity;
                    if (activity != null && (view = activity.getBtnPlay()) != null) {
                        view.performClick();
                    }
                    SeminarPlayer.refreshNotificationFor(SeminarPlayer.this);
                    return;
                }
                if (StringsKt.equals(actions.getRewindAction(), intent != null ? intent.getAction() : null, true)) {
                    VideoViewerActivity activity = SeminarPlayer.this.activity;
                    if (activity != null && (view = activity.getRlLeftControl()) != null) {
                        view.performClick();
                    }
                    SeminarPlayer.refreshNotificationFor(SeminarPlayer.this);
                    return;
                }
                // Forward and next both click the right-hand control.
                if (StringsKt.equals(actions.getForwardAction(), intent != null ? intent.getAction() : null, true)) {
                    VideoViewerActivity activity = SeminarPlayer.this.activity;
                    if (activity != null && (view = activity.getRlRightControl()) != null) {
                        view.performClick();
                    }
                    SeminarPlayer.refreshNotificationFor(SeminarPlayer.this);
                    return;
                }
                if (StringsKt.equals(actions.getNextAction(), intent != null ? intent.getAction() : null, true)) {
                    VideoViewerActivity activity = SeminarPlayer.this.activity;
                    if (activity != null && (view = activity.getRlRightControl()) != null) {
                        view.performClick();
                    }
                    SeminarPlayer.refreshNotificationFor(SeminarPlayer.this);
                    return;
                }
                StringsKt.equals("android.intent.action.CALL", intent != null ? intent.getAction() : null, true);
            }
        };

        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("android.intent.action.CALL");
        PlayerNotification.Companion actions = PlayerNotification.Companion;
        actionFilter.addAction(actions.getPlayAction());
        actionFilter.addAction(actions.getPauseAction());
        actionFilter.addAction(actions.getRewindAction());
        actionFilter.addAction(actions.getForwardAction());
        actionFilter.addAction(actions.getNextAction());
        // From API 33 on, the registerReceiver overload with a flags argument is used; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            if (this.activity != null) {
                this.activity.registerReceiver(this.notificationReceiver, actionFilter, 2);
            }
        } else if (this.activity != null) {
            this.activity.registerReceiver(this.notificationReceiver, actionFilter);
        }
    }

    /**
     * Details for the activity's offline file URI, starting at 0; the URI is null without an
     * activity.
     */
    private VideoDetails buildLiveDetails() {
        VideoDetails details = new VideoDetails();
        details.setSourceURI(this.activity != null ? this.activity.getOfflineVideoUri() : null);
        details.setCurrentTime(0);
        return details;
    }

    /**
     * Returns null only for a clip whose media has a null source; playClip then leaves currentClip
     * unchanged. A null clip, or a clip without media, takes the non-clip branch.
     */
    private VideoDetails buildClipDetails(MediaClip clip, Integer startAt) {
        VideoDetails details = new VideoDetails();
        if ((clip != null ? clip.getMedia() : null) != null) {
            Media media = clip.getMedia();
            if ((media != null ? media.getSource() : null) == null) {
                return null;
            }
            // A single offline file plays instead of the clip's own source (a whole download's
            // clip sources are already the stored files).
            if (Intrinsics.areEqual(this.activity != null ? this.activity.getFromSource() : null, AppMode.OFFLINE.toString()) && this.activity.getOfflineVideoUri() != null) {
                details.setSourceURI(this.activity != null ? this.activity.getOfflineVideoUri() : null);
            } else {
                media = clip.getMedia();
                details.setSourceURI(media != null ? media.getSource() : null);
            }
            media = clip.getMedia();
            List<Captions> captionList = media != null ? media.getCaptionList() : null;
            if (captionList != null && !captionList.isEmpty()) {
                media = clip.getMedia();
                Integer selectedIndex;
                List<Captions> captionsForIndex;
                if (media != null && (captionsForIndex = media.getCaptionList()) != null) {
                    // Index of the first selected caption, or -1 when none is selected. Example:
                    // [en, fr selected, de] gives 1.
                    int index = 0;
                    selectedIndex = -1;
                    for (Captions item : captionsForIndex) {
                        if (item.isSelected()) {
                            selectedIndex = index;
                            break;
                        }
                        index++;
                    }
                } else {
                    selectedIndex = null;
                }

                // Falls back to the first caption track when none is selected.
                if (selectedIndex != null && selectedIndex == -1) {
                    selectedIndex = 0;
                }
                int captionIndex = selectedIndex != null ? selectedIndex : 0;
                media = clip.getMedia();
                List<Captions> captions = media != null ? media.getCaptionList() : null;
                // Exactly one caption ends up selected: all are cleared, then the chosen index is
                // set. When none was selected, this makes the first track the stored selection.
                if (captions != null) {
                    for (Captions el : captions) {
                        el.setSelected(false);
                    }
                }
                media = clip.getMedia();
                List<Captions> selectable = media != null ? media.getCaptionList() : null;
                Captions captions1 = selectable != null ? selectable.get(captionIndex) : null;
                if (captions1 != null) {
                    captions1.setSelected(true);
                }

                media = clip.getMedia();
                List<Captions> sourceList = media != null ? media.getCaptionList() : null;
                Captions sourceCaption = sourceList != null ? sourceList.get(captionIndex) : null;
                String uri = null;
                if (sourceCaption != null) {
                    uri = sourceCaption.getSrc();
                }
                details.setCaptionURI(uri);

                media = clip.getMedia();
                List<Captions> titleList = media != null ? media.getCaptionList() : null;
                Captions titleCaption = titleList != null ? titleList.get(captionIndex) : null;
                String title = null;
                if (titleCaption != null) {
                    title = titleCaption.getLabel();
                }
                details.setCaptionTitle(title);
            }

            // In and out points bound the clip within its media. startAt is null when called from
            // playFirstClip or advanceToNextClip.
            details.setInTime(clip.getInPoint());
            details.setOutTime(clip.getOutPoint());
            details.setCurrentTime(startAt);
        } else {
            // Source priority: post-roll when triggered and its source passes the StringsKt.s check,
            // otherwise pre-roll when shouldPlayPreRoll holds, otherwise the test video.
            String source = this.seminar.getTestVideoSource();
            boolean postRollChosen = false;
            if (this.seminar.getTriggerPostRoll() && this.seminar.getPostRollVideoSource() != null) {
                String postRollUrl = this.seminar.getPostRollVideoSource();
                // A blank post-roll source is skipped, and the pre-roll or test video is used
                // instead.
                Boolean isEmpty = postRollUrl != null ? StringsKt.isBlank(postRollUrl) : null;
                Intrinsics.checkNotNull(isEmpty);
                if (!isEmpty) {
                    source = this.seminar.getPostRollVideoSource();
                    postRollChosen = true;
                }
            }
            if (!postRollChosen && this.shouldPlayPreRoll()) {
                source = this.seminar.getPreRollVideoSource();
            }
            details.setSourceURI(source);
        }
        // On live seminars, any replay button still showing is hidden whenever details are built.
        if (this.seminar.isLive()) {
            PlayerController playerController = this.player;
            PlayerSettings playerSettings = playerController != null ? playerController.getPlayerOption() : null;
            if (playerSettings != null && playerSettings.isShowReplay()) {
                PlayerController playerController1 = this.player;
                PlayerSettings playerSettings1 = playerController1 != null ? playerController1.getPlayerOption() : null;
                if (playerSettings1 != null) {
                    playerSettings1.setShowReplay(false);
                }
                PlayerController playerController2 = this.player;
                if (playerController2 != null) {
                    playerController2.updateControlsUi();
                }
            }
        }
        return details;
    }

    /**
     * Remembers the currently selected index in selectedQualityIndex before switching, and that
     * value is what onLeaveBackground restores. The field is overwritten on every call, including
     * calls that change nothing. An out-of-range qualityIndex changes nothing; any other
     * exception is caught and printed.
     */
    private void selectQuality(int qualityIndex) {
        try {
            List<VideoQuality> qualities = this.activity != null ? this.activity.getVideoQualities() : null;
            if (qualities != null && !qualities.isEmpty()) {
                Integer selectedIndex;
                List<VideoQuality> currentQualities = this.activity != null ? this.activity.getVideoQualities() : null;
                if (currentQualities != null) {
                    int index = 0;
                    // When no quality is marked selected, -1 ends up in selectedQualityIndex. The
                    // later getOrNull(-1) returns null, so no entry is deselected.
                    selectedIndex = -1;
                    for (VideoQuality item : currentQualities) {
                        if (Intrinsics.areEqual(item.isSelected(), true)) {
                            selectedIndex = index;
                            break;
                        }
                        index++;
                    }
                } else {
                    selectedIndex = 0;
                }

                this.selectedQualityIndex = selectedIndex;
                if (selectedIndex == qualityIndex) {
                    return;
                }
                if (qualityIndex < 0 || qualityIndex >= qualities.size()) {
                    return;
                }

                List<VideoQuality> previousQualities = this.activity != null ? this.activity.getVideoQualities() : null;
                // Deselects the entry recorded just above, before the new index is marked.
                VideoQuality previous = previousQualities != null
                        ? (VideoQuality) kotlin.collections.CollectionsKt.getOrNull(previousQualities, this.selectedQualityIndex != null ? this.selectedQualityIndex : 0)
                        : null;
                if (previous != null) {
                    previous.setSelected(false);
                }

                List<VideoQuality> nextQualities = this.activity != null ? this.activity.getVideoQualities() : null;
                VideoQuality videoQuality = nextQualities != null ? nextQualities.get(qualityIndex) : null;
                if (videoQuality != null) {
                    videoQuality.setSelected(true);
                }

                List<VideoQuality> chosenQualities = this.activity != null ? this.activity.getVideoQualities() : null;
                if (chosenQualities != null) {
                    VideoQuality quality = chosenQualities.get(qualityIndex);
                    if (quality != null) {
                        // The switch goes through the controller the activity reports, reached via
                        // its player field.
                        SeminarPlayer seminarPlayer = this.activity != null ? this.activity.getPlayerController() : null;
                        if (seminarPlayer != null && seminarPlayer.player != null) {
                            seminarPlayer.player.selectQuality(quality);
                        }
                        DialogUtils.logError("player-->qualities-->" + quality + " pos-->" + qualityIndex);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recreates the activity once a replay has run to or past the presenter duration, unless a
     * post-roll or archive takes over. Example: duration 3600 and relative time 3605 recreate. A
     * time of 0 or below never does.
     */
    private void restartIfReplayEnded() {
        if (Intrinsics.areEqual(this.seminar.getReplay(), true) && this.seminar.getOriginalRelativeTime() > 0 && this.seminar.getOriginalRelativeTime() >= this.seminar.getPresenterDuration()) {
            if (!this.seminar.getTriggerPostRoll() && !this.seminar.getArchive()) {
                if (this.activity != null) {
                    this.activity.recreate();
                }
            }
        }
    }

    /**
     * Static entry point used by the receiver's anonymous class.
     */
    public static void refreshNotificationFor(SeminarPlayer target) {
        target.refreshNotification();
    }

    /**
     * Converts a position inside a clip's media to the seminar timeline: position truncated to
     * int, minus inPoint, plus trigger time. Example: 105.8 with inPoint 5 and trigger 600 gives
     * 700. With a null clip the position passes through unchanged.
     */
    private int computeAbsolutePosition(MediaClip clip, double position, boolean syncPlayer) {
        int timeValueAsInt = (int) position;

        int triggerTime = clip != null ? clip.getTriggerTime(syncPlayer) : 0;
        Integer inPoint = clip != null ? clip.getInPoint() : null;
        int inPointValue = inPoint != null ? inPoint : 0;
        return timeValueAsInt - inPointValue + triggerTime;
    }

    /**
     * Replay only. remaining is the archive relative time (null as 0) minus the relative time in
     * seconds. Example: 3900 and 3600 give 300, shown as "Archive available in" when the countdown
     * flag is on.
     */
    private void updateArchiveCountdown() {
        int remaining;

        if (Intrinsics.areEqual(seminar.getReplay(), true)) {
            Integer archiveElapsedTime = (int) (seminar.getArchiveRelativeTime() != null ? seminar.getArchiveRelativeTime() : 0L);
            remaining = archiveElapsedTime - seminar.getRelativeTimeSecond();
            if (seminar.getShowArchiveCountDown()) {
                if (remaining >= 0) {
                    View archiveCountDownLayout = activity != null ? activity.getCountdownLayout() : null;
                    if (archiveCountDownLayout != null) {
                        archiveCountDownLayout.setVisibility(View.VISIBLE);
                    }
                    TextView archiveText = activity != null ? activity.getCountdownText() : null;
                    if (archiveText != null) {
                        archiveText.setText("Archive available in " + PlayerUtils.formatDuration(remaining));
                    }
                }
            }
            // Recreates once when the archive becomes available.
            if (remaining >= -5 && remaining <= 0 && !this.archiveRecreated) {
                this.archiveRecreated = true;
                DialogUtils.logError("displayArchiveTimer recreate");
                Activity activity2 = this.activity;
                if (activity2 != null) {
                    activity2.recreate();
                }
            }
        }
    }

    /**
     * Shows "Program begins in" with the absolute relative time, so -95 displays as 95 formatted.
     * This runs only when the pre-roll countdown flag is set. The layout is never hidden here;
     * checkMediaState does that.
     */
    private void updatePreRollCountdown() {
        int remaining;
        if (seminar.getShowPreRollCountDown()) {
            remaining = Math.abs(seminar.getRelativeTimeSecond());

            View preRollCountDownLayout = activity != null ? activity.getCountdownLayout() : null;
            if (preRollCountDownLayout != null) {
                preRollCountDownLayout.setVisibility(View.VISIBLE);
            }

            TextView preRollText = activity != null ? activity.getCountdownText() : null;
            if (preRollText != null) {
                preRollText.setText("Program begins in " + PlayerUtils.formatShortDuration(remaining));
            }
        }
    }

    /**
     * Duration of the stored offline file in whole seconds, read from its metadata: 125900 ms
     * gives 125. A missing file returns 0.
     */
    private int getOfflineDuration() {
        try {
            int durationSeconds = 0;
            if (activity != null && (activity != null ? activity.getOfflineVideoUri() : null) != null) {
                File file = AppUtils.getContentFile(activity, activity.getOfflineVideoUri(), seminar.getProgramRegistrantId());
                if (!file.exists()) return 0;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(activity, Uri.fromFile(file));
                    String durationRaw = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    int totalMs = 0;
                    if (durationRaw != null) {
                        totalMs = Integer.parseInt(durationRaw);
                    }
                    durationSeconds = totalMs / 1000;
                } catch (RuntimeException e) {
                    ErrorReporter.companion.logErrorAction(activity, "getOfflineVideoDuration", e.toString());
                }
                retriever.release();
            }
            return durationSeconds;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Live settings only switch on the controller and live mode. On-demand settings also enable
     * replay, timeline and settings, and carry the total duration.
     */
    private PlayerSettings createPlayerSettings() {
        PlayerSettings settings = new PlayerSettings();

        settings.setShowController(true);

        if (seminar.isLive()) {
            settings.setLive(true);
        } else {

            Boolean allow = seminar.getDisAllowSkippingAheadInVideo();
            kotlin.Unit unit;
            if (allow != null) {
                settings.setSeekEnabled(!allow);
                unit = kotlin.Unit.INSTANCE;
            } else {
                unit = null;
            }
            // A null restriction flag leaves unit null, which enables seeking. Otherwise seeking
            // is the negation of the flag.
            if (unit == null) {
                settings.setSeekEnabled(true);
            }
            settings.setShowReplay(true);
            settings.setShowTimeline(true);
            settings.setShowSettings(true);
            settings.setTotalDuration(getTotalDuration());
        }
        return settings;
    }

    /**
     * Sums clip durations with null as 0: 600, null and 300 give 900. A single offline file's
     * duration is read from the file instead.
     */
    private int getTotalDuration() {
        if (Intrinsics.areEqual(activity != null ? activity.getFromSource() : null, AppMode.OFFLINE.toString()) && activity.getOfflineVideoUri() != null) {
            return getOfflineDuration();
        }
        List<MediaClip> clips = this.seminar.getMediaClips();
        int total = 0;
        if (clips != null) {
            for (MediaClip mediaClip : clips) {
                Integer duration = mediaClip.getTotalDuration();
                total = total + (duration != null ? duration : 0);
            }
        }
        return total;
    }

    /**
     * Live seminars return at once. An empty clip list hides the timeline and loads nothing.
     * Products that are neither on-demand nor archived start at the first clip. Others resume from
     * LastMediaClip, or start fresh with a zeroed record. onTimelineStopped also calls this.
     */
    private void prepareOnDemand() {
        if (this.seminar.isLive()) return;
        if (this.seminar.getMediaClips() != null && this.seminar.getMediaClips().size() == 0) {
            PlayerController playerController = this.player;
            PlayerSettings playerSettings = playerController != null ? playerController.getPlayerOption() : null;
            if (playerSettings != null) {
                playerSettings.setShowTimeline(false);
            }

            PlayerController playerController1 = this.player;
            if (playerController1 != null) {
                playerController1.updateControlsUi();
                return;
            }
            return;
        }
        Integer productTypeId = this.seminar.getProductTypeId();
        if ((productTypeId == null || productTypeId != MediaType.ON_DEMAND.getValue()) && !this.seminar.getArchive()) {
            this.playFirstClip();
        } else {
            DialogUtils.logError("last Media Clip " + this.seminar.getLastMediaClip());
            if (this.seminar.getLastMediaClip() != null) {
                // Resumes from the last watched position.
                LastMediaClip lastMediaClip = this.seminar.getLastMediaClip();
                int lastProductPosition = 0;
                if (lastMediaClip != null) {
                    Integer lastProductTime = lastMediaClip.getLastProductTime();
                    if (lastProductTime != null) {
                        lastProductPosition = lastProductTime;
                    }
                }
                // The stored timeline position is matched against unsynced trigger times.
                this.seekTo(lastProductPosition, false);

            } else {
                this.playFirstClip();
                LastMediaClip last = new LastMediaClip();
                last.setMaxMediaClipId((this.seminar.getMediaClips() == null || kotlin.collections.CollectionsKt.first(this.seminar.getMediaClips()) == null) ? null : ((MediaClip) kotlin.collections.CollectionsKt.first(this.seminar.getMediaClips())).getMediaClipId());
                last.setMaxMediaTime(0.0d);
                last.setMaxProductTime(0);
                last.setLastMediaClipId((this.seminar.getMediaClips() == null || kotlin.collections.CollectionsKt.first(this.seminar.getMediaClips()) == null) ? null : ((MediaClip) kotlin.collections.CollectionsKt.first(this.seminar.getMediaClips())).getMediaClipId());
                last.setLastMediaTime(0.0d);
                last.setLastProductTime(0);
                this.seminar.setLastMediaClip(last);
            }
        }
    }

    /**
     * Timer tracking runs before the details are built, even when they turn out null and nothing
     * loads. currentClip changes only once details exist.
     */
    private void playClip(MediaClip clip, Integer startAt) {
        PlaybackTracker timerController = this.activity != null ? this.activity.getTimerController() : null;

        if (timerController != null) {
            timerController.track();
        }

        VideoDetails videoDetails = this.buildClipDetails(clip, startAt);
        if (videoDetails == null) {
            return;
        }
        this.currentClip = clip;
        this.applyDetails(videoDetails);
    }

    /**
     * Non-live, non-replay end of a clip: the next clip in list order plays.
     */
    private void advanceToNextClip() {
        if (this.seminar.isLive()) return;

        if ((this.seminar.getMediaClips() != null ? this.seminar.getMediaClips().size() : 0) > 0) {
            if (this.currentClip == null) {
                this.playFirstClip();
            } else {
                List<MediaClip> clips = this.seminar.getMediaClips();
                int index = clips != null ? clips.indexOf(this.currentClip) : -1;
                // indexOf uses equals. A clip no longer in the list gives -1 and falls through to
                // the first clip.
                if (index > -1 && index + 1 < (this.seminar.getMediaClips() != null ? this.seminar.getMediaClips().size() : null)) {
                    this.playClip(this.seminar.getMediaClips().get(index + 1), null);
                    return;
                }
                // After the last clip, playback wraps to the first. On-demand products then show
                // the replay button, sync the position and reset progress to 0.
                this.playFirstClip();

                Integer productTypeId = this.seminar.getProductTypeId();
                int onDemandType = MediaType.ON_DEMAND.getValue();

                if (productTypeId != null && productTypeId == onDemandType) {
                    PlayerController playerController = this.player;
                    PlayerSettings settings = playerController != null
                            ? playerController.getPlayerOption()
                            : null;
                    if (settings != null) {
                        settings.setShowReplay(true);
                    }
                    PlayerController playerControllerUpdate = this.player;
                    if (playerControllerUpdate != null) {
                        playerControllerUpdate.updateControlsUi();
                    }
                    PlayerController playerControllerSync = this.player;
                    if (playerControllerSync != null) {
                        playerControllerSync.syncPlaybackPosition();
                    }
                    PlayerController playerControllerReset = this.player;
                    if (playerControllerReset != null) {
                        playerControllerReset.setProgressValue(0);
                    }
                }

            }
        } else {
            // With no clips, the loaded source loops from 0.
            PlayerController playerController = this.player;
            if (playerController != null) {
                playerController.seekTo(0L);
            }
            PlayerController playerController2 = this.player;
            if (playerController2 != null) {
                playerController2.resumePlayback();
            }
        }
    }

    /**
     * Live end of media, chosen by the current clip's content type with exact, case-sensitive
     * matching. Creative loops from its inPoint. Program seeks to its inPoint and shows the replay
     * button without resuming. Anything else, including no clip, restarts from 0 and resumes.
     */
    private void finishLive() {
        if (!Intrinsics.areEqual(seminar.getLive(), true)) {
            return;
        }

        MediaClip mediaClip = this.currentClip;
        boolean isProgram = false;
        if (StringsKt.equals(mediaClip != null ? mediaClip.getMedia() != null ? mediaClip.getMedia().getContentType() : null : null, ProgramType.CREATIVE.getValue(), false)) {
            if (this.player != null) {
                PlayerController playerController = this.player;
                Integer inPoint = currentClip != null ? currentClip.getInPoint() : null;
                long time = inPoint != null ? inPoint : 0L;
                playerController.seekTo(time);
            }
            PlayerController playerController = this.player;
            if (playerController != null) {
                playerController.resumePlayback();
            }
        } else {
            MediaClip mediaClip1 = this.currentClip;
            isProgram = StringsKt.equals(mediaClip1 != null ? mediaClip1.getMedia() != null ? mediaClip1.getMedia().getContentType() : null : null, ProgramType.PROGRAM.getValue(), false);
            if (isProgram) {
                PlayerController playerController = this.player;
                if (playerController != null) {
                    Integer inPoint = this.currentClip != null ? this.currentClip.getInPoint() : null;
                    playerController.seekTo(inPoint != null ? inPoint : 0L);

                }
                PlayerController playerController2 = this.player;
                PlayerSettings playerSettings = playerController2 != null ? playerController2.getPlayerOption() : null;
                if (playerSettings != null) {
                    playerSettings.setShowReplay(true);

                }

                PlayerController playerController3 = this.player;

                if (playerController3 != null) {
                    playerController3.updateControlsUi();
                }

                if (player != null) {
                    player.syncPlaybackPosition();
                }
            } else {
                PlayerController playerController5 = this.player;
                if (playerController5 != null) {
                    playerController5.seekTo(0L);

                }
                PlayerController playerController6 = this.player;
                if (playerController6 != null) {
                    playerController6.resumePlayback();
                }
            }
        }

        // Tracking runs for every live ending, whichever branch ran.
        PlaybackTracker timerController = this.activity != null ? this.activity.getTimerController() : null;
        if (timerController != null) {
            timerController.track();
        }
    }

    /**
     * Adds a clip announced by a SignalR message. Null or data rejected by StringsKt.s is ignored. Parse
     * errors, including the checked JSONException, are rethrown unchecked.
     */
    public void onSignalRMessage(ActionSignalR signalR) {
        try {
            Intrinsics.checkNotNullParameter(signalR, "signalR");
            if (signalR.getData() == null) return;
            String raw = signalR.getData();
            Boolean isEmpty = raw != null ? StringsKt.isBlank(raw) : null;
            Intrinsics.checkNotNull(isEmpty);
            if (isEmpty) return;

            JSONObject data = new JSONObject(signalR.getData());
            Media media = new Media();
            // Missing keys, or values of another JSON type, become null, and triggerTime falls
            // back to 0. Example: a triggerTime sent as the string "30" is not an Integer and
            // yields 0.
            media.setSource(PlayerUtils.getJsonString(data, "source"));
            Object name = data.opt("name");
            media.setName(name instanceof String ? (String) name : null);
            Object contentType = data.opt("contentType");
            media.setContentType(contentType instanceof String ? (String) contentType : null);
            MediaClip mediaClip = new MediaClip();
            Object mediaClipId = data.opt("mediaClipId");
            mediaClip.setMediaClipId(mediaClipId instanceof Integer ? (Integer) mediaClipId : null);
            Object mediaId = data.opt("mediaId");
            mediaClip.setMediaId(mediaId instanceof Integer ? (Integer) mediaId : null);
            Object triggerTimeValue = data.opt("triggerTime");
            Integer triggerTime = triggerTimeValue instanceof Integer ? (Integer) triggerTimeValue : null;
            mediaClip.setTriggerTime(triggerTime != null ? triggerTime : 0);
            Object inPoint = data.opt("inPoint");
            mediaClip.setInPoint(inPoint instanceof Integer ? (Integer) inPoint : null);
            Object outPoint = data.opt("outPoint");
            mediaClip.setOutPoint(outPoint instanceof Integer ? (Integer) outPoint : null);
            mediaClip.setMedia(media);
            Object label = data.opt("label");
            mediaClip.setSegmentLabel(label instanceof String ? (String) label : null);

            List<MediaClip> filteredClips = null;
            List<MediaClip> clips = this.seminar.getMediaClips();
            if (clips != null) {
                filteredClips = new ArrayList<>();
                for (MediaClip clip : clips) {
                    // areEqual matches two null ids, so a clip without an id is not added while
                    // another id-less clip is in the list.
                    if (Intrinsics.areEqual(clip.getMediaClipId(), mediaClip.getMediaClipId())) {
                        filteredClips.add(clip);
                    }
                }
            }

            // Only clips that are not known yet are added.
            if (filteredClips == null || filteredClips.isEmpty()) {
                // New clips go to the end of the list. checkMediaState sorts by trigger time
                // itself, so the order does not matter there. With a null list the clip is
                // dropped.
                List<MediaClip> mClips = this.seminar.getMediaClips();
                if (mClips != null) {
                    mClips.add(mediaClip);
                }

                DialogUtils.logError(this.logTag + "Size->>" + ((this.seminar.getMediaClips() != null) ? this.seminar.getMediaClips().size() : 0));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Without background play, the video just pauses. Otherwise quality index 1 is selected, and
     * selectQuality keeps the previous index for onLeaveBackground. The notification controller
     * and its clear service are created once, and the notification is shown.
     */
    public void onEnterBackground() {
        if (!this.seminar.getPlayInBackground()) {
            this.pauseVideo();
            return;
        }

        selectQuality(1);

        if (this.notificationController == null) {
            VideoViewerActivity videoViewerActivity = this.activity;
            this.notificationController = videoViewerActivity != null ? new PlayerNotification(videoViewerActivity) : null;
            // the service takes the notification away when the task is swiped out of recents
            if (videoViewerActivity != null) videoViewerActivity.startService(new Intent(videoViewerActivity, PlayerNotificationClearService.class));
        }

        this.inBackground = true;
        this.refreshNotification();
    }

    /**
     * Restores the quality saved by selectQuality and cancels the notification. Without background
     * play, stopPlayback restarts live playback or reapplies on-demand settings.
     */
    public void onLeaveBackground() {
        this.inBackground = false;

        if (this.seminar.getPlayInBackground()) {
            selectQuality(this.selectedQualityIndex != null ? this.selectedQualityIndex : 0);
            this.pauseNotification();
        } else {
            this.stopPlayback();
        }
    }

    /**
     * For live seminars, dropping currentClip makes the next checkMediaState seek back into the
     * clip due now. On demand, prepareOnDemand resumes from the last saved position. Either way
     * the reconnect countdown ends and the overlay is swapped back for the video.
     */
    public void onTimelineStopped() {
        if (seminar.isLive()) {
            currentClip = null;
        } else {
            prepareOnDemand();
        }

        io.reactivex.rxjava3.disposables.Disposable subscription = this.subscription;
        if (subscription != null) {
            subscription.dispose();
        }

        LinearLayout loading = activity != null ? activity.getReconnectLayout() : null;
        if (loading != null) {
            PlayerUtils.setVisible(loading, false);
        }

        FrameLayout videoContainer = activity != null ? activity.getVideoContainer() : null;
        if (videoContainer != null) {
            PlayerUtils.setVisible(videoContainer, true);
        }
    }

    public void pauseVideo() {
        PlayerController playerController = player;
        if (playerController != null) {
            playerController.stopPlaybackKeepState();
        }
    }

    public void startReconnectCountdown() {
        // A live seminar with no clip and nothing loaded has nothing to reconnect, so no countdown
        // starts.
        if (seminar.isLive() && currentClip == null) {
            PlayerController playerController = this.player;
            if ((playerController != null ? playerController.getVideoDetails() : null) == null) {
                return;
            }
        }
        io.reactivex.rxjava3.disposables.Disposable subscription = this.subscription;
        if (subscription != null) {
            subscription.dispose();
        }
        // Ticks once per second for ten seconds, then retries playback.
        io.reactivex.rxjava3.core.Observable tickCountdown = io.reactivex.rxjava3.core.Observable.interval(1L, TimeUnit.SECONDS).take(11L);
        kotlin.jvm.functions.Function1 delayOffset = DelayOffsetMapper.INSTANCE;
        SeminarPlayer target = this;
        // Values are mapped before switching to the main thread, where the UI updates and the
        // completion retry run.
        io.reactivex.rxjava3.core.Observable render = tickCountdown.map(o -> invokeAsLong(delayOffset, o))
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete(() -> resumeAfterRetry(target));

        // Local Function1 that reads this player's activity and controller through the public
        // getters.
        final class ReconnectTick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            ReconnectTick() {
                super(1);
            }

            /**
             * Each tick shows "Reconnecting... (n)", makes the reconnect layout visible, and hides
             * the video container and the player controls. onTimelineStopped reverses both
             * layouts.
             */
            public final void onTick(Long tick) {
                int remaining = (int) tick.longValue();
                VideoViewerActivity activity = SeminarPlayer.this.getActivity();
                TextView view = activity != null ? activity.getReconnectText() : null;
                if (view != null) {
                    view.setText("Reconnecting... (" + remaining + ")");
                }
                VideoViewerActivity activity1 = SeminarPlayer.this.getActivity();
                if (activity1 != null) {
                    LinearLayout layout = activity1.getReconnectLayout();
                    if (layout != null) {
                        PlayerUtils.setVisible(layout, true);
                    }
                }
                VideoViewerActivity activity2 = SeminarPlayer.this.getActivity();
                if (activity2 != null) {
                    FrameLayout layout = activity2.getVideoContainer();
                    if (layout != null) {
                        PlayerUtils.setVisible(layout, false);
                    }
                }
                PlayerController playerController = SeminarPlayer.this.getPlayer();
                if (playerController != null) {
                    playerController.setControllerVisible(false);
                }
            }

            @Override
            public Object invoke(Object o) {
                onTick((Long) o);
                return kotlin.Unit.INSTANCE;
            }
        }

        kotlin.jvm.functions.Function1 tickHandler = new ReconnectTick();
        // Stored so a later countdown, onTimelineStopped or release can dispose it.
        this.subscription = render.subscribe(o -> invokeAsVoid(tickHandler, o));
    }

    /**
     * Live: clip and presenter status are forgotten so the next checks re-evaluate both, and
     * playback starts again. On demand: the controller reapplies its playback settings.
     */
    public void stopPlayback() {
        if (seminar.isLive()) {
            currentClip = null;
            currentPresenterStatus = null;
            PlayerController playerController = player;
            if (playerController != null) {
                playerController.startPlayback();
            }
        } else {
            PlayerController playerController = player;
            if (playerController != null) {
                playerController.applyPlaybackSettings();
            }
        }
    }

    /**
     * Nothing resumes while the replay button shows; otherwise only live seminars resume here.
     */
    @Override
    public void onResume() {
        super.onResume();

        PlayerController playerController = player;
        if (Intrinsics.areEqual(playerController != null ? playerController.getPlayerOption() != null ? playerController.getPlayerOption().isShowReplay() : null : null, true)) {
            return;
        }

        if (seminar.isLive()) {
            PlayerController playerController2 = player;
            if (playerController2 != null) {
                playerController2.resumePlayback();
            }
        }
    }

    @Override
    public void onPlaybackEnded() {
        DialogUtils.logError("finish");
        if (Intrinsics.areEqual(seminar.getLive(), true)) {
            finishLive();
        } else if (Intrinsics.areEqual(seminar.getReplay(), true)) {
            finishReplay();
        } else {
            advanceToNextClip();
        }
    }

    @Override
    public void onTimelineUpdate(long sec) {
        super.onTimelineUpdate(sec);
        PlayerController playerController = this.player;

        Boolean isIsPlayingBridge = playerController != null ? playerController.getPlayerOption() != null ? playerController.getPlayerOption().isTimelineEnabled() : null : null;
        Intrinsics.checkNotNull(isIsPlayingBridge);
        if (isIsPlayingBridge) {
            int targetProgress = this.computeAbsolutePosition(this.currentClip, sec, true);
            PlayerController playerController2 = this.player;
            if (playerController2 != null) {
                playerController2.setProgressValue(targetProgress);
            }
            // In the background with background play, the notification follows each tick.
            if (this.seminar.getPlayInBackground() && this.inBackground) {
                this.refreshNotification();
            }
        }
    }

    @Override
    public void onTimelineSeek(int sec) {
        super.onTimelineSeek(sec);
        // sec is a timeline position; true selects the synced trigger times when matching clips.
        this.seekTo(sec, true);
        DialogUtils.logError("onTimelineSeekEvent---->" + sec);
    }

    /**
     * Saves viewing progress for on-demand products while a clip is current. The last fields
     * always take the current values; the max fields move only when the delayed relative time
     * passes the stored maximum. Example: stored max 300, now 250, so last becomes 250 and max
     * stays 300. The record then goes to the viewer loader.
     */
    public void updateLastMediaClip() {
        if (this.currentClip == null) return;
        Integer productTypeId = seminar.getProductTypeId();
        int onDemandType = MediaType.ON_DEMAND.getValue();

        if (productTypeId == null || productTypeId != onDemandType) return;
        Double relativeTime = this.activity != null ? this.activity.getCurrentPosition() : null;

        int relativeTimeWithDelay = this.seminar.getRelativeTimeWithDelay();

        // On the first save, the last and max fields start equal.
        if (this.seminar.getLastMediaClip() == null) {
            LastMediaClip lastMediaClip = new LastMediaClip();
            lastMediaClip.setMaxMediaClipId(this.currentClip != null ? this.currentClip.getMediaClipId() : null);
            lastMediaClip.setMaxMediaTime(relativeTime);
            lastMediaClip.setMaxProductTime(relativeTimeWithDelay);
            lastMediaClip.setLastMediaClipId(this.currentClip != null ? this.currentClip.getMediaClipId() : null);
            lastMediaClip.setLastMediaTime(relativeTime);
            lastMediaClip.setLastProductTime(relativeTimeWithDelay);
            this.seminar.setLastMediaClip(lastMediaClip);

        } else {
            LastMediaClip lastMediaClip = this.seminar.getLastMediaClip();
            int storedMaxProductTime = 0;
            if (lastMediaClip != null) {
                Integer maxProductTime = lastMediaClip.getMaxProductTime();
                if (maxProductTime != null) {
                    storedMaxProductTime = maxProductTime;
                }
            }

            LastMediaClip timeTarget;
            LastMediaClip idTarget;
            LastMediaClip productTarget;
            // The furthest watched point only moves forward.
            if (relativeTimeWithDelay > storedMaxProductTime) {
                timeTarget = this.seminar.getLastMediaClip();
                if (timeTarget != null) {
                    timeTarget.setMaxMediaTime(relativeTime);
                }

                idTarget = this.seminar.getLastMediaClip();
                if (idTarget != null) {
                    idTarget.setMaxMediaClipId(this.currentClip != null ? this.currentClip.getMediaClipId() : null);
                }

                productTarget = this.seminar.getLastMediaClip();
                if (productTarget != null) {
                    productTarget.setMaxProductTime(relativeTimeWithDelay);
                }
            }

            timeTarget = this.seminar.getLastMediaClip();
            if (timeTarget != null) {
                timeTarget.setLastMediaTime(relativeTime);
            }

            idTarget = this.seminar.getLastMediaClip();
            if (idTarget != null) {
                idTarget.setLastMediaClipId(this.currentClip != null ? this.currentClip.getMediaClipId() : null);
            }

            productTarget = this.seminar.getLastMediaClip();
            if (productTarget != null) {
                productTarget.setLastProductTime(relativeTimeWithDelay);
            }
        }

        if (this.activity != null) {
            SeminarViewerLoader loader = this.activity.getViewerLoader();
            if (loader != null) {
                LastMediaClip clip = this.seminar.getLastMediaClip();
                Intrinsics.checkNotNull(clip);
                loader.updateLastMediaClip(clip);
            }
        }
    }

    /**
     * Live only. The steps run in order, and most return early so later steps are skipped.
     */
    public void checkMediaState() {
        if (!seminar.isLive()) return;

        // Exact equality: the recreate happens only on a check that lands on duration + 5, e.g.
        // 3605 for a 3600 duration.
        if (seminar.getRelativeTimeWithDelay() == seminar.getPresenterDuration() + 5) {
            DialogUtils.logError("checkMedia recreate");
            if (activity != null) {
                activity.recreate();
            }
            return;
        }

        // Off-air stops here; updatePresenterStatus has already loaded the non-clip source if the
        // status changed.
        if (!updatePresenterStatus()) {
            return;
        }

        // Once a post-roll is triggered, only the archive countdown runs.
        if (seminar.getTriggerPostRoll()) {
            updateArchiveCountdown();
            return;
        }

        if (Intrinsics.areEqual(seminar.getReplay(), true)
                && !isPreRollWindow()) {
            View archiveCountdown = activity != null ? activity.getCountdownLayout() : null;
            if (archiveCountdown != null) {
                archiveCountdown.setVisibility(View.GONE);
            }
        }

        // While the pre-roll should play, it stays loaded and clip selection is skipped.
        if (shouldPlayPreRoll()) {
            reloadIfSourceChanged();
            return;
        }

        if (isPreRollWindow()) {
            updatePreRollCountdown();
        } else if (Intrinsics.areEqual(seminar.getReplay(), true)) {
            View archiveCountdown = activity != null ? activity.getCountdownLayout() : null;
            if (archiveCountdown != null) {
                archiveCountdown.setVisibility(View.GONE);
            }
        }

        // Clip selection runs unless this is a replay whose current clip is past the minimum
        // trigger time; finishReplay advances those clips itself.
        if (!Intrinsics.areEqual(seminar.getReplay(), true)
                || currentClip == null
                || seminar.getOriginalRelativeTime() <= ((seminar.getMinimumTriggerTime() != null) ? seminar.getMinimumTriggerTime() : 0)
                ) {

            List<MediaClip> clips = this.seminar.getMediaClips();
            List<MediaClip> buffer = null;
            Object object;
            if (clips != null) {
                object = clips;
                // The list's monitor is held while the due clips are copied.
                synchronized (object) {
                    buffer = new ArrayList<>();
                    for (MediaClip item : clips) {
                        if (item.getTriggerTime() <= seminar.getRelativeTimeWithDelay()) {
                            buffer.add(item);
                        }
                    }
                }
            }

            // The latest clip already triggered is the one that should be playing.
            List<MediaClip> firstClip = null;
            if (buffer != null) {
                if (buffer.isEmpty()) return;
                firstClip = kotlin.collections.CollectionsKt.sortedWith(buffer, new MediaClipTriggerComparator());
            }
            if (firstClip == null) return;
            MediaClip m = (MediaClip) kotlin.collections.CollectionsKt.firstOrNull(firstClip);
            // Seeks only when the due clip differs from the current one, so a playing clip is not
            // reloaded every check. Example: triggers 0, 300 and 900 at time 400 give the 300
            // clip, joined at 100 plus its inPoint.
            if (m != null && (currentClip == null || !Intrinsics.areEqual(m, currentClip))) {
                seekToClip(m);
            }
        }
    }

    /**
     * Frees the player, stops the countdown, cancels the notification and unregisters the
     * receiver. An unregister error, such as for a receiver that was never registered, is printed
     * and not thrown.
     */
    public void release() {
        if (this.player != null) {
            PlayerController playerController = this.player;
            if (playerController != null) {
                playerController.release();
            }
        }

        io.reactivex.rxjava3.disposables.Disposable subscription1 = this.subscription;
        if (subscription1 != null) {
            subscription1.dispose();
        }
        this.pauseNotification();
        this.notificationController = null;
        this.inBackground = false;

        try {
            if (this.notificationReceiver != null && this.activity != null) {
                this.activity.unregisterReceiver(this.notificationReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.seminar.getPlayInBackground()) {
            this.pauseNotification();
        }
    }

    /**
     * Read by ReconnectTick to reach the activity's views.
     */
    public VideoViewerActivity getActivity() {
        return activity;
    }

    public MediaClip getCurrentClip() {
        return currentClip;
    }

    public PlayerController getPlayer() {
        return player;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the throwable is rethrown as is. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
