/*
 * Helpers that move a download between states and tell the UI about each change. Each state change
 * writes status through the DownloadRepository DAOs, broadcasts the refreshed UserDownload as JSON
 * over LocalBroadcastManager, and clears or restarts the shared DownloadController tasks. Pause
 * and failed-resume first wait briefly, unless the thread is already interrupted.
 */
package app.download;

import app.constants.DownloadStatus;
import app.database.DownloadRepository;
import app.util.DialogUtils;
import download.model.DownloadItem;
import download.model.UserDownload;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allelix.app.R;
import com.google.gson.Gson;

public abstract class DownloadStateUtils {
    /**
     * Serialises the whole UserDownload with Gson under the extra download_values, so receivers of
     * download_progress_broadcast must parse it back. With a null context nothing is sent, but the
     * log line is still written.
     */
    public static final void broadcastProgress(UserDownload mUserDownloads, Context context) {
        Intrinsics.checkNotNullParameter(mUserDownloads, "mUserDownloads");
        Intent intent = new Intent("download_progress_broadcast");
        intent.putExtra("download_values", new Gson().toJson(mUserDownloads));
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        DialogUtils.logError("sendBroadCast");
    }

    public static final void pauseDownload(DownloadItem downloadItem, Context context) {
        // The 250 ms wait is skipped when the thread is already interrupted. An interrupt during
        // the wait is printed and swallowed, so the pause still goes ahead.
        if (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(250L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (downloadItem != null) {
            // The item DAO takes (status, itemId), while the user-download DAO below takes
            // (userDownloadId, status); keep that argument order when editing.
            DownloadRepository.INSTANCE.downloadItemDao().updateStatus(DownloadStatus.Pause.getValue(), downloadItem.getItemId());
        }
        if (downloadItem != null && downloadItem.getUserDownloadId() != null) {
            DownloadRepository.INSTANCE.userDownloadDao().updateStatus(downloadItem.getUserDownloadId().intValue(), DownloadStatus.Pause.getValue());
        }
        if (context != null) {
            DownloadNotifier.INSTANCE.updatePauseState(context, context.getString(R.string.paused_label), downloadItem != null ? downloadItem.getUserDownloadId() : null);
        }
        // The row is re-read after both updates so the broadcast carries the Pause status. A null
        // item passes a null id to getById.
        broadcastProgress(DownloadRepository.INSTANCE.userDownloadDao().getById(downloadItem != null ? downloadItem.getUserDownloadId() : null), context);
        DownloadController downloadController = DownloadController.INSTANCE;
        downloadController.setSlideTask(null);
        downloadController.setDownloadTask(null);
    }

    public static final void removeDownload(int userDownloadId, Context context) {
        // The value removeDownloadData receives as its seminarId is the row's getId(), not its
        // userDownloadId.
        UserDownload userDownload = DownloadRepository.INSTANCE.userDownloadDao().getByUserDownloadId(userDownloadId);
        if (userDownload != null && userDownload.getId() != null) {
            int intValue = userDownload.getId().intValue();
            if (context != null) {
                SeminarDownloader.instance.removeDownloadData(intValue, context);
            }
        }
        // The manager reset and the task clearing run even when no row was found or the context is
        // null.
        DownloadManagerHelper.INSTANCE.resetManager();
        DownloadController downloadController = DownloadController.INSTANCE;
        downloadController.setDownloadTask(null);
        downloadController.setSlideTask(null);
        DialogUtils.logError("removeUpdate");
    }

    public static final void resumeDownload(DownloadItem downloadItem, Context context) {
        // Only broadcasts the current row and logs it; no status is written here.
        broadcastProgress(DownloadRepository.INSTANCE.userDownloadDao().getById(downloadItem != null ? downloadItem.getUserDownloadId() : null), context);
        Integer status = null;
        Integer itemId = downloadItem != null ? Integer.valueOf(downloadItem.getItemId()) : null;
        if (downloadItem != null) {
            status = downloadItem.getStatus();
        }
        DialogUtils.logError("resumeUpdate-->-" + itemId + "---" + status);
    }

    public static final void resumeFailedDownload(DownloadItem downloadItem, Context context, String seminarTitleLong) {
        // The download task is cleared before the 100 ms wait. The item is then reset to
        // Preparing, with zero downloaded bytes and download id -1. Its parent row's status is
        // reset too, and startOtherDownloads restarts that user download.
        DownloadController.INSTANCE.setDownloadTask(null);
        if (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (downloadItem != null) {
            DownloadRepository.INSTANCE.downloadItemDao().updateStatus(DownloadStatus.Preparing.getValue(), downloadItem.getItemId());
        }
        if (downloadItem != null) {
            DownloadRepository.INSTANCE.downloadItemDao().updateDownloadedBytes(0L, downloadItem.getItemId());
        }
        if (downloadItem != null) {
            Integer userDownloadId = downloadItem.getUserDownloadId();
            if (userDownloadId != null) {
                DownloadRepository.INSTANCE.userDownloadDao().resetStatus(userDownloadId.intValue());
            }
        }
        if (downloadItem != null) {
            DownloadRepository.INSTANCE.downloadItemDao().updateDownloadId(-1L, downloadItem.getItemId());
        }
        // A restart needs both a context and a user download id; without them the rows are reset
        // but nothing restarts.
        if (context != null && downloadItem != null) {
            Integer userDownloadId = downloadItem.getUserDownloadId();
            if (userDownloadId != null) {
                DownloadController.INSTANCE.startOtherDownloads(userDownloadId.intValue(), context, seminarTitleLong);
            }
        }
        Integer itemId = downloadItem != null ? Integer.valueOf(downloadItem.getItemId()) : null;
        Integer status = downloadItem != null ? downloadItem.getStatus() : null;
        DialogUtils.logError("failureResumeUpdate-->-" + itemId + "---" + status);
    }
}
