/*
 * Keeps the slide image shown beside a seminar video in step with the seminar's relative playback
 * time and with pushed presenter actions. syncSlides asks shouldHideSlide whether the latest due
 * show/hide status allows a slide. If it does, syncSlides picks the latest due slide time and
 * loads its image through showSlideImage, falling back to the seminar's default slide source. A
 * swipe reported by the touch listener switches to manual sync: swipeSlide steps through the
 * seminar's slide list, and timed syncing stops until the overlay box is tapped. The current*
 * fields carry state between these paths and are cleared to force the next load; setupViews must
 * run before any of this, since it binds the views and the touch listener.
 */
package alert;

import touch.SlideTouchListener;

import controls.SlideControlListener;

import kotlin.text.StringsKt;

import com.squareup.picasso.Callback;

import api.SuccessListener;

import app.player.AlertAction;
import app.player.AppMode;
import app.player.PlayerUtils;
import app.player.ShowHideAction;

import app.util.AppUtils;
import app.util.DialogUtils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.allelix.app.MyApp;
import com.allelix.app.R;
import com.allelix.app.activities.VideoViewerActivity;
import com.allelix.app.seminar.model.ActionSignalR;
import com.allelix.app.seminar.model.PresenterStatus;
import com.allelix.app.seminar.model.Seminar;
import com.allelix.app.seminar.model.Slide;
import com.allelix.app.seminar.model.SlideTime;
import com.allelix.app.webservices.ApiInteractor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implements SlideControlListener so that the SlideTouchListener built in setupViews, which is
 * handed this controller, can report clicks and swipes on the slide image back here. All view
 * access goes through the activity field, and each use reads and null-checks it again, so a null
 * activity turns most UI steps into no-ops rather than failures.
 */
public final class SlideController implements SlideControlListener {

    /**
     * Slide last chosen through changeSlide. changeSlide skips the reload when the new slide
     * equals it, and leaving manual sync clears it so a later swipe onto the same slide loads
     * again.
     */
    private Slide currentSlide;

    /**
     * Default-slide source last handed to showSlideImage by showDefaultSlide, kept in the same
     * https-adjusted form used for comparison there. Status changes and slide add or delete
     * actions set it to null, so the default image is loaded again next time.
     */
    private String currentSource;

    /**
     * Show/hide status adopted by the last shouldHideSlide call; comparing against it lets
     * repeated calls skip the orientation and reset work when the chosen status has not changed.
     */
    private PresenterStatus currentStatus;

    /**
     * Slide time last shown by syncSlides. A latest due slide time equal to it is not reloaded,
     * and clearing it forces the next sync to show it again. swipeSlide also falls back to its
     * slide when currentSlide is not found in the slide list.
     */
    private SlideTime currentSlideTime;
    /**
     * Active flag of the status last adopted in shouldHideSlide; it stays false until a status is
     * adopted, and a null status counts as not hidden.
     */
    private boolean hideSlide;
    /**
     * True after a swipe. While set, syncSlides returns at once and onSlideClick reads
     * currentSlide instead of currentSlideTime; only a tap on the overlay box clears it.
     */
    private boolean manualSync;

    private Seminar seminar;

    /**
     * Null until setupViews creates it. Successful image loads and leaving manual sync call
     * resetTouch on it only when it is present.
     */
    private SlideTouchListener touchListener;

    private VideoViewerActivity activity;

    /**
     * Stores the two references only. setupViews has to run before any touch, sync or image work,
     * because the view lookups and the touch listener are made there.
     */
    public SlideController(Seminar seminar, VideoViewerActivity activity) {
        this.seminar = seminar;
        this.activity = activity;
    }

    /**
     * Nothing reloads when Intrinsics.b holds for the current and new slide, so repeated swipes onto one
     * slide cost no image load.
     */
    private final void changeSlide(Slide slide) {
        DialogUtils.logError("changeSlide-->" + slide.getSlideId());
        Slide current = this.currentSlide;
        if (current != null && Intrinsics.areEqual(current, slide)) {
            return;
        }
        // Set before the image loads, so a failed load still counts as the current slide for the
        // next swipe and for the equality check above.
        this.currentSlide = slide;
        // Offline, the source is used as-is, as a local file path for showSlideImage; online it
        // first goes through PlayerUtils.ensureHttps. A slide with no source falls back to the
        // default slide.
        if (slide.getSource() != null) {
            VideoViewerActivity activity1 = this.activity;
            if (Intrinsics.areEqual(activity1 != null ? activity1.getFromSource() : null, AppMode.OFFLINE.toString())) {
                showSlideImage(String.valueOf(slide.getSource()));
                return;
            }
            String source = slide.getSource();
            showSlideImage(String.valueOf(source != null ? PlayerUtils.ensureHttps(source) : null));
            return;
        }
        showDefaultSlide();
    }

    /**
     * Returns false when the seminar's default slide source is null or empty. Otherwise it returns
     * shouldHideSlide's result, which may also adopt a new status and clear currentSlideTime and
     * currentSource as a side effect.
     */
    public final boolean hasSlideSource() {
        if (this.seminar.getDefaultSlideSource() != null) {
            CharSequence defaultSlideSource = this.seminar.getDefaultSlideSource();
            if (defaultSlideSource != null && defaultSlideSource.length() != 0) {
                return shouldHideSlide();
            }
        }
        return false;
    }

    /**
     * Fetches the slide list for the seminar's product and the stored tenant id, then replaces the
     * seminar's slides when the response arrives. With no activity no request is made. An empty
     * result calls refreshSlideState(false), so the tabs are restarted unless they already lack
     * the slide tab.
     */
    private final void loadSlides() {
        int tenantId = AppUtils.getIntPreference(this.activity, "tenant_id");
        VideoViewerActivity activity1 = this.activity;
        if (activity1 != null) {
            ApiInteractor.INSTANCE.getSlideApi(activity1, tenantId, this.seminar.getProductId(), new SuccessListener() {
                // Runs when the API reports success, through onSuccess below, which casts the
                // result to ArrayList. Nothing here touches currentSlide, currentSlideTime or the
                // displayed image.
                public void onSlidesLoaded(ArrayList slides) {
                    SlideController.this.getSeminar().setSlides(slides);
                    List loadedSlides = SlideController.this.getSeminar().getSlides();
                    DialogUtils.logError("actionSignalR.Action --> " + (loadedSlides != null ? loadedSlides.size() : 0));
                    List<Slide> currentSlides = SlideController.this.getSeminar().getSlides();
                    if ((currentSlides != null ? currentSlides.size() : 0) == 0) {
                        SlideController.this.refreshSlideState(false);
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    onSlidesLoaded((ArrayList) result);
                }
            });
        }
    }

    /**
     * Stores whatever getJsonString returns for defaultSlideSource. Controls are shown only when
     * the viewer is not fullscreen, StringsKt.s holds for the default source, and questions are not
     * enabled.
     */
    private final void onSlideAdded(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The value read for defaultSlideSource replaces the seminar's default. No image is
            // reloaded here; currentSource is cleared below, so the next showDefaultSlide call
            // loads the new default.
            this.seminar.setDefaultSlideSource(PlayerUtils.getJsonString(jsonObject, "defaultSlideSource"));
            VideoViewerActivity activity1 = this.activity;
            // Orientation mode -1 is requested only when the viewer is not fullscreen, the new
            // default source is null or blank, and questions are not enabled or there is no tabs
            // controller.
            if (activity1 != null && !activity1.isFullscreen()) {
                String defaultSlideSource = this.seminar.getDefaultSlideSource();
                if (defaultSlideSource == null || StringsKt.isBlank(defaultSlideSource)) {
                    VideoViewerActivity activity2 = this.activity;
                    ViewerTabsController tabsController;
                    if (activity2 == null || (tabsController = activity2.getTabsController()) == null || !tabsController.isQuestionEnabled()) {
                        VideoViewerActivity activity3 = this.activity;
                        if (activity3 != null) {
                            activity3.setRequestedOrientationMode(-1);
                        }
                    }
                }
            }
            this.currentSource = null;
        } catch (Throwable throwable) {
            // Any failure, for example malformed JSON, leaves through rethrow as the original
            // throwable, checked or not. The caller of onActionReceived therefore sees the
            // parser's own exception.
            throw rethrow(throwable);
        }
    }

    /**
     * Records a pushed slide change as a new SlideTime without showing it. The entry takes effect
     * when a later syncSlides call finds it due.
     */
    private final void onSlideChanged(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Takes SlideSetId from the nested Slide object, and Source and MarketingUrl from the
            // top level; a value of the wrong type becomes null. A missing Slide object makes
            // optJSONObject return null and the call throw, and the catch below rethrows that.
            Slide slide = new Slide(0, 0, 0, null, jsonObject.optJSONObject("Slide").opt("SlideSetId") instanceof Integer ? (Integer) jsonObject.optJSONObject("Slide").opt("SlideSetId") : null, null, jsonObject.opt("Source") instanceof String ? (String) jsonObject.opt("Source") : null, null, jsonObject.opt("MarketingUrl") instanceof String ? (String) jsonObject.opt("MarketingUrl") : null);
            // ProductTime defaults to 0 when it is absent or not an Integer.
            int productTime = jsonObject.opt("ProductTime") instanceof Integer ? ((Integer) jsonObject.opt("ProductTime")).intValue() : 0;
            SlideTime slideTime = new SlideTime(slide, jsonObject.opt("SlideId") instanceof Integer ? (Integer) jsonObject.opt("SlideId") : null, jsonObject.opt("SlideTimeId") instanceof Integer ? (Integer) jsonObject.opt("SlideTimeId") : null, productTime);
            List<SlideTime> slideTimes = this.seminar.getSlideTimes();
            List<SlideTime> matching = null;
            if (slideTimes != null) {
                matching = new ArrayList<>();
                for (SlideTime element : slideTimes) {
                    if (Intrinsics.areEqual(element.getSlideTimeId(), slideTime.getSlideTimeId())) {
                        matching.add(element);
                    }
                }
            }
            // The entry is appended only when no existing slide time has the same SlideTimeId. Two
            // pushes without a SlideTimeId both carry null, and Intrinsics.areEqual treats null as
            // equal to null, so the second one is dropped. When the seminar has no slide time
            // list, nothing is stored.
            if (matching == null || matching.isEmpty()) {
                List<SlideTime> currentSlideTimes = this.seminar.getSlideTimes();
                if (currentSlideTimes != null) {
                    currentSlideTimes.add(slideTime);
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * slideTabShown stays null when there is no activity, tabs controller or title list. The Intrinsics.b
     * check below then decides against null.
     */
    private final void refreshSlideState(boolean isSlideShowing) {
        // Compares the requested slide-tab state with whether the tabs controller's title list
        // contains its slide tab name, and restarts the tabs only on a mismatch. For example, with
        // isSlideShowing true and titles lacking the slide tab name, contains yields false, so
        // restartTabs runs.
        VideoViewerActivity activity1 = this.activity;
        Object slideTabShown = null;
        if (activity1 != null) {
            ViewerTabsController tabsController = activity1.getTabsController();
            if (tabsController != null) {
                List tabTitles = tabsController.getTabTitles();
                if (tabTitles != null) {
                    VideoViewerActivity activity2 = this.activity;
                    if (activity2 != null) {
                        ViewerTabsController tabsController1 = activity2.getTabsController();
                        if (tabsController1 != null) {
                            slideTabShown = tabsController1.getSlideTabName();
                        }
                    }
                    // The tab name is replaced by a Boolean. If the second activity or controller
                    // lookup fails, contains is asked about null.
                    slideTabShown = CollectionsKt.contains(tabTitles, slideTabShown);
                }
            }
        }
        // Tabs are rebuilt only when the slide tab state differs from the requested one
        if (Intrinsics.areEqual(isSlideShowing, slideTabShown)) {
            return;
        }
        VideoViewerActivity activity3 = this.activity;
        if (activity3 != null) {
            ViewerTabsController tabsController = activity3.getTabsController();
            if (tabsController != null) {
                tabsController.restartTabs();
            }
        }
    }

    /**
     * Filter for the non-live branch of shouldHideSlide. A null trigger time is read as 0. For
     * example, trigger 200 at relative time 120 gives false because it is not yet due, a null
     * trigger at relative time -5 gives true, and any due inactive status gives true.
     */
    private final boolean shouldHideForStatus(PresenterStatus status) {
        Integer triggerTime = status.getTriggerTime();
        int statusTime = triggerTime != null ? triggerTime.intValue() : 0;
        boolean isActive = status.isActive();
        if (statusTime == 0 && this.seminar.getRelativeTimeWithDelay() < 0) {
            return true;
        }
        if (statusTime > this.seminar.getRelativeTimeWithDelay()) {
            return false;
        }
        if (!isActive) {
            return true;
        }
        // For a due active status, the result is true only when the seminar has slide times and
        // PlayerUtils.isInRangeExclusive accepts none of their trigger times for the span from the
        // status time to the current relative time. A null or empty list gives false.
        List<SlideTime> slideTimes = this.seminar.getSlideTimes();
        boolean noSlideInRange = false;
        if (slideTimes != null) {
            List arrayList = new ArrayList();
            for (Object obj : slideTimes) {
                SlideTime slideTime = (SlideTime) obj;
                slideTime.getTriggerTime();
                if (PlayerUtils.isInRangeExclusive(slideTime.getTriggerTime(), statusTime, this.seminar.getRelativeTimeWithDelay())) {
                    arrayList.add(obj);
                }
            }
            noSlideInRange = arrayList.size() == 0;
        }
        DialogUtils.logError("hideSlideOrNot--" + noSlideInRange);
        List<SlideTime> slideTimes2 = this.seminar.getSlideTimes();
        if (slideTimes2 != null && !slideTimes2.isEmpty()) {
            List<SlideTime> slideTimes3 = this.seminar.getSlideTimes();
            if (slideTimes3 != null) {
                List arrayList2 = new ArrayList();
                for (Object obj2 : slideTimes3) {
                    SlideTime slideTime2 = (SlideTime) obj2;
                    slideTime2.getTriggerTime();
                    if (PlayerUtils.isInRangeExclusive(slideTime2.getTriggerTime(), statusTime, this.seminar.getRelativeTimeWithDelay())) {
                        arrayList2.add(obj2);
                    }
                }
                if (arrayList2.size() == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when the slide area should show a slide, and false when the adopted show/hide
     * status is active. Both syncSlides and hasSlideSource depend on this meaning.
     */
    private final boolean shouldHideSlide() {
        PresenterStatus status;
        // In a live seminar the candidates are slide show/hide statuses whose trigger is non-null
        // and at or before the relative time. Otherwise the type check is combined with
        // shouldHideForStatus. Either way the list is sorted latest trigger first and its first
        // entry is taken, or null when it is empty.
        if (Intrinsics.areEqual(this.seminar.getLive(), Boolean.TRUE)) {
            List<PresenterStatus> slideStatusList = this.seminar.getSlideStatusList();
            List<PresenterStatus> arrayList = null;
            if (slideStatusList != null) {
                arrayList = new ArrayList<>();
                for (PresenterStatus element : slideStatusList) {
                    if (element.getTriggerTime() != null && element.getTriggerTime().intValue() <= this.seminar.getRelativeTimeWithDelay()) {
                        Integer entityType = element.getEntityType();
                        int value = ShowHideAction.SLIDE_SHOW_HIDE.getValue();
                        if (entityType != null && entityType.intValue() == value) {
                            arrayList.add(element);
                        }
                    }
                }
            }
            // For example, live at relative time 90 with slide show/hide statuses at 30, 60 and
            // 120, only 30 and 60 qualify and the one at 60 is chosen.
            status = arrayList != null ? (PresenterStatus) CollectionsKt.firstOrNull(CollectionsKt.sortedWith(arrayList, new PresenterStatusTimeComparator())) : null;
        } else {
            List<PresenterStatus> slideStatusList2 = this.seminar.getSlideStatusList();
            List<PresenterStatus> arrayList2 = null;
            if (slideStatusList2 != null) {
                arrayList2 = new ArrayList<>();
                for (PresenterStatus element2 : slideStatusList2) {
                    Integer entityType2 = element2.getEntityType();
                    int value2 = ShowHideAction.SLIDE_SHOW_HIDE.getValue();
                    if (entityType2 != null && entityType2.intValue() == value2 && shouldHideForStatus(element2)) {
                        arrayList2.add(element2);
                    }
                }
            }
            status = arrayList2 != null ? (PresenterStatus) CollectionsKt.firstOrNull(CollectionsKt.sortedWith(arrayList2, new PresenterStatusFallbackComparator())) : null;
        }
        // When the status is unchanged, an existing status yields the inverse of its active flag.
        // With no status at all, a live seminar shows slides only if it has slide times, and a
        // non-live one always shows them. None of this touches hideSlide or the current* fields.
        if (Intrinsics.areEqual(status, this.currentStatus)) {
            PresenterStatus current = this.currentStatus;
            if (current != null) {
                Boolean isActive = current != null ? Boolean.valueOf(current.isActive()) : null;
                Intrinsics.checkNotNull(isActive);
                return !isActive.booleanValue();
            }
            if (Intrinsics.areEqual(this.seminar.getLive(), Boolean.TRUE)) {
                List<SlideTime> slideTimes = this.seminar.getSlideTimes();
                return (slideTimes != null ? slideTimes.size() : 0) > 0;
            }
            return true;
        }
        // A different status, including a change to null, is adopted here.
        this.currentStatus = status;
        this.hideSlide = status != null ? status.isActive() : false;
        DialogUtils.logError("isHideSlide-->" + this.hideSlide);
        // Orientation mode -1 is requested when a slide that is now shown meets a fullscreen
        // viewer, or a slide that is now hidden meets a non-fullscreen one; otherwise the
        // orientation is left alone.
        if (!this.hideSlide) {
            VideoViewerActivity activity1 = this.activity;
            if (activity1 != null && activity1.isFullscreen()) {
                VideoViewerActivity activity2 = this.activity;
                if (activity2 != null) {
                    activity2.setRequestedOrientationMode(-1);
                }
            }
        } else {
            VideoViewerActivity activity3 = this.activity;
            if (activity3 != null && !activity3.isFullscreen()) {
                VideoViewerActivity activity4 = this.activity;
                if (activity4 != null) {
                    activity4.setRequestedOrientationMode(-1);
                }
            }
        }
        // Clearing both trackers makes the next syncSlides and showDefaultSlide calls load their
        // image, even when it matches what was shown before the status changed.
        this.currentSlideTime = null;
        this.currentSource = null;
        return !this.hideSlide;
    }

    /**
     * Shows the slide tab, the loading bar and a black container background, then loads the source
     * into the player logo view with Picasso. Both callbacks hide the loading bar. On success the
     * touch state is also reset and the container's minimum height is fitted to the new image.
     */
    private final void showSlideImage(String source) {
        refreshSlideState(true);
        setProgressVisible(true);
        setSlideBackground(true);
        VideoViewerActivity activity1 = this.activity;
        // The logo view is looked up again if it was not stored on the activity; without it the
        // method returns before any load.
        if ((activity1 != null ? activity1.getPlayerLogo() : null) == null) {
            VideoViewerActivity activity2 = this.activity;
            if (activity2 != null) {
                activity2.setPlayerLogo(activity2 != null ? (ImageView) activity2.findViewById(R.id.playerLogo) : null);
            }
        }
        VideoViewerActivity activity3 = this.activity;
        if ((activity3 != null ? activity3.getPlayerLogo() : null) == null) {
            return;
        }
        VideoViewerActivity activity4 = this.activity;
        if (Intrinsics.areEqual(activity4 != null ? activity4.getFromSource() : null, AppMode.OFFLINE.toString())) {
            DialogUtils.logError("Slide--" + source);
            // Offline, the string is opened as a File path. MemoryPolicy NO_CACHE and NO_STORE
            // make Picasso skip its memory cache on read and on write, so a slide replaced under
            // the same path is fetched again.
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(new File(source)).memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE);
            VideoViewerActivity activity5 = this.activity;
            if (activity5 == null || activity5.getPlayerLogo() == null) {
                return;
            }
            VideoViewerActivity activity6 = this.activity;
            request.into(activity6 != null ? activity6.getPlayerLogo() : null, new Callback() {
                @Override
                public void onError(Exception exception) {
                    SlideController.this.setProgressVisible(false);
                    DialogUtils.logError("Slide Error-->" + exception);
                }

                @Override
                public void onSuccess() {
                    SlideController.this.setProgressVisible(false);
                    SlideTouchListener listener = SlideController.this.getTouchListener();
                    if (listener != null) {
                        listener.resetTouch();
                    }
                    SlideController.this.updateMinimumHeight();
                }
            });
            return;
        }
        // Online, the string is loaded as a URL with the same memory policy, so a changed image
        // behind an unchanged URL is not served from memory.
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(source).memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE);
        VideoViewerActivity activity7 = this.activity;
        if ((activity7 != null ? activity7.getPlayerLogo() : null) != null) {
            VideoViewerActivity activity8 = this.activity;
            request.into(activity8 != null ? activity8.getPlayerLogo() : null, new Callback() {
                @Override
                public void onError(Exception exception) {
                    SlideController.this.setProgressVisible(false);
                    DialogUtils.logError("Slide Error-->" + exception);
                }

                @Override
                public void onSuccess() {
                    SlideController.this.setProgressVisible(false);
                    SlideTouchListener listener = SlideController.this.getTouchListener();
                    if (listener != null) {
                        listener.resetTouch();
                    }
                    SlideController.this.updateMinimumHeight();
                }
            });
        }
    }

    /**
     * Moves one step through the seminar's slide list from the slide currently shown, and enters
     * manual sync. Left moves to the next index and Right to the previous one; any other action
     * gives -1, which getOrNull turns into null.
     */
    private final void swipeSlide(String action) {
        List<Slide> slides = this.seminar.getSlides();
        int currentIndex = -1;
        // Finds the current slide by slide id; the loop leaves -1 when the list runs out. With no
        // currentSlide, it matches a slide whose id is null, if there is one.
        if (slides != null) {
            Iterator<Slide> it = slides.iterator();
            int index = 0;
            while (true) {
                if (!it.hasNext()) {
                    index = -1;
                    break;
                }
                Integer slideId = it.next().getSlideId();
                Slide current = this.currentSlide;
                if (Intrinsics.areEqual(slideId, current != null ? current.getSlideId() : null)) {
                    break;
                } else {
                    index++;
                }
            }
            currentIndex = index;
        }
        // When the slide swiped from is not in the list, the slide of the current slide time shown
        // by syncSlides is looked up instead.
        if (currentIndex < 0) {
            List<Slide> slides2 = this.seminar.getSlides();
            if (slides2 != null) {
                Iterator<Slide> it2 = slides2.iterator();
                int index2 = 0;
                while (true) {
                    if (!it2.hasNext()) {
                        index2 = -1;
                        break;
                    }
                    Integer slideId2 = it2.next().getSlideId();
                    SlideTime slideTime = this.currentSlideTime;
                    Slide slide = slideTime != null ? slideTime.getSlide() : null;
                    if (Intrinsics.areEqual(slideId2, slide != null ? slide.getSlideId() : null)) {
                        break;
                    } else {
                        index2++;
                    }
                }
                currentIndex = index2;
            }
        }
        // For example, with slide ids 5, 7 and 9 and 7 current, the index is 1, so Left picks 9
        // and Right picks 5. From 9, Left asks for index 3 and gets null. When neither lookup
        // matches, the first slide is taken whatever the direction.
        int targetIndex = currentIndex < 0 ? 0 : Intrinsics.areEqual(action, "Left") ? currentIndex + 1 : Intrinsics.areEqual(action, "Right") ? currentIndex - 1 : -1;
        List<Slide> slides3 = this.seminar.getSlides();
        Slide target = slides3 != null ? (Slide) CollectionsKt.getOrNull(slides3, targetIndex) : null;
        // When CollectionsKt.E yields null, nothing changes and manual mode is not entered.
        if (target != null) {
            List<Slide> slides4 = this.seminar.getSlides();
            DialogUtils.logError("swipeToChangeSlide-->changeIndex--->" + (targetIndex + 1) + "/" + (slides4 != null ? slides4.size() : 0));
            // Entering manual mode shows the overlay box and stops syncSlides, so the timed slide
            // does not overwrite the swiped one.
            setManualSync(true);
            changeSlide(target);
        }
    }

    private final void updateManualSyncView() {
        DialogUtils.logError("isManualSyncOn: " + this.manualSync);
        VideoViewerActivity activity1 = this.activity;
        View llCaptionBox = activity1 != null ? activity1.getLlOverlayBox() : null;
        if (llCaptionBox != null) {
            // 0 and 8 are View.VISIBLE and View.GONE, so the overlay box is visible only in manual
            // mode.
            llCaptionBox.setVisibility(this.manualSync ? 0 : 8);
        }
        if (this.manualSync) {
            return;
        }
        // When manual mode ends, both currentSlide and currentSlideTime are cleared before
        // syncSlides runs. The timed slide is then reloaded even if it equals the one shown before
        // the swipe, and a later swipe onto the last swiped slide loads it again.
        this.currentSlide = null;
        updateMinimumHeight();
        SlideTouchListener listener = this.touchListener;
        if (listener != null) {
            listener.resetTouch();
        }
        this.currentSlideTime = null;
        syncSlides();
    }

    /**
     * Sets the video container's minimum height to the player logo's measured height. When the
     * logo is absent or not measured yet, so the height reads 0, the portrait_video_height
     * dimension is used instead, or 0 when there are no resources.
     */
    private final void updateMinimumHeight() {
        VideoViewerActivity activity1 = this.activity;
        View playerLogo = activity1 != null ? activity1.getPlayerLogo() : null;
        int measuredHeight = ((Number) (playerLogo != null ? Integer.valueOf(playerLogo.getMeasuredHeight()) : 0)).intValue();
        if (measuredHeight == 0) {
            VideoViewerActivity activity2 = this.activity;
            View videoContainer = activity2 != null ? activity2.getVideoContainer() : null;
            if (videoContainer == null) {
                return;
            }
            int minimumHeight = 0;
            VideoViewerActivity activity3 = this.activity;
            if (activity3 != null) {
                Resources resources = activity3.getResources();
                if (resources != null) {
                    // fallback height of the slide container while the image is not measured yet
                    minimumHeight = (int) resources.getDimension(R.dimen.portrait_video_height);
                }
            }
            videoContainer.setMinimumHeight(minimumHeight);
            return;
        }
        VideoViewerActivity activity4 = this.activity;
        View videoContainer2 = activity4 != null ? activity4.getVideoContainer() : null;
        if (videoContainer2 == null) {
            return;
        }
        videoContainer2.setMinimumHeight(measuredHeight);
    }

    /** The activity reaches the slide area as the controller's slide viewer and re-measures it on a turn. */
    public final SlideController getSlideViewer() { return this; }
    public final void refreshLayout() { updateMinimumHeight(); }

    /**
     * The only writer of manualSync. Every change goes through updateManualSyncView, which turns
     * leaving manual mode into a resync.
     */
    private final void setManualSync(boolean enable) {
        this.manualSync = enable;
        updateManualSyncView();
    }

    private final void setProgressVisible(boolean isVisible) {
        VideoViewerActivity activity1 = this.activity;
        View view = activity1 != null ? activity1.getPbLoading() : null;
        if (view != null) {
            view.setVisibility(isVisible ? 0 : 8);
        }
    }

    /**
     * The container background is black while a slide is showing and transparent otherwise.
     */
    private final void setSlideBackground(boolean isSlideShowing) {
        View view;
        VideoViewerActivity activity1 = this.activity;
        if (activity1 == null || (view = activity1.getVideoContainer()) == null) {
            return;
        }
        ContextWrapper context = this.activity;
        view.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context == null ? MyApp.getInstance() : context, isSlideShowing ? android.R.color.black : android.R.color.transparent));
    }

    public final Seminar getSeminar() {
        return this.seminar;
    }

    /**
     * Null until setupViews has run.
     */
    public final SlideTouchListener getTouchListener() {
        return this.touchListener;
    }

    /**
     * Reflects only the last adopted status; it is not recomputed here, so it changes only when
     * shouldHideSlide runs.
     */
    public final boolean isHideSlide() {
        return this.hideSlide;
    }

    /**
     * Dispatches pushed actions by name. A slide change only records a slide time. Add and delete
     * apply their payload when it is present and then reload the slide list in either case. Other
     * actions are ignored.
     */
    public final void onActionReceived(ActionSignalR actionSignalR) {
        String action = actionSignalR.getAction();
        if (Intrinsics.areEqual(action, AlertAction.SLIDE_CHANGE.getValue())) {
            String data = actionSignalR.getData();
            if (data != null) {
                onSlideChanged(data);
                return;
            }
            return;
        }
        if (Intrinsics.areEqual(action, AlertAction.SLIDE_ADD.getValue())) {
            String data2 = actionSignalR.getData();
            if (data2 != null) {
                onSlideAdded(data2);
            }
            loadSlides();
            return;
        }
        if (Intrinsics.areEqual(action, AlertAction.SLIDE_DELETE.getValue())) {
            String data3 = actionSignalR.getData();
            if (data3 != null) {
                onSlideDeleted(data3);
            }
            loadSlides();
        }
    }

    @Override
    public void onSlideClick() {
        // The marketing URL comes from the swiped slide in manual mode and from the timed slide
        // otherwise. A null or empty URL does nothing; any other URL opens a VIEW intent through
        // the activity.
        String marketingUrl = null;
        if (this.manualSync) {
            Slide slide = this.currentSlide;
            if (slide != null) {
                marketingUrl = slide.getMarketingUrl();
            }
        } else {
            SlideTime slideTime = this.currentSlideTime;
            if (slideTime != null) {
                Slide slide = slideTime.getSlide();
                if (slide != null) {
                    marketingUrl = slide.getMarketingUrl();
                }
            }
        }
        if (marketingUrl != null && !Intrinsics.areEqual(marketingUrl, "")) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(marketingUrl));
            Context context = this.activity;
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onSwipeLeft() {
        // Fits the container's minimum height to the slide shown before the swipe replaces it.
        updateMinimumHeight();
        swipeSlide("Left");
    }

    @Override
    public void onSwipeRight() {
        updateMinimumHeight();
        swipeSlide("Right");
    }

    /**
     * Unlike onSlideAdded, getString and getInt throw a JSONException when defaultSlideSource or
     * slideSetId is missing, and that exception is rethrown. Slide times whose slide belongs to
     * the deleted set are removed through SlideSetMatcher.
     */
    private final void onSlideDeleted(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            this.seminar.setDefaultSlideSource(jsonObject.getString("defaultSlideSource"));
            int slideSetId = jsonObject.getInt("slideSetId");
            List<SlideTime> slideTimes = this.seminar.getSlideTimes();
            if (slideTimes != null) {
                CollectionsKt.removeAll(slideTimes, new SlideSetMatcher(slideSetId));
            }
            CharSequence defaultSlideSource = this.seminar.getDefaultSlideSource();
            // Only a null or empty source counts as missing here, so a whitespace-only source
            // counts as present, whereas onSlideAdded treats it as blank.
            if (defaultSlideSource == null || defaultSlideSource.length() == 0) {
                VideoViewerActivity activity1 = this.activity;
                if (activity1 != null && !activity1.isFullscreen()) {
                    VideoViewerActivity activity2 = this.activity;
                    ViewerTabsController tabsController;
                    if (activity2 == null || (tabsController = activity2.getTabsController()) == null || !tabsController.isQuestionEnabled()) {
                        VideoViewerActivity activity3 = this.activity;
                        if (activity3 != null) {
                            activity3.setRequestedOrientationMode(-1);
                        }
                    }
                }
            }
            this.currentSource = null;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * When there is no usable default source, or when shouldHideSlide, reached through
     * hasSlideSource, says to hide, the slide tab is dropped. Otherwise the default is shown
     * unless currentSource already holds it.
     */
    private final void showDefaultSlide() {
        if (!hasSlideSource()) {
            refreshSlideState(false);
            return;
        }
        // Online, currentSource is stored https-adjusted, in the same form computed here, so the
        // case-sensitive comparison recognises a repeated call.
        String source = this.currentSource;
        String defaultSource = null;
        if (source != null) {
            VideoViewerActivity activity1 = this.activity;
            String currentDefault;
            if (!Intrinsics.areEqual(activity1 != null ? activity1.getFromSource() : null, AppMode.OFFLINE.toString())) {
                String defaultSlideSource = this.seminar.getDefaultSlideSource();
                currentDefault = defaultSlideSource != null ? PlayerUtils.ensureHttps(defaultSlideSource) : null;
            } else {
                currentDefault = this.seminar.getDefaultSlideSource();
            }
            // the default slide is already shown
            if (StringsKt.equals(source, currentDefault, false)) {
                return;
            }
        }
        VideoViewerActivity activity2 = this.activity;
        if (!Intrinsics.areEqual(activity2 != null ? activity2.getFromSource() : null, AppMode.OFFLINE.toString())) {
            String defaultSlideSource = this.seminar.getDefaultSlideSource();
            if (defaultSlideSource != null) {
                defaultSource = PlayerUtils.ensureHttps(defaultSlideSource);
            }
        } else {
            defaultSource = this.seminar.getDefaultSlideSource();
        }
        // Stored before the image loads, so a repeated call returns early even while the image is
        // still loading.
        this.currentSource = defaultSource;
        showSlideImage(String.valueOf(defaultSource));
    }

    /**
     * Creates the touch listener, looks up the slide image, the overlay box and the loading bar,
     * and stores each one on the activity. It then attaches the touch and click handlers and runs
     * a first sync. Clearing currentSlideTime makes that sync load the due slide even after the
     * views are recreated.
     */
    public final void setupViews() {
        this.touchListener = new SlideTouchListener(this.activity, this);
        if (this.currentSlideTime != null) {
            this.currentSlideTime = null;
        }
        VideoViewerActivity activity1 = this.activity;
        if (activity1 != null) {
            activity1.setPlayerLogo(activity1 != null ? (ImageView) activity1.findViewById(R.id.playerLogo) : null);
        }
        VideoViewerActivity activity2 = this.activity;
        if (activity2 != null) {
            activity2.setLlOverlayBox(activity2 != null ? (LinearLayout) activity2.findViewById(R.id.overlayBox) : null);
        }
        VideoViewerActivity activity3 = this.activity;
        if (activity3 != null) {
            activity3.setPbLoading(activity3 != null ? (ProgressBar) activity3.findViewById(R.id.loadingBar) : null);
        }
        VideoViewerActivity activity4 = this.activity;
        if (activity4 != null) {
            View playerLogo = activity4.getPlayerLogo();
            if (playerLogo != null) {
                playerLogo.setOnTouchListener(this.touchListener);
            }
        }
        VideoViewerActivity activity5 = this.activity;
        if (activity5 != null) {
            View llCaptionBox = activity5.getLlOverlayBox();
            if (llCaptionBox != null) {
                SlideController controller = this;
                // Tapping the overlay box ends manual mode through onCaptionBoxClick, which
                // resyncs to the timed slide.
                llCaptionBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        SlideController.onCaptionBoxClick(controller, view);
                    }
                });
            }
        }
        syncSlides();
    }

    private static final void onCaptionBoxClick(SlideController controller, View view) {
        controller.setManualSync(false);
    }

    /**
     * Shows the slide due at the current relative time. Manual mode blocks it entirely. When
     * shouldHideSlide reports hide, the slide tab is dropped; with no slide times, or none due
     * yet, the default slide is shown.
     */
    public final void syncSlides() {
        if (this.manualSync) {
            return;
        }
        if (shouldHideSlide()) {
            List<SlideTime> slideTimes = this.seminar.getSlideTimes();
            if (slideTimes != null && !slideTimes.isEmpty()) {
                try {
                    List<SlideTime> allSlideTimes = this.seminar.getSlideTimes();
                    List<SlideTime> dueSlideTimes;
                    if (allSlideTimes != null) {
                        // The list's monitor is held while entries with a trigger time at or
                        // before the relative time are copied out for sorting.
                        synchronized (allSlideTimes) {
                            dueSlideTimes = new ArrayList<>();
                            for (SlideTime slideTime : allSlideTimes) {
                                if (slideTime.getTriggerTime() <= this.seminar.getRelativeTimeWithDelay()) {
                                    dueSlideTimes.add(slideTime);
                                }
                            }
                        }
                    } else {
                        dueSlideTimes = null;
                    }
                    if (dueSlideTimes != null && !dueSlideTimes.isEmpty()) {
                        // Due slide times are sorted latest first, and the first is shown. For
                        // example, at relative time 120 with triggers 0, 60 and 200, only 0 and 60
                        // are candidates and 60 is shown.
                        SlideTime latest = (SlideTime) CollectionsKt.firstOrNull(CollectionsKt.sortedWith(dueSlideTimes, new SlideTimeComparator()));
                        if (latest == null) {
                            return;
                        }
                        SlideTime current = this.currentSlideTime;
                        // The same slide time as last time is not reloaded, so repeated calls
                        // within one slide's span do no image work.
                        if (current != null && Intrinsics.areEqual(current, latest)) {
                            return;
                        }
                        this.currentSlideTime = latest;
                        Slide slide = latest.getSlide();
                        // A due slide time without a slide or a source shows the default slide
                        // instead. Offline sources are used as file paths, and online ones go
                        // through ensureHttps.
                        if ((slide != null ? slide.getSource() : null) != null) {
                            VideoViewerActivity activity1 = this.activity;
                            if (Intrinsics.areEqual(activity1 != null ? activity1.getFromSource() : null, AppMode.OFFLINE.toString())) {
                                showSlideImage(String.valueOf(latest.getSlide().getSource()));
                            } else {
                                String source = latest.getSlide().getSource();
                                showSlideImage(String.valueOf(source != null ? PlayerUtils.ensureHttps(source) : null));
                            }
                        } else {
                            showDefaultSlide();
                        }
                    } else {
                        showDefaultSlide();
                    }
                } catch (ConcurrentModificationException exception) {
                    exception.printStackTrace();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                showDefaultSlide();
            }
        } else {
            refreshSlideState(false);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable leaves unchanged. Callers
        // write throw rethrow(...) so that the compiler treats the path as ending there.
        throw (T) thrown;
    }
}
