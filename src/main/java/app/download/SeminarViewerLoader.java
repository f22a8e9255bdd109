/*
 * Prepares a finished seminar download for offline playback in a video viewer activity. The
 * constructor stores the registrant id and the activity, then calls loadSeminar. loadSeminar reads
 * the completed download record and its items, parses the stored seminar JSON onto the activity,
 * and calls updateLocalPaths to point media, captions, slides and the logo at files on disk. A
 * missing file opens a dialog whose callback deletes the download and closes the activity. The
 * public update methods later write certificate codes and the last media clip back into the stored
 * JSON.
 */
package app.download;

import app.util.DialogUtils;

import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.allelix.app.R;
import com.allelix.app.activities.VideoViewerActivity;
import com.allelix.app.seminar.model.Captions;
import com.allelix.app.seminar.model.CertCodeTime;
import com.allelix.app.seminar.model.LastMediaClip;
import com.allelix.app.seminar.model.Media;
import com.allelix.app.seminar.model.MediaClip;
import com.allelix.app.seminar.model.Seminar;
import com.allelix.app.seminar.model.Slide;
import com.allelix.app.seminar.model.SlideTime;

import app.database.DownloadRepository;
import app.player.PlayerUtils;
import kotlin.collections.CollectionsKt;
import download.model.DownloadItem;
import download.model.UserDownload;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class SeminarViewerLoader {
    private VideoViewerActivity viewerActivity;
    private Integer programRegistrantId;
    private List downloadItems;
    /**
     * Set only when loadSeminar finds a completed record and stays null otherwise; the update
     * methods check it before writing.
     */
    private UserDownload downloadRecord;

    /**
     * Does nothing when the id is null or no completed download exists for it, which leaves the
     * activity's seminar unset and updateLocalPaths uncalled.
     */
    private final void loadSeminar() {
        Number registrantId = programRegistrantId;
        if (registrantId != null) {
            UserDownload record = DownloadRepository.INSTANCE.getDownloadDao().getCompletedByEntityId(registrantId.intValue());
            if (record != null) {
                this.downloadRecord = record;
                this.downloadItems = DownloadRepository.INSTANCE.getDownloadItemDao().getItemsByUserDownloadId(record.getUserDownloadId());
                if (viewerActivity != null) {
                    String seminarJson = downloadRecord != null ? downloadRecord.getSeminarJson() : null;
                    viewerActivity.setSeminar(new Gson().fromJson(seminarJson, Seminar.class));
                }
                if (viewerActivity != null && viewerActivity.getSeminar() != null) {
                    viewerActivity.getSeminar().setProgramRegistrantId(programRegistrantId != null ? programRegistrantId : 0);
                }
                // Must run after downloadRecord and downloadItems are set, because
                // updateLocalPaths reads the record's folder path without a null check.
                updateLocalPaths();
            }

        }

    }

    /**
     * Once exists() is false, the directory check adds nothing, so the dialog opens exactly when
     * the path is absent. Each absent path opens its own dialog.
     */
    private final void checkFileExists(String path) {
        File file = new File(path);
        if (!file.exists() && !file.isDirectory()) {
            DialogUtils.logError("file does not exist ");
            Context context = viewerActivity;

            DialogUtils.showConfirmDialog(context, context != null ? context.getString(R.string.p_web_error_title) : null, " All resource files does not available,please download again.", false, dialog -> onMissingFileDismissed(this, dialog));
        }

    }

    // Points the seminar's media, captions, slides and logo at the downloaded local files.
    private void updateLocalPaths() {
        String logoBugImageURL;
        // The trailing separator makes this check the download folder itself, e.g. "/data/x/".
        checkFileExists(downloadRecord.getFolderPath() + File.separator);
        if (downloadItems != null) {
        Iterator itr=downloadItems.iterator();
        itemLoop:
        while (itr.hasNext()){
        DownloadItem item = (DownloadItem)itr.next();
            // An item's local path is its folder plus its file name, e.g. folder "/data/x" and
            // file "a.mp4" give "/data/x/a.mp4". That string replaces whatever URL the item
            // matches below.
            checkFileExists(item.getFolderPath() + File.separator + item.getFileName());
            if (viewerActivity != null && viewerActivity.getSeminar() != null && viewerActivity.getSeminar().getMediaClips() != null) {
                Iterator iterator1 = viewerActivity.getSeminar().getMediaClips().iterator();

                while (iterator1.hasNext()) {
                    MediaClip clip = (MediaClip) iterator1.next();
                    // URLs are matched ignoring case. Each clip's media source is tried before
                    // that clip's captions, and the first hit ends the work for this item. An item
                    // that matches a clip therefore never reaches the slide, slide time or logo
                    // checks.
                    if (StringsKt.equals(clip.getMedia() != null ? clip.getMedia().getDownloadSource() : null, item.getDownloadURL(), true)) {
                        if (clip.getMedia() != null)
                            clip.getMedia().setSource(item.getFolderPath() + File.separator + item.getFileName());
                        // A matched item needs no further checks.
                        continue itemLoop;
                    }

                    Media media;
                    if ((media = clip.getMedia()) != null) {
                        if (media.getCaptionList() != null) {
                            Iterator iterator2 = media.getCaptionList().iterator();

                            while (iterator2.hasNext()) {
                                Captions caption = (Captions) iterator2.next();
                                if (caption.getSrc() != null && StringsKt.equals(caption.getSrc(), item.getDownloadURL(), true)) {
                                    caption.setSrc(item.getFolderPath() + File.separator + item.getFileName());
                                    continue itemLoop;
                                }
                            }
                        }
                    }
                }
            }

            if (viewerActivity != null && viewerActivity.getSeminar() != null && viewerActivity.getSeminar().getSlides() != null) {
                Iterator iterator = viewerActivity.getSeminar().getSlides().iterator();

                while (iterator.hasNext()) {
                    Slide slide = (Slide) iterator.next();
                    // Slide sources pass through ensureHttps before the comparison. This loop does
                    // not stop at a match, so every slide with the same URL is repointed.
                    if (StringsKt.equals(slide.getSource() != null ? PlayerUtils.ensureHttps(slide.getSource()) : null, item.getDownloadURL(), true)) {
                        slide.setSource(item.getFolderPath() + File.separator + item.getFileName());
                    }
                }
            }

            if (viewerActivity != null && viewerActivity.getSeminar() != null && viewerActivity.getSeminar().getSlideTimes() != null) {
                Iterator iterator = viewerActivity.getSeminar().getSlideTimes().iterator();

                while (iterator.hasNext()) {
                    SlideTime slideTime = (SlideTime) iterator.next();
                    DialogUtils.logError("slide -->" + (slideTime.getSlide() != null ? slideTime.getSlide().getSource() : null));
                    if (StringsKt.equals(viewerActivity != null && viewerActivity.getSeminar() != null ? viewerActivity.getSeminar().getDefaultSlideSource() : null, item.getDownloadURL(), true)) {
                        if (viewerActivity != null && viewerActivity.getSeminar() != null)
                            viewerActivity.getSeminar().setDefaultSlideSource(item.getFolderPath() + File.separator + item.getFileName());
                    }

                    // A matching slide-time slide ends this item's work and skips the logo check
                    // below.
                    if (StringsKt.equals(slideTime.getSlide() != null ? slideTime.getSlide().getSource() : null, item.getDownloadURL(), true)) {
                        if (slideTime.getSlide() != null)
                            slideTime.getSlide().setSource(item.getFolderPath() + File.separator + item.getFileName());
                        continue itemLoop;
                    }
                }
            }
            // Reset for each item so that no item is compared against the previous item's logo
            // value.
            logoBugImageURL = null;

            if (viewerActivity != null && viewerActivity.getSeminar() != null && viewerActivity.getSeminar().getLogoBugImageURL() != null) {
                Seminar seminar = viewerActivity.getSeminar();
                logoBugImageURL = PlayerUtils.ensureHttps(seminar.getLogoBugImageURL());
            }

            if (StringsKt.equals(logoBugImageURL, item.getDownloadURL(), true) && viewerActivity != null && viewerActivity.getSeminar() != null) {
                viewerActivity.getSeminar().setLogoBugImageURL(item.getFolderPath() + File.separator + item.getFileName());
            }
        }
        }

        DialogUtils.logError("initViewerDetail call");
        // After all items, the default slide becomes the first slide time's slide source, which is
        // already the local path if that slide was matched. This overwrites any default set inside
        // the loop. A first slide time without a slide sets the default to null.
        if (viewerActivity != null && viewerActivity.getSeminar() != null && viewerActivity.getSeminar().getSlideTimes() != null && viewerActivity.getSeminar().getSlideTimes().size() > 0) {
            if (viewerActivity != null && viewerActivity.getSeminar() != null) {
                String defaultSlideSource = null;
                if (viewerActivity.getSeminar().getSlideTimes() != null) {
                    List<SlideTime> slideTimes = viewerActivity.getSeminar().getSlideTimes();
                    SlideTime slideTime = (SlideTime) CollectionsKt.firstOrNull(slideTimes);
                    if (slideTime != null && slideTime.getSlide() != null)
                        defaultSlideSource = slideTime.getSlide().getSource();
                }
                viewerActivity.getSeminar().setDefaultSlideSource(defaultSlideSource);
            }
        }

        // Called last so the activity's follow-up work sees the rewritten paths.
        if(viewerActivity != null)
            viewerActivity.scheduleLogoResizeAndInit();

    }

    /**
     * Re-parses the seminar from the record's stored JSON instead of using the activity's
     * in-memory copy, so the local paths written by updateLocalPaths are not saved. The list is
     * cleared and refilled in place, and a seminar without a list stores none of the given codes.
     * The result is written back by user download id.
     */
    public final void updateCertificateCodes(List certCodeTimes) {

        Gson gson = new Gson();
        String seminarJson = downloadRecord != null ? downloadRecord.getSeminarJson() : null;
        Seminar s = gson.fromJson(seminarJson, Seminar.class);
        List<CertCodeTime> cts = s.getCertCodeTimes();
        if (cts != null)
            cts.clear();
        if (cts != null)
            cts.addAll(certCodeTimes);
        if (downloadRecord != null) {
            DownloadRepository.INSTANCE.getDownloadDao().updateStringSeminarData(new Gson().toJson(s), downloadRecord.getUserDownloadId());
        }
        DialogUtils.logError("updateCertificateCode-->" + new Gson().toJson(s));
    }


    /**
     * Follows the same read, change and write steps as updateCertificateCodes, again starting from
     * the JSON held in downloadRecord.
     */
    public final void updateLastMediaClip(LastMediaClip lastMediaClip) {
        Gson gson = new Gson();
        Seminar s =gson.fromJson(downloadRecord != null ? downloadRecord.getSeminarJson() : null, Seminar.class);

        s.setLastMediaClip(lastMediaClip);

        if (downloadRecord != null)
            DownloadRepository.INSTANCE.getDownloadDao().updateStringSeminarData(new Gson().toJson(s), downloadRecord.getUserDownloadId());
        DialogUtils.logError("updateLastMediaClip-->" + new Gson().toJson(s));
    }


    public SeminarViewerLoader(Integer programRegistrantId, VideoViewerActivity activity) {
        super();
        this.programRegistrantId = programRegistrantId;
        this.viewerActivity = activity;
        this.loadSeminar();
    }

    /**
     * Removes the download record through SeminarDownloader and closes the viewer. Each step is
     * skipped when its object is null.
     */
    private static final void onMissingFileDismissed(SeminarViewerLoader loader, DialogInterface dialog) {
        if (loader.downloadRecord != null) {
            SeminarDownloader.instance.deleteUserDownload(loader.downloadRecord, loader.viewerActivity);
        }

        if (loader.viewerActivity != null) {
            loader.viewerActivity.finish();
        }

    }
}
