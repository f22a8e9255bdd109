/*
 * Runs a download in the background in one of two modes. It either hands one SeminarContent
 * straight to the system DownloadManager, or fetches a list of DownloadItems one after another
 * through DownloadManagerHelper. In list mode the task is also the helper's listener, and its
 * callbacks update item rows, notifications and saved state. When the list finishes, the task asks
 * DownloadController to start the slides. Exceptions in either path are printed, and the task
 * still ends with an empty result.
 */
package app.download

import app.database.DownloadRepository
import app.util.DialogUtils
import app.constants.DownloadStatus
import com.allelix.app.R
import download.listener.DownloadListener
import download.model.DownloadItem
import download.model.SeminarContent

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.AsyncTask

import java.io.File

class DownloadTask(private val item: SeminarContent?,
                   private val context: Context?,
                   private val downloadType: Int) :
    AsyncTask<String, Void, String>(), DownloadListener {

    private val query: DownloadManager.Query = DownloadManager.Query()
    private var manager: DownloadManager? = null

    // A seminar download's other-file (FileType 0) items, fetched one after another through
    // DownloadManagerHelper; slides follow in a VideoDownloadTask.
    private var downloadItems: List<DownloadItem>? = null
    private var title: String? = null
    private var currentItem: DownloadItem? = null
    private var lastDownloadId: Int? = null

    /**
     * In list mode item is null and downloadType is 0, so startDownload does nothing and only
     * downloadAll runs.
     */
    constructor(downloadItems: List<DownloadItem>, context: Context?, title: String?) : this(null, context, 0) {
        this.downloadItems = downloadItems
        this.title = title
    }

    override fun doInBackground(vararg params: String?): String? {
        return runDownload(*params)
    }

    protected fun runDownload(vararg params: String?): String {
        try {
            // The list is fetched first; in single-item mode downloadItems is null and only
            // startDownload acts.
            downloadItems?.let { downloadAll(it) }
            startDownload(item, context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    // Enqueues the item with the system DownloadManager and records the download id with its type.
    private fun startDownload(item: SeminarContent?, context: Context?) {
        if(item?.fileName != null && context != null){
            // Spaces are stripped and written back into the item, so the title, the destination
            // and later readers share the new name: "Part 1.pdf" becomes "Part1.pdf".
            item.fileName = item.fileName!!.replace(" ".toRegex(), "")
            val download = Uri.parse(item.downloadURL)
            val request = DownloadManager.Request(download)
            val path = File(item.folderPath, item.fileName)
            request.setTitle(item.fileName)
            // 0 is DownloadManager's VISIBILITY_VISIBLE: the system notification shows while the
            // download runs and goes away when it is done.
            request.setNotificationVisibility(0)
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            request.setDestinationUri(Uri.fromFile(path))
            request.setDescription(context.getString(R.string.download))
            DialogUtils.logError("start title-->" + item.fileName)
            manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // A null manager throws here and is caught in runDownload, so nothing is recorded.
            val downloadId = manager?.enqueue(request)!!
            DialogUtils.logError("Download Id--$downloadId")
            item.downloadId = downloadId
            query.setFilterById(downloadId)
            DownloadRepository.getDao().insert(downloadId, downloadType)
            DownloadRepository.getDao().updateStatus(DownloadStatus.InProgress.value, downloadId)
        }

    }

    // Stops at a cancel or once the controller holds another task.
    private fun downloadAll(items: List<DownloadItem>) {
        for (next in items) {
            // Identity check: a newer task installed in DownloadController makes this one stop
            // before its next item.
            if (isCancelled || DownloadController.downloadTask !== this) break
            currentItem = next
            // A failure on one item is printed, and the loop goes on to the next.
            try {
                DownloadManagerHelper.startDownload(next, context, this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // The other files are done (or failed): the slides come next.
    override fun onPostExecute(result: String?) {
        // Only list-mode tasks go on to slides; an empty list or a null userDownloadId ends here.
        // AsyncTask skips onPostExecute after cancel, so a paused task starts no slides.
        val userDownloadId = downloadItems?.firstOrNull()?.userDownloadId ?: return
        DownloadController.startSlideDownload(userDownloadId, context, title)
    }

    fun pauseDownload(id: Int?) {
        // The helper's manager is reset and the task cancelled before the current item is marked
        // paused. The helper is then told to pause id, with this task receiving its callbacks.
        DownloadManagerHelper.resetManager()
        cancel(true)
        currentItem?.status = DownloadStatus.Pause.value
        context?.let { DownloadManagerHelper.pauseDownload(it, id, this) }
    }

    fun registerTask(id: Int) {
        // Removes the download id through the helper, with this task as the listener.
        DownloadManagerHelper.removeDownload(id, this)
    }

    override fun onDownloadRemoved(downloadId: Int) {
        DownloadStateUtils.removeDownload(downloadId, context)
    }

    override fun onDownloadPaused(downloadId: Long, item: DownloadItem?) {
        DownloadStateUtils.pauseDownload(item, context)
    }

    // No DownloadManager row was left to resume: the item starts again from zero.
    override fun onItemChanged(item: DownloadItem?) {
        DownloadStateUtils.resumeFailedDownload(item, context, title)
    }

    override fun onProgress(progress: Int, item: DownloadItem?) {
    }

    override fun onDownloadUpdated(downloadId: Long, item: DownloadItem?) {
        // Null items are ignored. Otherwise the item's stored byte count is refreshed and its user
        // download's notification progress redrawn.
        if (item == null) return
        DownloadRepository.downloadItemDao().updateDownloadedBytes(downloadId, item.itemId)
        item.userDownloadId?.let { DownloadNotifier.updateVideoProgress(it, context) }
    }

    // The notification is shown once per user download, as in VideoDownloadTask.
    override fun onDownloadEnqueued(item: DownloadItem?) {
        // Items with userDownloadId 5, 5, 6 show two notifications, one for 5 and one for 6. A
        // null id is stored as 0, but a null id on the very first call matches the initial null
        // and shows nothing.
        if (lastDownloadId != item?.userDownloadId) {
            lastDownloadId = item?.userDownloadId ?: 0
            DownloadNotifier.showDownloadNotification(lastDownloadId!!, title, context)
        }
        if (item != null) {
            // The id the manager assigned is saved on the item's row.
            DownloadRepository.downloadItemDao().updateDownloadId(item.downloadId, item.itemId)
        }
    }

    override fun onDownloadCompleted(downloadId: Long, item: DownloadItem?) {
        if (item == null) return
        // Only this item's row is marked complete; the notification is then refreshed.
        DownloadRepository.downloadItemDao().markCompleted(item.itemId)
        item.userDownloadId?.let { DownloadNotifier.updateVideoProgress(it, context) }
    }

    override fun onStatusChanged(downloadId: Long, item: DownloadItem?) {
        DownloadStateUtils.resumeDownload(item, context)
    }
}
