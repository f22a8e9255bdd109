/*
 * Runs one file download at a time through Android's DownloadManager and reports progress to a
 * DownloadListener. startDownload either enqueues a request or re-activates an existing provider
 * row, then polls the status and byte count on the calling thread until the download leaves the
 * pending, running or paused states. pauseDownload and resumeDownload edit the downloads provider
 * row, which they find by id and by the title "Download_<userDownloadId>_<itemId>". Nulling the
 * shared manager through resetManager is what stops the polling loop. Queries share one filter and
 * one cursor, so each query closes the cursor left by the previous one.
 */
package app.download

import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log
import app.database.DownloadRepository
import app.util.DialogUtils.logError
import app.constants.DownloadStatus
import app.constants.DownloadType
import download.listener.DownloadListener
import download.model.DownloadItem
import java.io.File

object DownloadManagerHelper {

    /**
     * currentDownload is the item the loop polls, query holds its id filter, and cursor keeps the
     * last result so the next query can close it.
     */
    private var downloadManager: DownloadManager? = null
    private var currentDownload: DownloadItem? = null
    private val query: DownloadManager.Query = DownloadManager.Query()
    private var cursor: Cursor? = null

    /**
     * Re-runs the shared query and reads bytes downloaded from the first row; returns 0 when there
     * is no manager or no matching row.
     */
    private fun queryBytesSoFar(): Long {
        if (cursor != null) {
            cursor?.close()
        }
        if (downloadManager != null) {
            cursor = downloadManager?.query(query)
        } else {
            cursor = null
        }

        if (cursor != null && cursor!!.moveToFirst()) {
            return cursor?.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                ?.let { cursor?.getLong(it) } ?: 0L
        } else {
            if (cursor != null) {
                cursor?.close()
            }
            return 0
        }
    }

    /**
     * Returns ERROR_UNKNOWN (1000) when there is no manager or no row. Because 1000 is above
     * STATUS_SUCCESSFUL (8), that value ends the polling loop in startDownload.
     */
    private fun queryStatus(): Int {
        if (cursor != null) {
            cursor?.close()
        }
        if (downloadManager != null) {
            cursor = downloadManager?.query(query)
        } else {
            cursor = null
        }
        if (cursor != null && cursor!!.moveToFirst()) {
            return cursor?.getColumnIndex(DownloadManager.COLUMN_STATUS)
                ?.let { cursor?.getInt(it) } ?: DownloadManager.ERROR_UNKNOWN
        } else {
            if (cursor != null) {
                cursor?.close()
            }
            return DownloadManager.ERROR_UNKNOWN
        }
    }

    /**
     * Sets control to 0 on the existing row and writes back the stored URI, bytes and size. If at
     * least one row is updated, the listener gets onItemStarted with the saved progress. If no row
     * is updated or an exception is thrown, the manager is reset and the listener gets
     * onItemCancelled.
     */
    private fun resumeDownload(context: Context?, item: DownloadItem?, listener: DownloadListener?) {
        if (item != null) {
            query.setFilterById(item.downloadId)
        }
        var count = 0
        Log.e("resume--", "Download_${item?.userDownloadId}_${item?.itemId}")
        val values = ContentValues()
        values.put("control", 0)
        values.put("COLUMN_URI", item?.downloadURL)
        values.put(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, item?.progress)
        values.put(DownloadManager.COLUMN_TOTAL_SIZE_BYTES, item?.fileSize)
        try {
            count = context!!.contentResolver.update(
                Uri.parse("content://downloads/my_downloads/" + item?.downloadId),
                values,
                DownloadManager.COLUMN_TITLE + "=?",
                arrayOf("Download_${item?.userDownloadId}_${item?.itemId}")
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("resume", "" + Unit)
        }
        if (count > 0) {
            if (item != null) {
                listener?.onItemStarted(item.progress ?: 0L, item)
            }
        } else {
            // With the manager null, startDownload's loop exits right after this call returns.
            resetManager()
            if (item != null) {
                listener?.onItemCancelled(item)
            }
        }
        // Waits 500 ms before polling starts, unless the thread is already interrupted; an
        // interrupt during the sleep is only printed.
        if (!Thread.currentThread().isInterrupted) {
            try {
                Thread.sleep(500)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Ends any running poll loop and makes both query helpers return their defaults until
     * startDownload fetches a manager again.
     */
    fun resetManager() {
        downloadManager = null
    }

    fun pauseDownload(context: Context, id: Int?, listener: DownloadListener?) {
        // The manager is reset before the row is edited, so polling stops first.
        DownloadManagerHelper.resetManager()
        // An item that is in flight is marked Pause. The loop then breaks, and the success branch
        // returns without completing it. With no item in flight, the first unfinished item of the
        // user download is used.
        if (currentDownload != null) {
            currentDownload?.status = DownloadStatus.Pause.value
        } else {
            logError("mDownloadManager : $downloadManager")
            currentDownload = id?.let {
                DownloadRepository.TenantPreferencesHolder.itemDao()
                    .getAllItemsByUserDownloadId(it)
                    .firstOrNull { item ->
                        item.status != DownloadStatus.Complete.value
                    }
            }
        }

        logError("pause title-->Download_${currentDownload?.userDownloadId}_${currentDownload?.itemId}")
        logError("pause downloadId-->${currentDownload?.downloadId}")

        var count = 0
        val values = ContentValues()
        // control 1 together with STATUS_PAUSED is written to the row that matches the stored
        // downloadId and the enqueue title.
        values.put("control", 1)
        values.put(DownloadManager.COLUMN_STATUS, DownloadManager.STATUS_PAUSED)
        try {
            count = context.contentResolver.update(
                Uri.parse("content://downloads/my_downloads/" + currentDownload?.downloadId),
                values,
                DownloadManager.COLUMN_TITLE + "=?",
                arrayOf("Download_${currentDownload?.userDownloadId}_${currentDownload?.itemId}")
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("pause", "" + Unit)
        }
        if (count > 0) {
            logError("pause-->${count > 0}")
        }
        // onItemFailed is reported whether or not a row changed, with the last progress or 0.
        listener?.onItemFailed(currentDownload?.progress ?: 0L, currentDownload)
    }

    fun removeDownload(id: Int, listener: DownloadListener?) {
        DownloadNotifier.cancelDownload(id)
        val downloadIds = DownloadRepository.TenantPreferencesHolder.itemDao()
            .getDownloadIdsByUserDownloadId(id)
        logError("remove download--$downloadIds")
        if (!downloadIds.isNullOrEmpty()) {
            for (loop in downloadIds) {
                // The ids are removed only if a manager is still held; otherwise the loop does
                // nothing.
                downloadManager?.remove(loop.toLong())
            }
        }
        resetManager()
        listener?.showProgress(id)
    }

    /**
     * Blocks the caller while polling, and gives up only when the download finishes or fails, the
     * manager is reset, or the item is paused.
     */
    fun startDownload(item: DownloadItem?, context: Context?, listener: DownloadListener?) {
        currentDownload = item
        val uri = Uri.parse(currentDownload?.downloadURL)
        val request: DownloadManager.Request = DownloadManager.Request(uri)
        // Pause and resume select the row by this exact title, so the format must stay the same in
        // all three places.
        request.setTitle("Download_${currentDownload?.userDownloadId}_${currentDownload?.itemId}")
        logError("start title-->Download_${currentDownload?.userDownloadId}_${currentDownload?.itemId}")
        request.setDescription(currentDownload?.fileName)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
        request.setDestinationUri(
            Uri.fromFile(
                File(
                    "${currentDownload?.folderPath}${File.separator}${currentDownload?.fileName}"
                )
            )
        )


        downloadManager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Resume needs InProgress status, a stored downloadId other than -1 and the OTHER type.
        // For example, InProgress, downloadId 42 and OTHER reuse id 42, while a new item gets its
        // id from enqueue.
        val downloadId: Long = if (currentDownload?.status == DownloadStatus.InProgress.value
            && currentDownload?.downloadId?.toInt() != -1 && currentDownload?.fileType == DownloadType.OTHER.value
        ) {
            logError("Resume........")
            val id = currentDownload?.downloadId ?: -1L
            resumeDownload(context, currentDownload, listener)
            id
        } else {
            downloadManager!!.enqueue(request)
        }
        currentDownload?.downloadId = downloadId
        // The filter limits every later query to this download's row.
        query.setFilterById(downloadId)

        listener?.onItemUpdated(currentDownload!!)
        var progress = 0L

        //interrupt loop if task is already complete and downloadManager is nulled
        while (queryStatus() < DownloadManager.STATUS_SUCCESSFUL && downloadManager != null) {
            if (currentDownload?.status == DownloadStatus.Pause.value) {
                break
            }
            // Each pass stores the byte count on the item and sends onItemProgress only while
            // running. onItemRetry gets the raw status on every pass.
            val status = queryStatus()
            progress = queryBytesSoFar()
            currentDownload?.progress = progress
            if (status == DownloadManager.STATUS_RUNNING) {
                listener?.onItemProgress(progress, currentDownload)
            }
            listener?.onItemRetry(status, currentDownload)
        }
        // The cursor is closed and cleared after the last query, so the next download starts
        // without one.
        val finalStatus = queryStatus()
        cursor?.close()
        cursor = null
        // Completion is reported only on success and only if the item was not paused; a failed
        // status ends with no callback.
        if (finalStatus == DownloadManager.STATUS_SUCCESSFUL) {
            if (currentDownload?.status == DownloadStatus.Pause.value) {
                return
            }
            currentDownload?.status = DownloadStatus.Complete.value
            listener?.onItemCompleted(progress, currentDownload)
        }
    }
}
