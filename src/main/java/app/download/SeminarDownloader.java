/*
 * Turns a fetched Seminar into stored download work. It wipes any earlier copy, creates a
 * UserDownload row and a PESI/<id> folder, then inserts a DownloadItem for each video, caption,
 * slide and logo source. Items of type OTHER without a positive size go to a DownloadSizeTask
 * first; otherwise downloading starts through DownloadController. The flow starts at
 * fetchQualityOptions, whose callbacks lead to startFetch and back in through enqueueSeminar. The
 * pending list and the current size task, with its owner id, are static state shared across calls.
 */
package app.download;

import alert.VideoApi;
import app.constants.DownloadStatus;
import app.constants.DownloadType;
import app.constants.ProgramType;
import app.database.DownloadRepository;
import app.player.PlayerUtils;
import app.util.AppUtils;
import app.util.DialogUtils;
import download.model.DownloadItem;
import download.model.UserDownload;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.Regex;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.allelix.app.R;
import com.google.gson.Gson;
import com.allelix.app.seminar.model.Captions;
import com.allelix.app.seminar.model.MediaClip;
import com.allelix.app.seminar.model.Seminar;
import com.allelix.app.seminar.model.SlideTime;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class SeminarDownloader {
    public static final SeminarDownloader instance = new SeminarDownloader();
    /**
     * Items queued during the current save. The list is cleared at the start of each seminar's
     * queueing and used only to skip duplicates.
     */
    private static final ArrayList<DownloadItem> pendingDownloads = new ArrayList<>();
    /**
     * The size task started most recently; removeDownloadData may cancel it.
     */
    private static DownloadSizeTask task;
    /**
     * User download served by the task above, so that a cancel only hits the matching download.
     */
    private static int taskUserDownloadId;

    private SeminarDownloader() {
    }

    // Entry points for the callback classes, which cannot reach the private steps directly.
    public static final void fetchSeminar(SeminarDownloader downloader, int programRegistrantId, Context context, String seminarTitleLong, int currentQuality) {
        downloader.startFetch(programRegistrantId, context, seminarTitleLong, currentQuality);
    }

    public static final void enqueueSeminar(SeminarDownloader downloader, Seminar seminar, int programRegistrantId, Context context, String seminarTitleLong, int currentQuality) {
        downloader.saveAndQueueDownloads(seminar, programRegistrantId, context, seminarTitleLong, currentQuality);
    }

    /**
     * Skips an item whose URL and file name both match one already queued; only new items are
     * added to the list and inserted into the database. The check covers this run only, not rows
     * already stored.
     */
    private final void addDownloadItem(DownloadItem downloadItem) {
        ArrayList<DownloadItem> arrayList = pendingDownloads;
        boolean alreadyQueued = false;
        if (!arrayList.isEmpty()) {
            Iterator<DownloadItem> it = arrayList.iterator();
            while (it.hasNext()) {
                DownloadItem queued = it.next();
                if (Intrinsics.areEqual(queued.getDownloadURL(), downloadItem.getDownloadURL()) && Intrinsics.areEqual(queued.getFileName(), downloadItem.getFileName())) {
                    alreadyQueued = true;
                    break;
                }
            }
        }
        if (alreadyQueued) {
            return;
        }
        pendingDownloads.add(downloadItem);
        DownloadRepository.INSTANCE.downloadItemDao().insert(downloadItem);
    }

    /**
     * Requests the offline seminar detail without a quality value; SeminarLoadCallback then passes
     * the result to enqueueSeminar.
     */
    private final void startFetch(int programRegistrantId, Context context, String seminarTitleLong, int currentQuality) {
        VideoApi.INSTANCE.getOfflineVideoDetail(context, true, programRegistrantId, new SeminarLoadCallback(programRegistrantId, context, seminarTitleLong, currentQuality));
    }

    /**
     * mkdirs also creates any missing parent levels. getDirectory creates the base first. The
     * path is returned whether or not mkdirs succeeded.
     */
    private final String ensureFolder(Context context, String folder, String appended) {
        File directory = getDirectory(context, folder, appended);
        Boolean exists = directory != null ? Boolean.valueOf(directory.exists()) : null;
        Intrinsics.checkNotNull(exists);
        if (!exists.booleanValue()) {
            directory.mkdirs();
        }
        String path = directory.getPath();
        Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
        return path;
    }

    private final File getDirectory(Context context, String path, String segment) {
        // An empty base falls back to the storage location, and the base is created with mkdir,
        // which does not create parents. For base /x/files and segment /PESI/42/ the text is
        // /x/files//PESI/42//, which File normalises to /x/files/PESI/42.
        File file = TextUtils.isEmpty(path) ? new File(getStorageLocation(context)) : new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return TextUtils.isEmpty(segment) ? file : new File(file + "/" + segment + "/");
    }

    private final String getStorageLocation(Context context) {
        boolean externalStorageAvailable = AppUtils.isExternalStorageAvailable(context);
        // Index 1 of getExternalFilesDirs is used when external storage is reported available and
        // the is_download_sd_card preference (default true) is set; otherwise index 0 is used.
        return (externalStorageAvailable && AppUtils.getBooleanWithDefault(context, "is_download_sd_card", true)) ? String.valueOf(getSdCardDirectory(context, 1)) : String.valueOf(getSdCardDirectory(context, 0));
    }

    private final String getSdCardDirectory(Context context, int index) {
        // With a null context the array is null and the returned text is the literal null.
        File[] directories = context != null ? ContextCompat.getExternalFilesDirs(context, null) : null;
        return String.valueOf(directories != null ? directories[index] : null);
    }

    private final String buildFilename(String downloadSource, Integer id) {
        // Spaces become %20 before cleaning, and the id leads the name: id 17 gives 17. followed
        // by the cleaned source. A null id is formatted as null.
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        Locale locale = Locale.getDefault();
        Object[] args = new Object[2];
        args[0] = id;
        args[1] = AppUtils.getCleanFileName(downloadSource != null ? new Regex(" ").replace(downloadSource, "%20") : null);
        String format = String.format(locale, "%d.%s", Arrays.copyOf(args, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    private final void saveAndQueueDownloads(Seminar seminar, int seminarId, Context context, String seminarTitleLong, int currentQuality) {
        DialogUtils.logError("ProgramRegistrantId -->" + seminarId);
        String seminarJson = new Gson().toJson(seminar);
        // Any earlier folder and rows for this seminar are removed before the new row is made, so
        // a repeat download starts from scratch.
        removeDownloadData(seminarId, context);
        int value = ProgramType.Registrant.getValue();
        String fileStorage = AppUtils.getExternalFilesDirectory(context).toString();
        Intrinsics.checkNotNullExpressionValue(fileStorage, "toString(...)");
        // The folder is <external files>/PESI/<seminarId>. Videos and slides later get subfolders
        // under the folder path stored on the row.
        String folder = ensureFolder(context, fileStorage, File.separator + "PESI" + File.separator + seminarId + File.separator);
        Date date = new Date();
        DownloadStatus downloadStatus = DownloadStatus.Preparing;
        UserDownload userDownload = new UserDownload(0, value, Integer.valueOf(seminarId), Integer.valueOf(currentQuality), folder, null, null, null, 0, 0, downloadStatus.getValue(), date, null, seminarJson, 5089, null);
        DownloadRepository repository = DownloadRepository.INSTANCE;
        repository.userDownloadDao().insert(userDownload);
        // Work goes on only when the inserted row reports an id and can be read back; otherwise
        // nothing is queued and no message is shown.
        if (userDownload.getId() != null) {
            UserDownload download = repository.userDownloadDao().getByProgram(userDownload.getTitle(), userDownload.getId().intValue());
            if (download != null) {
                DownloadStateUtils.broadcastProgress(download, context);
                // Clearing here limits duplicate detection to this seminar's items.
                pendingDownloads.clear();
                Collection<MediaClip> collection = null;
                if (seminar != null) {
                    collection = seminar.getMediaClips();
                }
                // With no media clips the user is told there is nothing to download, and
                // confirming the dialog deletes the folder and row just created.
                if (collection == null || collection.isEmpty()) {
                    DialogUtils.showTwoButtonDialog(context, context != null ? context.getString(R.string.no_media_title) : null, context != null ? context.getString(R.string.no_media_message) : null, context != null ? context.getString(R.string.ok_button) : null, "", dialog -> onAlertConfirmed(seminarId, context, dialog));
                } else {
                    if (seminar != null) {
                        Collection<MediaClip> mediaClips = seminar.getMediaClips();
                        if (mediaClips != null) {
                            for (MediaClip mediaClip : mediaClips) {
                                if ((mediaClip.getMedia() != null ? mediaClip.getMedia().getDownloadSource() : null) != null) {
                                    // Clips without a download source are skipped. Videos go to
                                    // videos/ with type 0 and the media's size when it is known.
                                    DownloadItem downloadItem = new DownloadItem(0, Integer.valueOf(download.getUserDownloadId()), 0L, mediaClip.getMedia().getDownloadSource(), ensureFolder(context, download.getFolderPath(), "videos" + File.separator), buildFilename(mediaClip.getMedia().getDownloadSource(), mediaClip.getMediaId()), 0, mediaClip.getMedia().getFileSizeInBytes() != null ? Long.valueOf(mediaClip.getMedia().getFileSizeInBytes().longValue()) : null, null, Integer.valueOf(downloadStatus.getValue()), null, new Date(), null, 5445, null);
                                    addDownloadItem(downloadItem);
                                }
                                if (mediaClip.getMedia() != null && mediaClip.getMedia().getCaptionList() != null) {
                                    for (Captions captions : mediaClip.getMedia().getCaptionList()) {
                                        if (captions.getSrc() != null) {
                                            // Caption names get a caption_ prefix and use the
                                            // caption id, which keeps them apart from video names
                                            // in the same folder. Their size is left null.
                                            DownloadItem captionItem = (new DownloadItem(0, Integer.valueOf(download.getUserDownloadId()), 0L, captions.getSrc(), ensureFolder(context, download.getFolderPath(), "videos" + File.separator), "caption_" + buildFilename(captions.getSrc(), captions.getMediaCaptionId()), 0, null, null, Integer.valueOf(downloadStatus.getValue()), null, new Date(), null, 5445, null));
                                            addDownloadItem(captionItem);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (seminar != null && seminar.getSlideTimes() != null) {
                        for (SlideTime slideTime : seminar.getSlideTimes()) {
                            if ((slideTime.getSlide() != null ? slideTime.getSlide().getSource() : null) != null) {
                                // Slides use their own slides/ folder and the SLIDE type.
                                DownloadItem slideItem = new DownloadItem(0, Integer.valueOf(download.getUserDownloadId()), 0L, slideTime.getSlide().getSource(), ensureFolder(context, download.getFolderPath(), "slides" + File.separator), buildFilename(slideTime.getSlide().getSource(), slideTime.getSlideId()), DownloadType.SLIDE.getValue(), slideTime.getSlide().getFileSizeInBytes() != null ? Long.valueOf(slideTime.getSlide().getFileSizeInBytes().longValue()) : null, null, Integer.valueOf(downloadStatus.getValue()), null, new Date(), null, 5381, null);
                                addDownloadItem(slideItem);
                            }
                        }
                    }
                    // The logo is downloaded from the https form of its URL. Its file name,
                    // though, is built from the URL as given, plus the seminar id and a bug_logo_
                    // prefix.
                    if (((seminar != null ? seminar.getLogoBugImageURL() : null) != null) && seminar.getLogoBugImageURL() != null && seminar.getLogoBugImageURL().length() > 0) {
                        String logoBugImageURL = seminar.getLogoBugImageURL();
                        if (logoBugImageURL != null) {
                            DownloadItem logoItem = new DownloadItem(0, Integer.valueOf(download.getUserDownloadId()), 0L, PlayerUtils.ensureHttps(logoBugImageURL), ensureFolder(context, download.getFolderPath(), "videos" + File.separator), "bug_logo_" + buildFilename(logoBugImageURL, seminarId), 0, null, null, Integer.valueOf(downloadStatus.getValue()), null, new Date(), null, 5445, null);
                            addDownloadItem(logoItem);
                        }
                    }
                    // Reads the items back from the database, not from the pending list. Items of
                    // type OTHER whose size is null or not positive must have their sizes measured
                    // before downloading.
                    List<DownloadItem> items = repository.downloadItemDao().getByUserDownloadId(download.getUserDownloadId());
                    ArrayList<DownloadItem> arrayList = new ArrayList<>();
                    for (Object next : items) {
                        DownloadItem item = (DownloadItem) next;
                        Long fileSize = item.getFileSize();
                        if ((fileSize != null ? fileSize.longValue() : 0L) <= 0 && item.getFileType() == DownloadType.OTHER.getValue()) {
                            arrayList.add(item);
                        }
                    }
                    // When no item needs measuring, the row is marked downloading and the
                    // controller starts at once.
                    if (arrayList.isEmpty()) {
                        DialogUtils.logError("Start Service ----" + arrayList.size());
                        repository.userDownloadDao().markDownloading(download.getUserDownloadId());
                        DownloadController.INSTANCE.startOtherDownloads(download.getUserDownloadId(), context, seminarTitleLong);
                        return;
                    }
                    DialogUtils.logError("List Size ----" + arrayList.size());
                    // Recording the owner lets removeDownloadData cancel this task only when the
                    // same download is removed.
                    taskUserDownloadId = download.getUserDownloadId();
                    task = new DownloadSizeTask(arrayList, context, download.getUserDownloadId(), seminarTitleLong);
                    task.execute(new String[0]);
                }
            }
        }
    }

    private static final void onAlertConfirmed(int seminarId, Context context, DialogInterface dialog) {
        instance.removeDownloadData(seminarId, context);
    }

    public static void fetchQualityOptions$default(SeminarDownloader seminarDownloader, String title, int programRegistrantId, Context context, int currentQuality, int mask, Object marker) {
        // Bit 8 of the mask marks currentQuality as omitted, and it is then replaced by
        // programRegistrantId; mask 8 with id 42 fetches with quality 42.
        if ((mask & 8) != 0) {
            currentQuality = programRegistrantId;
        }
        seminarDownloader.fetchQualityOptions(title, programRegistrantId, context, currentQuality);
    }

    /**
     * The size task is cancelled first if it belongs to this download. The stored folder path is
     * used, or else the default
     * PESI/<id> folder is rebuilt. Only two levels are cleared: files at the top and files inside
     * each subfolder. Rows are removed last.
     */
    public final void removeDownloadData(int seminarId, Context context) {
        DialogUtils.logError("removeDownloadData");
        DownloadSizeTask downloadSizeTask = task;
        UserDownload userDownload = DownloadRepository.INSTANCE.userDownloadDao().getByProgram(ProgramType.Registrant.getValue(), seminarId);
        if (downloadSizeTask != null && userDownload != null && userDownload.getUserDownloadId() == taskUserDownloadId) {
            // Passing true allows a running task to be interrupted.
            downloadSizeTask.cancel(true);
        }
        File file = userDownload != null ? new File(userDownload.getFolderPath() + File.separator) : null;
        if (file == null) {
            String fileStorage = AppUtils.getExternalFilesDirectory(context).toString();
            Intrinsics.checkNotNullExpressionValue(fileStorage, "toString(...)");
            // getDirectory creates the external files base if it is missing, but not the PESI
            // subfolder itself.
            file = getDirectory(context, fileStorage, File.separator + "PESI" + File.separator + seminarId + File.separator);
        }
        if (file != null && file.isDirectory()) {
            String[] list = file.list();
            Intrinsics.checkNotNullExpressionValue(list, "list(...)");
            int length = list.length;
            for (int index = 0; index < length; index++) {
                File child = new File(file, list[index]);
                if (child.isDirectory()) {
                    String[] childList = child.list();
                    Intrinsics.checkNotNullExpressionValue(childList, "list(...)");
                    // An empty subfolder is deleted at once. Otherwise its delete is tried after
                    // its last entry, since a directory can only be deleted once it is empty.
                    boolean isEmpty = childList.length == 0;
                    if (isEmpty) {
                        child.delete();
                    } else {
                        int childLength = childList.length;
                        for (int childIndex = 0; childIndex < childLength; childIndex++) {
                            File entry = new File(child, childList[childIndex]);
                            DialogUtils.logError("File Name--" + entry.getName());
                            entry.delete();
                            DialogUtils.logError("File delete");
                            if (childIndex == childList.length - 1) {
                                child.delete();
                            }
                        }
                    }
                } else {
                    child.delete();
                }
                // The top folder is deleted after its last entry is handled. If it had no entries,
                // the loop never runs and the empty folder stays.
                if (index == list.length - 1) {
                    file.delete();
                }
            }
        }
        if (userDownload != null) {
            deleteUserDownload(userDownload, context);
        }
        Runtime.getRuntime().freeMemory();
        // Requests a garbage collection once the cleanup is done.
        Runtime.getRuntime().gc();
    }

    public final void deleteUserDownload(UserDownload userDownload, Context context) {
        // Item rows are deleted first, then the parent row. The broadcast then carries the row as
        // it was before deletion.
        Intrinsics.checkNotNullParameter(userDownload, "userDownload");
        DownloadRepository repository = DownloadRepository.INSTANCE;
        repository.downloadItemDao().deleteByUserDownloadId(userDownload.getUserDownloadId());
        repository.userDownloadDao().deleteById(userDownload.getUserDownloadId());
        DownloadStateUtils.broadcastProgress(userDownload, context);
    }

    public final void fetchQualityOptions(String title, int programRegistrantId, Context context, int currentQuality) {
        // Starting point of a download. A quality-option list leads to ClipListCallback and a
        // failed request to DownloadFailureCallback; either can end in startFetch.
        Intrinsics.checkNotNullParameter(title, "title");
        VideoApi.INSTANCE.getQualityOptions(context, true, programRegistrantId, new ClipListCallback(programRegistrantId, context, title, currentQuality), new DownloadFailureCallback(programRegistrantId, context, title, currentQuality));
    }
}
