/*
 * Drives a two-stage download flow for one user download id: items of the OTHER file type go first
 * through a DownloadTask, then all remaining unfinished items go through a VideoDownloadTask. The
 * two shared task fields mark which stage is running, and a null field lets that stage start
 * again. Pause, resume and stop are sent to whichever task is set; when no task exists, stop
 * clears the stored data instead. Finishing sets the progress record to "100%", broadcasts it
 * locally as JSON and cancels the notification keyed by the same id.
 */
package app.download

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.allelix.app.R
import app.database.DownloadRepository
import app.util.DialogUtils
import app.util.DialogUtils.logError
import com.google.gson.Gson
import app.constants.DownloadStatus
import app.constants.DownloadType
import download.model.DownloadItem
import download.model.UserDownload

object DownloadController {

    /**
     * When downloadTask is set, pause and stop go to it; slideTask is used only when downloadTask
     * is null.
     */
    var slideTask: VideoDownloadTask? = null
    var downloadTask: DownloadTask? = null

    /**
     * The record is reloaded after the "100%" update, so the broadcast carries the final text, and
     * the notification id to cancel equals the user download id.
     */
    private fun downloadComplete(id: Int, context: Context?) {
        val itemDao = DownloadRepository.TenantPreferencesHolder
        itemDao.progressStore().updateProgressText(id, "100%")
        val downloadModelData: UserDownload = itemDao.progressStore().getById(id)
        DialogUtils.logError("markCompleteAll ---downloadComplete")
        broadcastProgress(downloadModelData, context)
        val notificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(id)
    }

    /**
     * Receivers read the record as Gson JSON under "download_values"; with a null context nothing
     * is sent.
     */
    private fun broadcastProgress(item: UserDownload, context: Context?) {
        val i = Intent("download_progress_broadcast")
        i.putExtra("download_values", Gson().toJson(item))
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(i)
        }
    }

    fun hasUnfinishedDownloads(): Boolean = isFileHasAnyDownloads()

    /**
     * Scans file items of every user download and is true if any has a status other than Complete,
     * including a null status.
     */
    fun isFileHasAnyDownloads(): Boolean {
        val notDownloadItems = DownloadRepository.TenantPreferencesHolder.itemDao().getAllFileItems()
            .filter { it.status != DownloadStatus.Complete.value }
        return notDownloadItems.isEmpty().not()
    }

    /**
     * Pauses the active task, preferring downloadTask; when neither task is set the call does
     * nothing.
     */
    fun forwardProgress(userDownloadId: Int?) {
        if (downloadTask != null) {
            downloadTask?.pauseDownload(userDownloadId)
        } else {
            slideTask?.pauseDownload(userDownloadId)
        }
    }

    fun resumeAfterPause(id: Int?, context: Context?, cookies: String?) {
        if (id != null) {
            // Only the first paused item for this user download is switched back to InProgress, in
            // both the item table and the progress store.
            val notDownloadItem = id.let {
                DownloadRepository.TenantPreferencesHolder.itemDao().getAllItemsByUserDownloadId(it)
                    .find { item -> item.status == DownloadStatus.Pause.value }
            }
            if (notDownloadItem != null) {
                DownloadRepository.TenantPreferencesHolder.itemDao().updateStatus(DownloadStatus.InProgress.value, notDownloadItem.itemId)
                notDownloadItem.userDownloadId?.let {
                    DownloadRepository.TenantPreferencesHolder.progressStore().updateItemStatus(it, DownloadStatus.InProgress.value)
                }
                if (context != null) {
                    DownloadNotifier.updatePauseState(context, context.getString(R.string.downloading), notDownloadItem.userDownloadId)
                }
                // Both references are dropped so that startOtherDownloads, which does nothing
                // while downloadTask is set, builds a fresh task.
                downloadTask = null
                slideTask = null
            }
            // Restart runs even when no paused item was found, as long as a context is given.
            if (context != null) {
                startOtherDownloads(id, context, cookies)
            }
        }
    }

    fun startOtherDownloads(id: Int, context: Context?, cookies: String?) {
        if (downloadTask == null) {
            val itemDao = DownloadRepository.TenantPreferencesHolder
            val downloadModelDataList = itemDao.itemDao().getAllItemsByUserDownloadId(id)

            // An id with no items ends at once as complete.
            if (downloadModelDataList.isNullOrEmpty()) {
                downloadComplete(id, context)
                return
            } else {
                itemDao.progressStore().resetProgress(id)
                val fileList = ArrayList<DownloadItem>()
                for (loop in downloadModelDataList) {
                    if (loop.fileType == DownloadType.OTHER.value && loop.status != DownloadStatus.Complete.value) {
                        fileList.add(loop)
                    }
                }

                //other file download
                if (fileList.isNullOrEmpty()) {
                    startSlideDownload(id, context, cookies)
                } else {
                    downloadTask = DownloadTask(fileList, context, cookies)
                    downloadTask?.execute()
                }
            }
        }
    }

    //download slides only after download other files
    fun startSlideDownload(id: Int, context: Context?, cookies: String?) {
        // downloadTask is cleared because this stage follows the other-file stage, and a set field
        // would block startOtherDownloads.
        downloadTask = null
        logError("Start slide download ")

        if (!isFileHasAnyDownloads()) {
            downloadComplete(id, context)
            return
        }
        if (slideTask == null) {
            // The slide list takes every unfinished item from all user downloads, of any file
            // type, not only items with this id.
            val downloadItems = DownloadRepository.TenantPreferencesHolder.itemDao().getAllFileItems()
            val fileList = ArrayList<DownloadItem>()
            for (loop in downloadItems) {
                if (loop.status == null || loop.status != DownloadStatus.Complete.value) {
                    fileList.add(loop)
                }
            }
            slideTask = VideoDownloadTask(fileList, context, cookies)
            slideTask?.execute()
        }
    }

    fun stopDownload(id: Int, context: Context) {
        logError("stopDownload")
        if (downloadTask != null) {
            downloadTask?.registerTask(id)
        } else if (slideTask != null) {
            slideTask?.registerTask(id)
        } else {
            // With no task running, the entity's stored download data is removed and the
            // notification is cancelled here.
            val progress = DownloadRepository.TenantPreferencesHolder.progressStore().getById(id)
            progress?.entityId?.let {
                SeminarDownloader.instance.removeDownloadData(it, context)
            }
            if (progress != null) {
                DownloadNotifier.cancelDownload(progress.userDownloadId)
            }
        }
    }
}
