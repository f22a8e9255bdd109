package app.download

import app.database.DownloadRepository
import app.util.DialogUtils
import app.constants.DownloadStatus
import com.allelix.app.R
import download.model.SeminarContent

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.AsyncTask

import java.io.File

class DownloadTask(private val item: SeminarContent?,
                   private val context: Context?,
                   private val downloadType: Int) :
    AsyncTask<String, Void, String>() {

    private val query: DownloadManager.Query = DownloadManager.Query()
    private var manager: DownloadManager? = null

    override fun doInBackground(vararg params: String?): String? {
        return runDownload(*params)
    }

    /**
     * Exceptions are only printed, and the result is always "", so callers cannot tell whether the
     * download was enqueued.
     */
    protected fun runDownload(vararg params: String?): String {
        try {
            startDownload(item, context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    // Enqueues the item with the system DownloadManager and records the download id with its type.
    private fun startDownload(item: SeminarContent?, context: Context?) {
        // Nothing is enqueued when the file name or context is null.
        if(item?.fileName != null && context != null){
            // This changes the caller's item in place, for example "Week 1.pdf" becomes
            // "Week1.pdf". Title and destination path both use the new name.
            item.fileName = item.fileName!!.replace(" ".toRegex(), "")
            val download = Uri.parse(item.downloadURL)
            val request = DownloadManager.Request(download)
            val path = File(item.folderPath, item.fileName)
            request.setTitle(item.fileName)
            // 0 is VISIBILITY_VISIBLE, so the notification shows while the download runs.
            request.setNotificationVisibility(0)
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            request.setDestinationUri(Uri.fromFile(path))
            request.setDescription(context.getString(R.string.download))
            DialogUtils.logError("start title-->" + item.fileName)
            manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val downloadId = manager?.enqueue(request)!!
            DialogUtils.logError("Download Id--$downloadId")
            item.downloadId = downloadId
            query.setFilterById(downloadId)
            // The row is inserted first because the status update looks it up by downloadId.
            DownloadRepository.getDao().insert(downloadId, downloadType)
            DownloadRepository.getDao().updateStatus(DownloadStatus.InProgress.value, downloadId)
        }

    }
}
