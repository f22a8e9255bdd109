/*
 * Shows the downloadable files of one content item in a list and lets the user download, cancel or
 * open each file. onCreate sets up the toolbar and a receiver for the system download-complete
 * broadcast. It then reads the intent extras, fills the list from the web service, or from stored
 * JSON when Wi-Fi is off, and works out the folder for this id. A button click is stored, the
 * storage permissions are checked, and only then does handleItemAction run, either directly or
 * from onRequestPermissionsResult. Download state is kept in DownloadRepository, keyed by the
 * space-free file name, and the adapter is refreshed after each change.
 */
package com.allelix.app.activities

import app.adapters.DownloadAdapter
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiClientFactory
import api.makeCall
import app.base.BaseNotificationActivity
import app.ui.callbacks.ViewCallback
import com.google.gson.Gson
import com.allelix.app.R
import com.allelix.app.models.AvailableFormat
import com.allelix.app.models.DownloadContents
import app.constants.DownloadStatus
import app.database.DownloadRepository
import app.ui.binding.RecyclerBinding
import app.download.DownloadTask
import download.model.SeminarContent
import network.ConnectivityObserver
import app.player.AppMode
import app.util.AppUtils
import app.util.DialogUtils
import app.util.FileBackup
import app.util.StoragePermissions
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Implements ViewCallback so that the adapter's item clicks arrive in onItemClick.
 */
class DownloadActivity : BaseNotificationActivity(), ViewCallback {
    private lateinit var binding: RecyclerBinding

    private var downloadManager: DownloadManager? = null
    private val contentList: ArrayList<DownloadContents> = ArrayList()

    private var adapter: DownloadAdapter? = null

    /**
     * Set from the launching intent in setupViews. getIntExtra returns 0 for a missing extra, so
     * these ids stay null only when there is no intent.
     */
    private var dataId: Int? = null
    private var resistantId: Int? = null
    private var parentResistantId: Int? = null
    /**
     * Serialized seminar that is passed unchanged to VideoViewerActivity.
     */
    private var seminarGson: String? = null
    /**
     * Request code for the storage permission request; onRequestPermissionsResult acts only on
     * results with this code.
     */
    private val requestCode = 999
    /**
     * The last download click, kept across the permission dialog so that handleItemAction can be
     * run again once permission is granted.
     */
    private var pendingView: View? = null
    private var pendingPosition: Int? = null

    /**
     * Folder <external files dir>/<resistantId>/content/ that holds downloaded files; every local
     * File in this activity is built against it.
     */
    private var contentDir: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initDownloadUi must run first because it sets downloadManager and registers the
        // receiver, which onDestroy unregisters.
        initDownloadUi()
        initialize()
        requestStoragePermission()
    }

    /**
     * Handle onDestroy Event
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(downloadReceiver)
    }

    private fun setupViews() {
        if (intent != null) {
            dataId = intent.getIntExtra("data", 0)
            resistantId = intent.getIntExtra("resistant_id", 0)
            parentResistantId = intent.getIntExtra("parent_resistant_id", 0)
            seminarGson = intent.getStringExtra("seminar_gson")
        }

        adapter = DownloadAdapter(this, contentList)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter?.setClickListener(this)

        // Example: with the extras data=7 and resistant_id=12, contents for 7 are requested and
        // files are placed under .../12/content/.
        if (dataId != null)
            loadContents(dataId!!)

        val folder = AppUtils.getExternalFilesDirectory(this).toString()
        // resistantId is formatted as a decimal folder name, so id 12 gives the subfolder "12" and
        // a missing extra gives "0".
        val folderPath = AppUtils.getOrCreateDirectory(
            this@DownloadActivity,
            folder,
            String.format(Locale.getDefault(), "%d", resistantId)
        )
        contentDir = AppUtils.getOrCreateDirectory(
            this@DownloadActivity,
            folderPath?.absolutePath,
            "content${File.separator}"
        )

        // The adapter gets the same folder that this activity opens files from and deletes them
        // from.
        adapter?.setContentDir(contentDir)
    }

    private fun initialize() {
        setupViews()
    }

    private fun requestStoragePermission() {
        // Only observes connectivity for the activity's lifetime and updates the message banner
        // for each non-null network state; permissions are requested per click in
        // checkPermissions.
        ConnectivityObserver(this).observe(this) { network ->
            if (network != null) {
                updateMessageBanner(network, this@DownloadActivity)
            }
        }
    }

    // ------------------- UI -------------------
    private fun initDownloadUi() {
        binding.toolbar.tvTitle.gravity =
            (Gravity.START or Gravity.CENTER_VERTICAL)
        binding.toolbar.tvTitle.text = getString(R.string.label_download)
        binding.toolbar.btnBack.visibility = View.VISIBLE
        binding.toolbar.btnBack.setOnClickListener {
            onBackPressed()
        }
        // Must be set before any broadcast arrives, because the receiver queries it by download
        // id.
        downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        val downloadIntentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            this@DownloadActivity.registerReceiver(downloadReceiver, IntentFilter(downloadIntentFilter), 2)
        else
            this@DownloadActivity.registerReceiver(downloadReceiver, IntentFilter(downloadIntentFilter))
    }

    /**
     * Receives the download-complete broadcast, backs up the downloaded file
     * and marks the stored entry as complete.
     */
    private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The id is the one DownloadManager assigned; -1 marks a broadcast that carries none.
            val downloadId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (downloadId != -1L) {
                DialogUtils.logError("downloadId--$downloadId")
                val c: Cursor? =
                    downloadManager?.query(DownloadManager.Query().setFilterById(downloadId!!))
                val statusIndex = c?.getColumnIndex(DownloadManager.COLUMN_STATUS)
                val uriIndex = c?.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                // The query filters by a single id, so the first row, if there is one, is that
                // download.
                if (c != null && c.moveToFirst() && statusIndex != null && statusIndex > 0
                    && uriIndex != null && uriIndex > 0
                ) {
                    val status = c.getInt(statusIndex)
                    val uriString = c.getString(uriIndex)
                    val filePath = if (uriString != null && contentDir != null)
                        uriString.replace("file://", "", ignoreCase = false)
                    else
                        null
                    // The file goes to backupToBase64 whatever the status; handleItemAction calls
                    // restoreFromBase64 on the same path before opening the file.
                    filePath?.let { path ->
                        FileBackup.companion.backupToBase64(this@DownloadActivity, path)
                    }
                    // Only a successful status changes the stored row, setting it to Complete; any
                    // other status leaves the row as it was.
                    when (status) {
                        DownloadManager.STATUS_SUCCESSFUL ->
                            DownloadRepository.getInstance().updateStatus(DownloadStatus.Complete.value, downloadId)

                    }
                    // Refreshes the rows so that each button shows the new stored state.
                    runOnUiThread {
                        adapter?.notifyDataSetChanged()
                    }
                }
                // Closed on every path, including when the row checks fail.
                c?.close()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the rows on return, since downloads may have finished or been removed while
        // the activity was paused.
        adapter?.notifyDataSetChanged()
    }

    /**
     * to update the [contentList] with [DownloadContents]
     * @param list : Information about the downloadable files of a content.
     * */
    private fun updateContents(list: ArrayList<DownloadContents>?) {
        // A null or empty response leaves the current list, including any stored offline entry, on
        // screen.
        if (list != null && list.isNotEmpty()) {
            for (data: DownloadContents? in list) {

                if (data != null && data.encoded && data.availableFormats.isNotEmpty()) {
                    data.availableFormats.forEach { availableFormat ->
                        availableFormat.mediaName = data.mediaName
                        // The result is used as the part after the last dot in the names below,
                        // and it is checked for "pdf" to choose the suffix.
                        val fileName = AppUtils.getCleanFileName(availableFormat.sourceLink)
                        // Truncated media name in which every character other than a letter, digit
                        // or hyphen becomes an underscore, so the trailing ":::" becomes "___".
                        // Example: "Intro Talk", if truncate leaves it unchanged, gives
                        // "Intro_Talk___".
                        val displayName =
                            "${AppUtils.truncate(data.mediaName, AppUtils.limit)}:::".replace(
                                "[^a-zA-Z0-9\\-]".toRegex(),
                                "_"
                            )
                        // PDFs are told apart by language and other files by video quality, so
                        // each format of one media gets its own name.
                        val suffix = if (fileName!!.contains("pdf", ignoreCase = false))
                            availableFormat.language
                        else
                            availableFormat.videoQuality
                        val displayFileName = String.format(
                            Locale.getDefault(),
                            "%s-%s.%s",
                            data.mediaName, suffix, fileName
                        )
                        // Adds the file size to make the stored name unique. Example:
                        // Intro_Talk___, 720p, size 12 and mp4 give Intro_Talk___-720p-12.mp4,
                        // which is the repository key and on-disk name once spaces are removed.
                        val fileNameWithSuffix = String.format(
                            Locale.getDefault(),
                            "%s-%s-%s.%s",
                            displayName,
                            suffix,
                            availableFormat.fileSize, fileName
                        )
                        availableFormat.displayFileName = displayFileName
                        availableFormat.uniqueFileName = fileNameWithSuffix
                    }
                } else {
                    // Entries that are not encoded, or have no formats, have one file named after
                    // the media, for example "Intro Talk.pdf".
                    val fileName = AppUtils.getCleanFileName(data?.mediaLink)
                    val displayFileName = String.format(
                        Locale.getDefault(),
                        "%s.%s",
                        data?.mediaName, fileName
                    )
                    data?.displayFileName = displayFileName
                }
            }
            // The list is refilled in place because the adapter was built on this same ArrayList
            // instance.
            contentList.clear()
            contentList.addAll(list)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The DownloadManager id is read from the stored row before that row is deleted. Removing the
     * id cancels a running download and drops its entry from DownloadManager.
     */
    private fun removeDownload(fileName: String?) {
        val downloadedData = DownloadRepository.getInstance().getByFileName(fileName)
        val downloadId = downloadedData?.downloadId
        if (downloadId != null)
            downloadManager?.remove(downloadId)

        DownloadRepository.getInstance().deleteByFileName(fileName)
        // Also deletes any file of the same name in contentDir, so an already finished download is
        // removed as well.
        deleteLocalFile(fileName)

        adapter?.notifyDataSetChanged()
    }

    private fun deleteLocalFile(fileName: String?): Boolean {
        try {
            // A null name gives no File and the method returns false.
            val file = fileName?.let { File(contentDir, it) }
            if (file != null && file.exists()) {
                file.delete()
                return true
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Only the download button is handled. The click is stored first so that the permission
     * callback can run it again.
     */
    override fun onItemClick(position: Int, view: View?) {
        when (view?.id) {
            R.id.downloadNow_btn -> {
                pendingView = view
                pendingPosition = position
                checkPermissions(
                    StoragePermissions.companion.getRequiredPermissions(), requestCode
                )
            }
        }
    }

    private fun hasPermission(context: Context, permission: String): Boolean {
        val res = ContextCompat.checkSelfPermission(context, permission)
        return res == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Depending on the button text of a file at a position:
     * if downloaded open it,
     * if not downloaded download the file,
     * if downloading cancel it
     * @param view Button
     * @param position Int
     * */
    fun handleItemAction(view: View, position: Int) {
        // The button text decides the action: View opens the file, Download starts it and Cancel
        // removes it. The adapter's tags carry the content under R.string.download and, for
        // encoded items, the chosen AvailableFormat as the plain tag.
        val btnDownload = view as Button
        val selectedDownload = view.getTag(R.string.download) as DownloadContents
        val item = if (selectedDownload.encoded) view.tag as AvailableFormat else null
        val downloadUrl = if (item != null) item.sourceLink else selectedDownload.mediaLink
        val fileName = if (item != null) item.uniqueFileName else selectedDownload.displayFileName
        // Spaces are dropped from the name and encoded as %20 in the URL; for example, "Intro
        // Talk.pdf" becomes "IntroTalk.pdf", which is the repository key and the on-disk name.
        val fileNameWithoutSpace = fileName?.let { fileName.replace(" ".toRegex(), "") }
        val url = downloadUrl?.let { downloadUrl.replace(" ".toRegex(), "%20") }

        // View is checked before Wi-Fi, so a downloaded file can be opened offline.
        if (btnDownload.text.toString().equals(getString(R.string.label_view), ignoreCase = true)) {
            try {
                val fileObj = File(contentDir, fileNameWithoutSpace ?: "")

                // Reverses the base64 backup that the receiver made, before the file is shared.
                FileBackup.companion.restoreFromBase64(this, fileObj.path)

                // getUriForFile needs a FileProvider with the authority <package>.provider that
                // covers contentDir; if none matches it throws, and the error dialog below is
                // shown.
                val path: Uri? = FileProvider.getUriForFile(this, "$packageName.provider", fileObj)
                // Paths ending in .pdf open through openFile; anything else is sent to the video
                // viewer.
                if (path?.path != null && path.path?.endsWith(".pdf") == true) {
                    AppUtils.openFile(
                        this, ".${AppUtils.getCleanFileName(fileNameWithoutSpace)}", path
                    )
                } else {
                    val intent = Intent(this, VideoViewerActivity::class.java)
                    intent.putExtra("data", resistantId)
                    intent.putExtra("is_from", AppMode.OFFLINE.toString())
                    intent.putExtra("offline_video_uri", path.toString())
                    intent.putExtra("seminar_gson", seminarGson)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    ActivityCompat.startActivityForResult(this, intent, 52, null)
                }
            } catch (e: Exception) {
                AlertDialog.Builder(this)
                    .setMessage(getString(R.string.err_media))
                    .setPositiveButton("Close", null)
                    .show()
            }
        } else if (AppUtils.isWifiConnected(this)) {
            if (btnDownload.text.toString()
                    .equals(getString(R.string.label_download), ignoreCase = true)
            ) {
                val gson = Gson()
                // The entry at this position is stored as JSON so that loadContents can show it
                // offline through getContentJson.
                val contentsGson = gson.toJson(contentList[position])
                val seminarContent = SeminarContent(
                    entityId = resistantId,
                    parentEntityId = parentResistantId,
                    downloadURL = url!!,
                    folderPath = contentDir.toString(),
                    fileName = fileNameWithoutSpace!!,
                    fileSize = item?.fileSizeInBytes?.toLong(),
                    status = DownloadStatus.Preparing.value,
                    createdOn = Date(),
                    jsonData = contentsGson,
                )
                // The button switches to Cancel at once, before the row is stored or the task is
                // started.
                btnDownload.text = getString(R.string.label_cancel)
                // The row is inserted and then read back by file name to get its generated id,
                // which DownloadTask receives as downloadType; if no row is found, no task runs.
                DownloadRepository.getInstance().insert(seminarContent)
                val seminar =
                    DownloadRepository.getInstance().getByFileName(fileNameWithoutSpace)
                DialogUtils.logError("ID--${seminar?.id}")
                val downloadTask =
                    seminar?.let { _ ->
                        DownloadTask(
                            item = seminarContent,
                            context = this@DownloadActivity,
                            downloadType = seminar.id
                        )
                    }
                downloadTask?.execute()
                val selected = contentList[position]
                selected.downloadFileName = fileNameWithoutSpace
            } else {
                // Cancel removes the download for encoded and non-encoded items alike.
                if (btnDownload.text.toString()
                        .equals(getString(R.string.label_cancel), ignoreCase = true)
                ) {
                    // Cancel takes the same path for encoded and non-encoded items, keyed by the
                    // space-free name.
                    removeDownload(fileNameWithoutSpace)
                }
            }
        } else DialogUtils.showToast(
            this@DownloadActivity,
            "No Internet Connection Available"
        )
    }

    /**
     * After the response of permission result
     * do the item click again with [handleItemAction]
     * */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, so the stored click runs again when the first
        // permission is granted, whatever the other results are.
        if (requestCode == this.requestCode && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            if (pendingView != null && pendingPosition != null)
                handleItemAction(pendingView!!, pendingPosition!!)
        }
    }

    private fun checkPermissions(permissions: Array<String>, requestCode: Int) {
        // If any permission is missing, the whole array is requested again; when all are already
        // granted, the stored click runs at once.
        var shouldRequest = false
        for (permission in permissions) {
            if (!hasPermission(this, permission)) {
                shouldRequest = true
                break
            }
        }

        if (shouldRequest) {
            ActivityCompat.requestPermissions(this, permissions, requestCode)
        } else {
            if (pendingView != null && pendingPosition != null)
                handleItemAction(pendingView!!, pendingPosition!!)
        }
    }

    /**
     * Fetches the downloadable contents from the webService.
     * Without a connection the stored content is shown first; if none is stored, nothing is loaded.
     * @param dataId :is the unique data id, sent by previous activity to get the data from webService.
     **/
    private fun loadContents(dataId: Int) {
        // Cleared first so that the offline entry or the web response replaces the old list.
        contentList.clear()
        // Offline, the single stored JSON for resistantId is shown first; if nothing is stored,
        // the method returns before any request is made.
        if (!AppUtils.isWifiConnected(this)) {
            val downloadedContents =
                DownloadRepository.getInstance().getContentJson(resistantId)
            if (downloadedContents.isNullOrEmpty()) return
            val gson = Gson()
            val downloadedObj = gson.fromJson(
                downloadedContents,
                DownloadContents::class.java
            )
            contentList.add(downloadedObj)
            adapter?.notifyDataSetChanged()
        }
        // The request is sent even after the offline entry is shown, and a successful response
        // replaces the list through updateContents.
        val api = ApiClientFactory.instance.createAuthenticatedApi()
        api?.getDownloadContent(dataId)
            ?.makeCall(this, true) {
                onSuccess { updateContents(it.body()) }
                // failures are ignored here
                onFailure { }
            }
    }

}
