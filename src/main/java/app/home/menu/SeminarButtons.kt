/*
 * Binds a seminar row's buttons, labels and icons from a SeminarList record and handles their
 * clicks. Launch and play clicks go to the video viewer, a browser or countdown dialogs, and
 * download buttons go through DownloadRepository and DownloadController. The bind functions
 * (updateButtons, bindPlayButton, startTimer and the others) read the record's ButtonInfo objects
 * and download-table rows, then set visibility, labels and enabled appearance; handleButtonClick
 * later dispatches on the label they set. The object holds one countDownTimer, one handler and one
 * pendingRunnable at a time, and each new timer replaces the stored reference. Network-dependent
 * actions first require AppUtils.isWifiConnected, then use the "is_wi_fi" preference to choose
 * between proceeding and showing a warning.
 */
package app.home.menu

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.allelix.app.MyApp
import com.allelix.app.R
import com.allelix.app.activities.DownloadActivity
import com.allelix.app.activities.VideoViewerActivity
import com.allelix.app.database.login.UserToken
import com.allelix.app.database.tenant.Tenant
import com.allelix.app.fragments.HomeFragment
import com.allelix.app.models.ButtonInfo
import com.allelix.app.models.SeminarList
import com.allelix.app.models.SpeakerNew
import com.allelix.app.widgets.AppImageView
import com.allelix.app.widgets.AppTextView
import app.dialog.CountdownDialog
import app.dialog.DownloadDialog
import app.dialog.MessageDialog
import app.player.AlertDialogHelper
import app.player.AppMode
import app.player.MediaType
import app.player.disableLinkUnderline
import app.player.isInteractiveType
import app.player.setEnabledAppearance
import app.player.setGoneAll
import app.player.setVisible
import app.util.AppConstants.DeleteState
import app.util.AppConstants.PlaybackState
import app.util.AppUtils
import app.util.DialogUtils
import app.util.NetworkUtils
import app.util.SeminarExpiry
import app.database.DownloadRepository
import app.download.DownloadController
import download.model.SeminarContent
import download.model.UserDownload
import app.constants.DownloadStatus
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.internal.Ref

/**
 * Apart from the three timer fields below, the only state these functions change lives in the
 * passed SeminarList and ButtonInfo objects (isDownloadingStart and isDisabled).
 */
object SeminarButtons {

    /** Java callers name the object by this field. */
    @JvmField
    val instance = this

    /**
     * Called by RemoveDownloadOptionListener, and only after a download-stack row for the
     * registrant was found and its download stopped.
     */
    interface SeminarCallback {
        fun onDownloadRemoved(list: SeminarList)
    }

    /**
     * Invoked by LiveTimerRunnable on the tick where the time left to the event start reaches
     * zero, after which that runnable stops reposting itself.
     */
    interface TimerFinishedCallback {
        fun onTimerFinished()
    }

    /**
     * Receives interactive-type launches from handleLiveOrAccess whenever no future access date
     * blocks them.
     */
    interface SeminarAction {
        fun onLaunch(list: SeminarList)
    }

    /**
     * RemoveDownloadListener passes the record, while removeDownloadedSeminar calls it with no
     * argument, so implementations must handle a null list.
     */
    interface RemoveDownloadCallback {
        fun onRemoveDownload(list: SeminarList? = null)

    }

    /**
     * Called by startIfNetworkAllowed once the connection check and the Wi-Fi-only preference
     * allow a bulk download.
     */
    interface DownloadCallback {
        fun onStartDownload()
    }

    /**
     * Ticks every 1000 ms. applyAccessCountdown creates it with millisInFuture = accessDateMillis
     * - currentTime, so access at 15:00 with now 14:30 gives 1,800,000 ms. currentTime is captured
     * once, when the timer is built.
     */
    class AccessCountdownTimer(
        millisInFuture: Long,
        private val accessDateMillis: Long,
        private val currentTime:Long,
        private val btnPlay: AppCompatButton
    ) : CountDownTimer(millisInFuture, 1000) {

        /**
         * Compares the two values fixed at construction, not the live clock. When the access date
         * lies before the captured time, it resets the button and cancels the shared
         * countDownTimer field, which holds whichever timer applyAccessCountdown started last.
         */
        override fun onTick(millisUntilFinished: Long) {
            if(accessDateMillis < currentTime) {
                btnPlay.setEnabledAppearance(false)
                countDownTimer?.cancel()
            }
        }

        /**
         * Runs when the access date arrives and applies setEnabledAppearance(false), the same
         * value applyAccessCountdown uses when isDisabled is not true.
         */
        override fun onFinish() {
            btnPlay.setEnabledAppearance(false)
            cancel()
        }
    }

    /**
     * Handles the two buttons of the DownloadDialog that confirmDelete opens. Both buttons dismiss
     * the dialog, and only the remove button reports to the callback.
     */
    class RemoveDownloadListener(
        private val list: SeminarList?,
        private val removeDownload: RemoveDownloadCallback
    ) : DownloadDialog.OnItemClickListener {

        override fun onItemClick(
            view: View,
            downloadDialog: DownloadDialog
        ) {
            if (view.id == R.id.btnRemoveDownload) {
                downloadDialog.dismiss()
                // A null list dismisses the dialog without calling back.
                list?.let { removeDownload.onRemoveDownload(it) }
            } else if (view.id == R.id.btnCancel) {
                downloadDialog.dismiss()
            }
        }
    }

    /**
     * Used by confirmDeleteDownload. On remove, it looks up the download-stack row by
     * programRegistrantId, stops that download and then reports the removal. If no row exists, the
     * dialog is dismissed and nothing else happens.
     */
    class RemoveDownloadOptionListener(
        private val list: SeminarList?,
        private val context: Context,
        private val callback: SeminarCallback
    ) : DownloadDialog.OnItemClickListener {

        override fun onItemClick(
            view: View,
            downloadDialog: DownloadDialog
        ) {
            if (view.id == R.id.btnRemoveDownload) {
                downloadDialog.dismiss()
                if (list != null) {
                    val entity = DownloadRepository.downloadStackDao().getByRegistrantId(list.programRegistrantId)
                    if (entity != null) {
                        DialogUtils.logError("entityId----" + entity.entityId)
                        // The download is stopped by the row's userDownloadId, not by the
                        // registrant id.
                        DownloadController.stopDownload(entity.userDownloadId, context)
                        callback.onDownloadRemoved(list)
                    }
                }
            } else if (view.id == R.id.btnCancel) {
                downloadDialog.dismiss()
            }
        }
    }

    /**
     * The four Dismiss*Dialog listeners have identical bodies and only close the CountdownDialog
     * on confirm. This one serves the additional CE message dialog.
     */
    class DismissAlertDialog : CountdownDialog.ConfirmListener {
        override fun onConfirm(commonDialog: CountdownDialog) {
            commonDialog.dismiss()
        }
    }

    /**
     * Used for the access-date countdown dialog shown by handleLiveOrAccess.
     */
    class DismissTimedDialog : CountdownDialog.ConfirmListener {
        override fun onConfirm(commonDialog: CountdownDialog) {
            commonDialog.dismiss()
        }
    }

    /**
     * Used for the viewerButtonInfo alert in handleLaunchButtonClick.
     */
    class DismissInfoDialog : CountdownDialog.ConfirmListener {
        override fun onConfirm(commonDialog: CountdownDialog) {
            commonDialog.dismiss()
        }
    }

    /**
     * Used for the launchButtonInfo alert in handleLaunchButtonClick.
     */
    class DismissPopupDialog : CountdownDialog.ConfirmListener {
        override fun onConfirm(commonDialog: CountdownDialog) {
            commonDialog.dismiss()
        }
    }

    /**
     * Holds the most recent AccessCountdownTimer. Every applyAccessCountdown call that starts a
     * timer replaces this reference, and cancelTimers cancels and clears it.
     */
    var countDownTimer: CountDownTimer? = null
        private set
    /**
     * Created anew by startTimer for each countdown. LiveTimerRunnable reads this field on every
     * tick, so it reposts on whichever handler is current.
     */
    var handler: Handler? = null
        private set
    /**
     * The runnable that startTimer posted last; cancelTimers does nothing unless this is set.
     */
    private var pendingRunnable: Runnable? = null

    /**
     * Posted by startTimer and reposted every second on the shared handler until the event start
     * is reached. nowRef and endRef are the same objects startTimer created, so each tick
     * overwrites both. The time left is split into hours, minutes and seconds, and any zero part
     * is left out of the text.
     */
    class LiveTimerRunnable(
        private val nowRef: Ref.LongRef,
        private val endRef: Ref.LongRef,
        private val startMillis: Long,
        private val list: SeminarList?,
        private val tvSeminarTimer: AppTextView,
        private val callback: TimerFinishedCallback?
    ) : Runnable {

        override fun run() {
            nowRef.element = System.currentTimeMillis()
            // Recomputes endRef on every tick as seminarDuration × 1000, or 60 × 1000 from
            // timerConstantSeconds when there is no record.
            val duration = list?.seminarDuration ?: timerConstantSeconds
            endRef.element = startMillis + duration * 1000

            // Example: 3,725,000 ms left gives hts 1, mts 2 and sts 5, displayed as "Starts in 1
            // hr 2 mins 5 secs ". The singular unit is used only for a value of exactly 1.
            val diffInMillis = startMillis - nowRef.element
            val sts = diffInMillis / 1000 % 60
            val mts = diffInMillis / (60000) % 60
            val hts = diffInMillis / (3600000)

            val sSeconds = if (sts != 0L) "$sts ${if (sts > 1) "secs" else "sec"} " else ""
            val sMinutes = if (mts != 0L) "$mts ${if (mts > 1) "mins" else "min"} " else ""
            val sHours = if (hts != 0L) "$hts ${if (hts > 1) "hrs" else "hr"} " else ""

            tvSeminarTimer.text = "Starts in $sHours$sMinutes$sSeconds"

            // Long division truncates toward zero, so once the start has passed all three parts
            // are zero or negative. This test also holds in the last partial second: 900 ms left
            // gives 0/0/0, so "Event in Progress" appears up to a second early.
            if (sts <= 0 && mts <= 0 && hts <= 0) {
                tvSeminarTimer.text = "Event in Progress"
                // Removing callbacks and not reposting ends the loop, so the callback runs once
                // per posted runnable.
                handler?.removeCallbacks(this)
                callback?.onTimerFinished()
            } else {
                handler?.postDelayed(this, 1000L)
            }
        }
    }

    /**
     * Reads the stored "user_token" and "tenant" JSON preferences and parses them with Gson. It
     * returns webLoginLink with "&ReturnUrl=" appended, followed by the link's own host name and
     * "/account/myaccount" with no scheme. When webLoginLink is empty it returns an empty string.
     * URL() throws MalformedURLException when the link is not an absolute URL.
     */
    private fun buildWebLoginLink(): String {
        val tokenString = AppUtils.getStringPreference(MyApp.getInstance(), "user_token")
        val tenentJson = AppUtils.getStringPreference(MyApp.getInstance(), "tenant")

        val gson = Gson()

        val userToken = gson.fromJson(tokenString, UserToken::class.java)
        val tenant = gson.fromJson(tenentJson, Tenant::class.java)

        var displayMessage = ""
        if (!TextUtils.isEmpty(userToken.webLoginLink)) {
            val link = userToken.webLoginLink + "&ReturnUrl=" + URL(userToken.webLoginLink).host + "/account/myaccount"
            DialogUtils.logDebug(link)
            displayMessage = link
        }
        return displayMessage
    }

    /**
     * Fallback duration, in seconds, used by LiveTimerRunnable when it has no record.
     */
    private val timerConstantSeconds: Int = 60

    /**
     * Dispatches on the button's current label, which bindPlayButton and updateButtons set. The
     * Play label opens the offline viewer, the Stream label goes through joinSeminar, and any
     * other label, including ButtonInfo text, goes to handleLaunchButtonClick. The view must be an
     * AppCompatButton, or the cast throws ClassCastException.
     */
    fun handleButtonClick(
        view: View,
        list: SeminarList?,
        context: Context,
        callback: SeminarAction? = null
    ) {
        val button = view as AppCompatButton
        DialogUtils.logError("buttonText --" + button.text)
        val buttonText = button.text

        when (buttonText) {
            PlaybackState.Play.toString() -> openVideoViewer(list, AppMode.OFFLINE.toString(), context)
            PlaybackState.Stream.toString() -> joinSeminar(list, context)
            else -> handleLaunchButtonClick(list, context, callback)
        }
    }

    /**
     * Interactive product types take the access-date path. For other types, a launch alert is
     * shown if its flag is set, otherwise a viewer alert, and joinSeminar runs only when neither
     * flag is set. A null list is not interactive and has no alerts, so it reaches joinSeminar.
     */
    private fun handleLaunchButtonClick(list: SeminarList?, context: Context, callback: SeminarAction?) {
        val isInteractive = list?.let { isInteractiveType(it.productTypeId) } ?: false

        if (isInteractive) {
            handleLiveOrAccess(list, callback, context)
        } else if (list?.launchButtonInfo != null && list.launchButtonInfo?.showAlert == true) {
            CountdownDialog(
                context,
                list.launchButtonInfo?.popupTitle ?: "", list.launchButtonInfo?.popupDescription ?: "", DismissPopupDialog()
            ).show()
            DialogUtils.logError("info->launchButtonInfo")

        } else if(list?.viewerButtonInfo != null && list?.viewerButtonInfo?.showAlert == true){
            CountdownDialog(
                context,
                list?.viewerButtonInfo?.popupTitle ?: "", list?.viewerButtonInfo?.popupDescription ?: "", DismissInfoDialog()
            ).show()
            DialogUtils.logError("info->viewerButtonInfo")
        }  else {
            joinSeminar(list, context)
        }
    }

    /**
     * Launches directly unless the launch info asks for an alert and carries an access date still
     * in the future. In that case, a CountdownDialog counting down to that date is shown instead.
     * For example, access 30 minutes ahead shows the dialog, while access one minute ago launches.
     */
    fun handleLiveOrAccess(list: SeminarList?, callback: SeminarAction?, context: Context) {
        if (list == null) return
        val info = list.launchButtonInfo
        if (info == null || !info.showAlert || info.accessDate == null) {
            callback?.onLaunch(list)
            return
        }

        // The date is parsed as UTC with the pattern yyyy-MM-dd'T'HH:mm:ss, and a string in
        // another shape makes parseDate throw ParseException.
        val accessDate = info.accessDate?.let { parseDate("yyyy-MM-dd'T'HH:mm:ss", it) } ?: 0L
        if (accessDate < System.currentTimeMillis()) {
            callback?.onLaunch(list)
            return
        }

        val title = info.popupTitle.orEmpty()
        val description = info.popupDescription.orEmpty()

        val dialog = CountdownDialog(context, title, description, DismissTimedDialog(), true, accessDate)
        dialog.show()
    }

    /**
     * Requires AppUtils.isWifiConnected first. A non-empty joinUrl then opens through ACTION_VIEW.
     * Otherwise the "is_wi_fi" preference (default true) decides: on Wi-Fi the viewer opens in
     * NORMAL mode, on mobile data a warning dialog appears, and with neither nothing happens. With
     * the preference off, the viewer opens regardless.
     */
    private fun joinSeminar(list: SeminarList?, context: Context) {
        // These states come from NetworkUtils and are read before the AppUtils gate below, so the
        // branches depend on both helpers.
        val preference = AppUtils.getBooleanWithDefault(context, "is_wi_fi", true)
        val wifi = NetworkUtils.isWifiConnected(context)
        val mobile = NetworkUtils.isMobileConnected(context)

        if (!AppUtils.isWifiConnected(context)) {
            showNoNetworkMessage(context)
            return
        }

        if (!list?.joinUrl.isNullOrEmpty()) {
            openUrl(list?.joinUrl!!, context)
            return
        }

        if (preference) {
            if (wifi) {
                openVideoViewer(list, AppMode.NORMAL.toString(), context)
            } else if (mobile) {
                showWifiWarning(context)
            }
        } else {
            openVideoViewer(list, AppMode.NORMAL.toString(), context)
        }
    }

    /**
     * Passes programRegistrantId as "data", imageFileName as "image" and the mode string as
     * "is_from", and requests a result with request code 52. context must be an Activity, or the
     * cast throws.
     */
    private fun openVideoViewer(list: SeminarList?, mode: String, context: Context) {
        Intent(context, VideoViewerActivity::class.java).apply {
            putExtra("data", list?.programRegistrantId)
            putExtra("image", list?.imageFileName)
            putExtra("is_from", mode)
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }.also {
            ActivityCompat.startActivityForResult(context as Activity, it, 52, null)
        }
    }

    private fun openUrl(url: String, context: Context?) {
        if (context == null) return
        // If no installed app handles ACTION_VIEW for this URI, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun showNoNetworkMessage(context: Context) {
        DialogUtils.showToast(context, context.getString(R.string.no_internet_connection))
    }

    /**
     * The preference description string is reused as the dialog message.
     */
    private fun showWifiWarning(context: Context) {
        val title = context.getString(R.string.app_name)
        val message = context.getString(R.string.pref_description)
        MessageDialog(context, title, message).show()
    }

    /**
     * Shows a DownloadDialog in DELETE_CANCEL mode and leaves removal entirely to the
     * RemoveDownloadCallback. confirmDeleteDownload, by contrast, stops the download itself before
     * calling back.
     */
    fun confirmDelete(
        context: Context,
        list: SeminarList?,
        removeDownload: RemoveDownloadCallback
    ) {
        DownloadDialog(
            context,
            DeleteState.DELETE_CANCEL.toString(),
            list,
            null,
            RemoveDownloadListener(list, removeDownload)
        ).show()
    }

    fun confirmDeleteDownload(context: Context, list: SeminarList?, callback: SeminarCallback) {
        val option = DownloadDialog(
            context,
            DeleteState.DELETE_CANCEL.toString(),
            list,
            null,
            RemoveDownloadOptionListener(list, context, callback)
        )
        option.show()
    }

    /**
     * Acts only after startTimer has posted a runnable. It then clears every callback and message
     * on the handler, then cancels and drops countDownTimer. The handler and pendingRunnable
     * references themselves are kept.
     */
    fun cancelTimers() {
        pendingRunnable?.let {
            handler?.removeCallbacks(it)
            handler?.removeCallbacksAndMessages(null)
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    /**
     * When the "deep_link" flag is set, finds the record whose programRegistrantId matches the
     * stored "resistant_id" and opens it in NORMAL mode. It then empties the stored id, so the
     * same link opens once. The flag itself is not cleared. A non-numeric id makes toInt() throw
     * NumberFormatException, and with no match or no connection the stored id is kept.
     */
    fun openDeepLink(mContext: Context, mSeminarList: ArrayList<SeminarList?>) {
        if (AppUtils.getBoolean(mContext, "deep_link")) {
            val resistantId = AppUtils.getStringPreference(mContext, "resistant_id")
            if (resistantId.isNullOrEmpty()) return

            val list = mSeminarList.find { it?.programRegistrantId == resistantId.toInt() }
            if (list != null) {
                if (!AppUtils.isWifiConnected(mContext)) {
                    showNoNetworkMessage(mContext)
                    return
                }
                openVideoViewer(list, AppMode.NORMAL.toString(), mContext)
                AppUtils.saveString(mContext, "resistant_id", "")
            }
        }
    }

    /**
     * Rebuilds llProgramSchedule with one inflated row per event segment and makes llProgram
     * visible when at least one segment exists. Null or empty segments leave the container cleared
     * and llProgram's visibility unchanged.
     */
    fun showProgramSchedule(
        seminar: SeminarList,
        mContext: Context,
        llProgramSchedule: LinearLayout,
        llProgram: LinearLayout
    ) {
        // Clearing first keeps repeated calls from adding duplicate rows.
        if (llProgramSchedule.childCount != 0) {
            llProgramSchedule.removeAllViews()
        }

        if (seminar.eventSegments == null || seminar.eventSegments.isEmpty()) return

        for (i in seminar.eventSegments.indices) {
            llProgram.visibility = View.VISIBLE

            val mInflater =
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflating with a null root drops the layout's root params, so addView gives each row
            // default LinearLayout params.
            val view = mInflater.inflate(R.layout.layout_program_schedule, null)
            val tvProgramSchedule = view.findViewById<TextView>(R.id.tvProgramSchedule)!!
            tvProgramSchedule.text = seminar.eventSegments[i]
            llProgramSchedule.addView(view)
        }
    }

    /**
     * Appends one speaker_item view per speaker to parentLinearLayout without removing existing
     * children. speakerList must not be null, or the !! throws NullPointerException.
     */
    fun showSpeakers(
        parentLinearLayout: LinearLayout,
        speakerList: ArrayList<SpeakerNew>?,
        context: Context
    ) {
        speakerList?.trimToSize()
        val speakers = speakerList!!

        for (i in speakers.indices) {

            val speaker = speakers[i]
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.speaker_item, null)

            val ivAboutSpeaker = view.findViewById<AppImageView>(R.id.ivAboutSpeaker)!!
            val tvSpeakerName = view.findViewById<TextView>(R.id.tvSpeakerName)!!
            val tvSpeakerDetail = view.findViewById<TextView>(R.id.tvSpeakerDetail)!!

            if (TextUtils.isEmpty(speaker.imageFilename)) {
                ivAboutSpeaker.setImage(R.drawable.default_thumbnail)
            } else {
                ivAboutSpeaker.setCircleImage(true)
                ivAboutSpeaker.setPlaceholderResId(R.drawable.default_thumbnail)
                // The loaded URL is "https:" followed by imageFilename, unchanged.
                ivAboutSpeaker.loadImage("https:" + speaker.imageFilename)
            }

            tvSpeakerName.text = speaker.fullName

            if (!TextUtils.isEmpty(speaker.background)) {
                // background is rendered as HTML; when it is empty, the detail view keeps whatever
                // text it already had.
                tvSpeakerDetail.text = Html.fromHtml(speaker.background)
            }


            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // Every row after the first gets a top margin of 20, which LayoutParams treats as raw
            // pixels, not dp.
            if (i != 0) {
                layoutParams.topMargin = 20
            }
            view.layoutParams = layoutParams
            parentLinearLayout.addView(view)

        }
    }

    /**
     * Needs a connection, then proceeds only when every download-stack row is Complete. An empty
     * table also passes, since all() on an empty list is true. The user then confirms before
     * startIfNetworkAllowed runs. If any row is not Complete, the pending-items toast is shown
     * instead.
     */
    fun startDownloadAll(mContext: Context, callback: DownloadCallback) {

        if (AppUtils.isWifiConnected(mContext)) {
            DialogUtils.logError("start download")

            val downloads = DownloadRepository.downloadStackDao().getAll()
            val allDownloaded = downloads.all {
                it.status == DownloadStatus.Complete.value
            }

            if(allDownloaded) {
                DialogUtils.showConfirmDialog(
                    mContext,
                    mContext.getString(R.string.app_name),
                    mContext.getString(R.string.startDownloadAllText),
                    true
                ) { startIfNetworkAllowed(mContext, callback) }
            }
            else {
                DialogUtils.showToast(mContext, mContext.getString(R.string.pls_donwload_pending_items))
            }

        } else {
            showNoNetworkMessage(mContext)
        }
    }

    // Honors the Wi-Fi-only preference before starting the downloads.
    private fun startIfNetworkAllowed(context: Context, callback: DownloadCallback) {
        // Makes the same decision as joinSeminar. With the preference on, Wi-Fi starts the
        // downloads, mobile data shows the warning, and neither does nothing; with it off, the
        // callback runs.
        val preference = AppUtils.getBooleanWithDefault(context, "is_wi_fi", true)
        val wifi = NetworkUtils.isWifiConnected(context)
        val mobile = NetworkUtils.isMobileConnected(context)

        if (!AppUtils.isWifiConnected(context)) {
            showNoNetworkMessage(context)
            return
        }

        if (preference) {
            if (wifi) {
                callback.onStartDownload()
            } else if (mobile) {
                showWifiWarning(context)
            }
        } else {
            callback.onStartDownload()
        }
    }

    fun bindAgendaButton(
        list: SeminarList?,
        btnAgenda: AppCompatButton
    ) {
        // Shown only for LIVE_EVENT records with a non-empty viewAgendaUrl; a null list hides the
        // button.
        val isAgenda =
            list?.productTypeId == MediaType.LIVE_EVENT.value && !list?.viewAgendaUrl.isNullOrEmpty()

        btnAgenda.setVisible(isAgenda)
    }

    /**
     * Removes every file under <external files>/<entityId>/content/, then that folder and the
     * entity folder. Any exception stops the loop and is only printed.
     */
    private fun deleteDownloadedFiles(entity: SeminarContent, mContext: Context) {
        val rootDir = AppUtils.getExternalFilesDirectory(mContext).toString()
        // The folder name is formatted with %d in the default locale, the same way deleteFile
        // builds it.
        val directory = AppUtils.getOrCreateDirectory(mContext, rootDir, String.format(Locale.getDefault(), "%d", entity.entityId))
        val contentDir = AppUtils.getOrCreateDirectory(mContext, directory.path, "content" + File.separator)
        try {
            if (contentDir.exists()) {
                // File.list() returns null on an I/O error; the resulting exception is caught by
                // the handler below.
                val children = contentDir.list()
                val size = children.size
                for (i in 0 until size) {
                    val file = File(contentDir, children[i])
                    DialogUtils.logError("File Name--" + file.name)
                    file.delete()

                    // deleteFile checks the same path again with deletion on and returns true only
                    // if the file still existed. The log line therefore appears only for files the
                    // first delete left behind.
                    if (deleteFile(children[i], mContext, entity.entityId, true)) {
                        DialogUtils.logError("File deleted---" + deleteFile(children[i], mContext, entity.entityId, true))
                    }
                }
                // File.delete removes a directory only when it is empty, and failures here are
                // ignored.
                contentDir.delete()
            }
            directory.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Also serves as a presence check. It returns whether <entityId>/content/filesName exists and
     * deletes the file only when isForDeletion is true. The result reflects presence before
     * deletion, so true does not mean the delete succeeded. A null entityId formats as the folder
     * name "null".
     */
    private fun deleteFile(
            filesName: String,
            mContext: Context,
            entityId: Int?,
            isForDeletion: Boolean = false
        ): Boolean {
        var isFilePresent = false
        val rootDir = AppUtils.getExternalFilesDirectory(mContext).toString()
        val directory = AppUtils.getOrCreateDirectory(mContext, rootDir, String.format(Locale.getDefault(), "%d", entityId))
        val contentDir = AppUtils.getOrCreateDirectory(mContext, directory.path, "content" + File.separator)
        try {
            val fileToBeDeleted = File(contentDir, filesName)
            if (fileToBeDeleted.exists()) {
                isFilePresent = true
                if (isForDeletion) {
                    try {
                        fileToBeDeleted.delete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isFilePresent
    }

    /**
     * Shown only for live seminars whose UTC start is still ahead. findEventId looks up a calendar
     * event using the seminar name for both arguments, and an id of 0 is treated as not found. In
     * that case the button stays enabled with the add label. A found event switches to the
     * already-added label with a check icon and disables the button.
     */
    fun bindCalendarButton(
        list: SeminarList?,
        btnAddCalender: AppCompatButton,
        mContext: Context
    ) {
        btnAddCalender.setVisible(false)
        if (list != null && list.liveSeminar &&
            AlertDialogHelper.parseUtcMillis(list.eventTimeUTC) > AlertDialogHelper.currentTimeMillis()
        ) {
            btnAddCalender.setVisible(true)
            val eventId = AppUtils.findEventId(
                mContext,
                list.name, list.name
            )

            if (eventId == 0L) {
                btnAddCalender.text = mContext.getString(R.string.text_add_calender)
                btnAddCalender.isEnabled = true
                btnAddCalender.isClickable = true
            } else {
                btnAddCalender.text = mContext.getString(R.string.text_already_calender)
                val drawable = ContextCompat.getDrawable(mContext,
                    R.drawable.ic_check_circle)
                btnAddCalender.setCompoundDrawablesWithIntrinsicBounds(drawable, null,null, null)
                btnAddCalender.isEnabled = false
                btnAddCalender.isClickable = false
            }
        }
    }

    fun bindHowToView(
        tvHowToViewSeminar: TextView,
        list: SeminarList?,
        mContext: Context
    ) {
        // The view is shown only when additionalCEMessage exists, but the click listener is
        // attached regardless.
        val hasCeMessage = list?.additionalCEMessage != null
        tvHowToViewSeminar.setVisible(hasCeMessage)

        tvHowToViewSeminar.setOnClickListener {
            showAdditionalCeInfo(list, mContext, it)
        }
    }

    private fun showAdditionalCeInfo(
        list: SeminarList?,
        mContext: Context,
        it: View
    ) {
        val ceMessage = list?.additionalCEMessage
        // These !! throw NullPointerException when the CE message, its title or its message is
        // null.
        val title = ceMessage?.title!!
        val message = ceMessage!!.message!!

        CountdownDialog(
            mContext,
            title,
            message,
            DismissAlertDialog()
        ).show()
    }

    /**
     * resistantID defaults to the record's own programRegistrantId, which onActionClick forwards
     * as "parent_resistant_id" to the download screen.
     */
    fun bindClickListener(
        view: View,
        context: Context,
        list: SeminarList?,
        resistantID: Int? = list?.programRegistrantId
    ) {
        view.setOnClickListener {
            onActionClick(
                view,
                list,
                context,
                resistantID,
                it
            )
        }
    }

    /**
     * A null info clears the text and hides the button. isDisabled is applied only when present,
     * so a null flag leaves the previous appearance in place.
     */
    fun bindButtonInfo(
        button: AppCompatButton,
        info: ButtonInfo?
    ) {
        button.text = info?.buttonText
        val isVisible = info?.isVisible ?: false
        button.setVisible(isVisible)
        info?.isDisabled?.let { disabled ->
            button.setEnabledAppearance(disabled)
        }

    }

    fun bindPinIcon(list: SeminarList?, ivPinUnpin: ImageView) {
        if (list?.isPinUnpin == true) {
            ivPinUnpin.setImageResource(R.drawable.ic_pinned)
        } else {
            ivPinUnpin.setImageResource(R.drawable.ic_pin)
        }
    }

    /**
     * Sets a row's download controls from the download-stack table. Interactive types hide all
     * offline controls and only resume an interactive download that is still in progress. Other
     * types with enableOfflineButton pick a state from their stack row: no row shows offline
     * viewing and resets progress, Complete shows remove, Pause or InProgress shows the progress
     * group, and Preparing shows the downloading button. bindPlayButton then relabels btnPlay, and
     * the trailing checks apply enableDownloadButton and isDownloadingStart.
     */
    fun updateButtons(
        btnOfflineViewing: AppCompatButton,
        btnDownloading: AppCompatButton,
        btnRemoveDownload: AppCompatButton,
        bpDownload: ProgressBar? = null,
        btnPlay: AppCompatButton,
        rlDownloading: RelativeLayout? = null,
        rlProgressbarBtn: RelativeLayout,
        txtDownload: AppTextView,
        bpDownloadBtn: ProgressBar,
        rlDownloadingPlayer: RelativeLayout? = null,
        bpDownloadPlayer: ProgressBar? = null,
        tvPercent: AppTextView? = null,
        list: SeminarList?,
        mContext: Context,
        btnInteractiveInfo: TextView? = null
    ) {
        // Runs before the type check, so btnOfflineViewing gets the launch info's access-date
        // appearance, and may start the shared countDownTimer, even when it is hidden below.
        applyAccessCountdown(list?.launchButtonInfo, btnOfflineViewing)
        if (list != null && isInteractiveType(list.productTypeId)) {
            btnInteractiveInfo?.let { it.setVisible(false) }

            setGoneAll(
                btnDownloading,
                btnRemoveDownload,
                rlProgressbarBtn,
                btnOfflineViewing
            )
            rlDownloadingPlayer?.let { it.setVisible(false) }
            rlDownloading?.let { it.setVisible(false) }
            val userDownloadStack: UserDownload? =
                DownloadRepository.downloadStackDao().getInteractiveByRegistrantId(
                    list.programRegistrantId
                )
            if (userDownloadStack != null) {
                val entityId = userDownloadStack.entityId
                val parentEntityId = userDownloadStack.parentEntityId
                val status: Int = userDownloadStack.status
                DialogUtils.logError(
                    "entityId id-->$entityId -parentEntityId--$parentEntityId-status -$status"
                )
                // startOtherDownloads is called on every bind while this row is InProgress;
                // records without a name are skipped.
                if (userDownloadStack.status == DownloadStatus.InProgress.value) {
                    DialogUtils.logError("userDownloadId-->" + userDownloadStack.userDownloadId)
                    list.name?.let {
                        DownloadController.startOtherDownloads(
                            userDownloadStack.userDownloadId,
                            mContext, it
                        )
                    }
                }
            }
        } else {
            if (list != null && list.enableOfflineButton) {
                val userDownloadStack: UserDownload? =
                    DownloadRepository.downloadStackDao().getByRegistrantId(list.programRegistrantId)
                btnInteractiveInfo?.let {
                    // Shown only for ON_DEMAND records whose download is Complete.
                    it.setVisible(userDownloadStack != null && userDownloadStack.status == DownloadStatus.Complete.value && list.productTypeId == MediaType.ON_DEMAND.value
                    )
                }

                if (userDownloadStack == null) {
                    btnOfflineViewing.setVisible(true)

                    setGoneAll(
                        btnDownloading,
                        btnRemoveDownload,
                        rlProgressbarBtn
                    )

                    // isDownloadingStart lives on the record, so it drives the progress layouts at
                    // the end of this method and the guard in the InProgress branch.
                    list.isDownloadingStart = false
                    bpDownload?.progress = 0
                    bpDownloadPlayer?.progress = 0
                    bpDownloadBtn.progress = 0

                } else if (userDownloadStack.status == DownloadStatus.Complete.value) {

                    btnRemoveDownload.setVisible(true)

                    setGoneAll(
                        btnDownloading,
                        btnOfflineViewing,
                        rlProgressbarBtn
                    )
                    list.isDownloadingStart = false
                } else if ((userDownloadStack.status == DownloadStatus.Pause.value) ||
                    (userDownloadStack.status == DownloadStatus.InProgress.value)
                ) {

                    rlProgressbarBtn.setVisible(true)

                    setGoneAll(
                        btnRemoveDownload,
                        btnOfflineViewing,
                        btnDownloading
                    )

                    // Takes the text before the first "%", so "45%" gives 45. Text whose leading
                    // part is not an integer makes toInt() throw NumberFormatException.
                    val progress = userDownloadStack.progressText?.split("%")?.get(0)?.toInt() ?: 0

                    bpDownload?.progress = progress
                    bpDownloadPlayer?.progress = progress
                    bpDownloadBtn.progress = progress
                    btnDownloading.text = userDownloadStack.progressText
                    txtDownload.text = userDownloadStack.progressText

                    if (userDownloadStack.status == DownloadStatus.InProgress.value) {
                        // The guard makes startOtherDownloads run once per record object while it
                        // stays InProgress. The flag is set even when the name is null.
                        if (!list.isDownloadingStart) {
                            DialogUtils.logError(
                                "userDownloadId-->" + userDownloadStack.userDownloadId
                            )
                            list.name?.let {
                                DownloadController.startOtherDownloads(
                                    userDownloadStack.userDownloadId,
                                    mContext, it
                                )
                            }
                            list.isDownloadingStart = true
                        }
                    } else if (userDownloadStack.status == DownloadStatus.Pause.value) {
                        // A paused download shows the resume label instead of the percentage,
                        // while the bars keep the stored progress.
                        btnDownloading.text = mContext.getString(R.string.resume)
                        txtDownload.text = mContext.getString(R.string.resume)
                    }

                } else if (userDownloadStack.status == DownloadStatus.Preparing.value) {
                    btnDownloading.setVisible(true)
                    setGoneAll(btnRemoveDownload, btnOfflineViewing)
                    val text = mContext.getString(R.string.preparing)

                    val spanText = SpannableString(text)
                    // Enlarges characters 9 to 11 of the preparing string by 1.3×. setSpan throws
                    // IndexOutOfBoundsException if that string is shorter than 12 characters.
                    spanText.setSpan(RelativeSizeSpan(1.3f), 9, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    btnDownloading.text = spanText
                    list.isDownloadingStart = true
                }
                // btnPlay is relabelled only in this enableOfflineButton branch; the other paths
                // leave its text alone.
                bindPlayButton(btnPlay, list.launchButtonInfo, list)
            } else {
                setGoneAll(
                    btnDownloading,
                    btnRemoveDownload,
                    btnOfflineViewing,
                    rlProgressbarBtn
                )
            }

            // Applied after the state branches, so a false enableDownloadButton overrides whatever
            // they showed.
            if (list?.enableDownloadButton != true) {
                setGoneAll(
                    btnDownloading,
                    btnRemoveDownload,
                    btnOfflineViewing,
                    rlProgressbarBtn
                )
            }

            rlDownloadingPlayer?.let {
                it.setVisible(list?.isDownloadingStart == true
                )
            }
            rlDownloading?.let { it.setVisible(list?.isDownloadingStart == true) }
            // tvPercent is the inverse of the progress layouts: it is shown when a record exists
            // but no download has started.
            tvPercent?.let { it.setVisible(list != null && !list.isDownloadingStart) }
            // Runs last, so btnOfflineViewing ends hidden whenever offline viewing is not enabled.
            if (list?.enableOfflineButton != true) btnOfflineViewing.setVisible(false)

        }
    }

    /**
     * Applies liveUrlInfo to btnPlay the same way bindButtonInfo does. It then shows
     * btnRemoveDownload only when a seminarContent row exists for liveResistantID and that row's
     * file is present under <liveResistantID>/content/. A liveUrlInfo that is not visible returns
     * early with the remove button hidden, while a null liveUrlInfo continues.
     */
    fun bindOfflineButtons(
        btnPlay: AppCompatButton,
        liveUrlInfo: ButtonInfo?,
        liveResistantID: Int,
        btnRemoveDownload: AppCompatButton,
        mContext: Context,
        removeDownload: RemoveDownloadCallback
    ) {
        btnPlay.text = liveUrlInfo?.buttonText
        btnPlay.setVisible(liveUrlInfo?.isVisible ?: false)
        liveUrlInfo?.isDisabled?.let { disabled ->
            btnPlay.setEnabledAppearance(disabled)
        }
        btnRemoveDownload.setVisible(false)
        if (liveUrlInfo != null && !liveUrlInfo.isVisible) return

        // The ObjectRef is shared with the click listener, and removeDownloadedSeminar refreshes
        // its element from the database before deleting.
        val seminarContent = Ref.ObjectRef<SeminarContent>()
        val content = DownloadRepository.seminarContentDao().getByRegistrantId(liveResistantID) ?: return
        seminarContent.element = content

        // Checks presence only, since isForDeletion keeps its default of false.
        val playerFile = deleteFile(content.fileName, mContext, liveResistantID)

        if (playerFile) {
            btnRemoveDownload.setVisible(true)
        }

        // The listener is attached even when the file is absent, though the button is hidden in
        // that case.
        btnRemoveDownload.setOnClickListener {
            confirmRemoveDownload(
                mContext,
                seminarContent,
                liveResistantID,
                removeDownload,
                it
            )
        }

    }

    private fun confirmRemoveDownload(
        mContext: Context,
        entity: Ref.ObjectRef<SeminarContent>,
        liveResistantID: Int,
        removeDownload: RemoveDownloadCallback,
        it: View
    ) {
        // Removal runs only when the user confirms the dialog.
        DialogUtils.showConfirmDialog(
            mContext,
            mContext.getString(R.string.app_name),
            "Are you sure you want to delete file?",
            true
        )
        { removeDownloadedSeminar(entity, liveResistantID, mContext, removeDownload, it) }
    }

    /**
     * Re-reads the content row and returns quietly if it is gone by now. Otherwise it deletes the
     * database row before the files, so a failure while deleting files still leaves the row
     * removed. The callback receives no list.
     */
    private fun removeDownloadedSeminar(
        entity: Ref.ObjectRef<SeminarContent>,
        liveResistantID: Int,
        mContext: Context,
        removeDownload: RemoveDownloadCallback,
        it: DialogInterface
    ) {
        val content: SeminarContent =
            DownloadRepository.seminarContentDao().getByRegistrantId(liveResistantID) ?: return
        entity.element = content
        DownloadRepository.seminarContentDao().deleteByRegistrantId(liveResistantID)
        deleteDownloadedFiles(entity.element, mContext)
        removeDownload.onRemoveDownload()
    }

    private fun openJoinUrl(
        list: SeminarList?,
        mContext: Context
    ) {

        list?.joinUrl?.let { openUrl(it, mContext) }
    }

    /**
     * Routes by view id. The download-agenda button opens DownloadActivity for a result with
     * request code 1035, passing productId, the record's registrant id, the parent registrant id
     * and the whole record as Gson JSON. The view-agenda button opens viewAgendaUrl and the
     * location button opens venueMapLink; other ids do nothing.
     */
    private fun onActionClick(
        view: View,
        list: SeminarList?,
        mContext: Context,
        resistantID: Int?,
        it: View
    ) = when (view.id) {
        R.id.btnDownloadAgenda -> {
            val seminarData = Intent(mContext, DownloadActivity::class.java)
            seminarData.putExtra("data", list?.productId)
            seminarData.putExtra("resistant_id", list?.programRegistrantId)
            seminarData.putExtra("parent_resistant_id", resistantID)
            seminarData.putExtra("from", HomeFragment::class.java.simpleName)
            val json = Gson().toJson(list)
            seminarData.putExtra("seminar_gson", json)
            seminarData.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            ActivityCompat.startActivityForResult(mContext as Activity, seminarData, 1035, null)
        }

        R.id.btnViewAgenda -> {
            list?.viewAgendaUrl?.let { openUrl(it, mContext) }
        }

        R.id.btnEventLocation -> {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // Uri.parse throws NullPointerException when venueMapLink is null.
                data = Uri.parse(
                    list?.venueMapLink
                )
            }
            mContext.startActivity(intent)
        }

        else -> {}
    }

    /**
     * When isDisabled is true, applies the disabled-appearance flag. If the access date falls
     * later on the same day, formatted dd-MM-yyyy in the device zone, it also starts an
     * AccessCountdownTimer that resets the flag when that time arrives. For example, access 15
     * minutes ahead gives a 900,000 ms timer, while access tomorrow starts nothing. Any other
     * isDisabled value sets the flag to false.
     */
    private fun applyAccessCountdown(
        info: ButtonInfo?,
        button: AppCompatButton
    ) {
        if (info?.isDisabled == true) {
            button.setEnabledAppearance(true)
            val accessDateRaw = info.accessDate
            val formattedDate = accessDateRaw?.let {
                parseDate("yyyy-MM-dd'T'HH:mm:ss", it)
            } ?: 0L
            val now = System.currentTimeMillis()
            if (formattedDate > now) {
                val date = formatDate(formattedDate)
                val current = formatDate(now)
                if (date == current) {
                    // Stored in the shared field, so cancelTimers can reach only the most recent
                    // timer.
                    countDownTimer = AccessCountdownTimer(
                        formattedDate - now,
                        formattedDate,
                        now,
                        button
                    )
                    countDownTimer?.start()
                }
            }
        }
        else {
            button.setEnabledAppearance(false)
        }
    }

    /**
     * Labels the launch button Play when an offline copy is Complete and the launch info is
     * visible and enabled for a non-interactive type, so handleButtonClick opens the offline
     * viewer. Otherwise the button shows the ButtonInfo text. Expired records switch to the
     * Expired label and set isDisabled on the shared ButtonInfo, so applyAccessCountdown then
     * takes its disabled path.
     */
    fun bindPlayButton(
        button: AppCompatButton,
        launchButtonInfo: ButtonInfo?,
        list: SeminarList?
    ) {
        // Only the launch button (btnViewLessons) is bound; other buttons are left unchanged.
        if (button.id == R.id.btnViewLessons) {
            val contentDownload: UserDownload? =
                list?.programRegistrantId?.let { DownloadRepository.downloadStackDao().getByRegistrantId(it) }

            // A null isDisabled is not equal to false, so it also prevents the Play label.
            val shouldShowPlay = list != null && contentDownload != null &&
                    launchButtonInfo?.isVisible == true &&
                    launchButtonInfo.isDisabled == false &&
                    contentDownload.status == DownloadStatus.Complete.value &&
                    !isInteractiveType(list.productTypeId)

            button.text = if (shouldShowPlay) PlaybackState.Play.toString()
            else launchButtonInfo?.buttonText

            // Visibility comes only from isVisible, whichever label was chosen.
            button.setVisible(launchButtonInfo?.isVisible == true)

            if(list?.expired == true) {
                button.text = PlaybackState.Expired.toString()
                button.setEnabledAppearance(true)

                // Mutates the record's ButtonInfo, so later binds of the same record treat it as
                // disabled.
                launchButtonInfo?.isDisabled = true

            }

            applyAccessCountdown(launchButtonInfo, button)



        }
    }

    /**
     * Parses strictly (non-lenient) in UTC with the default locale, so an impossible month such as
     * 13 throws ParseException. DateFormat.parse ignores text after the matched pattern, so
     * trailing fractional seconds or a zone suffix still parse, but a value missing the seconds
     * throws.
     */
    private fun parseDate(format: String, rawDate: String): Long? {
        val formatter = SimpleDateFormat(format, Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
            isLenient = false
        }
        return formatter.parse(rawDate)?.time
    }

    /**
     * Produces a day-level key in the device's default time zone; callers compare two results to
     * test whether timestamps fall on the same calendar day.
     */
    private fun formatDate(timestamp: Long): String {
        val format = SimpleDateFormat("dd-MM-yyyy")
        return format.format(Date(timestamp))
    }

    /**
     * A completion date takes precedence, shown as "Completed - <date>" in green. Otherwise an
     * enabled certificate button shows the exam-pending text in red, and in every other case the
     * view is hidden.
     */
    fun bindCompletedOn(
        list: SeminarList?,
        tvCompletedOn: TextView,
        mContext: Context
    ) {

        if (!list?.seminarCompletedOn.isNullOrEmpty()) {
            tvCompletedOn.setVisible(true)
            val completedText = "Completed - ${list?.seminarCompletedOn}"
            tvCompletedOn.text = completedText
            tvCompletedOn.setTextColor(ContextCompat.getColor(mContext, R.color.green))

        } else if (list?.enableCertificateButton == true) {
            tvCompletedOn.setVisible(true)
            tvCompletedOn.setText(R.string.exam_pending)
            tvCompletedOn.setTextColor(ContextCompat.getColor(mContext, R.color.red))
        } else {
            tvCompletedOn.setVisible(false)
        }
    }

    /**
     * The label appears only for a non-empty expireDate, and SeminarExpiry decides which wording
     * it gets. The expired case also applies the disabled-appearance flag to btnPlay, while the
     * not-expired case leaves btnPlay unchanged.
     */
    fun bindExpiry(
        list: SeminarList?,
        tvSeminarExpiryOn: TextView,
        btnPlay: Button,
        mContext: Context
    ) {
        if (!list?.expireDate.isNullOrEmpty()) {
            val isExpired = SeminarExpiry.companion.isExpired(list!!)
            if (isExpired) {
                tvSeminarExpiryOn.setVisible(true)
                tvSeminarExpiryOn.text = String.format("Expired on %s", list.expireDate)
                tvSeminarExpiryOn.setTextColor(ContextCompat.getColor(mContext, R.color.red))
                btnPlay.setEnabledAppearance(true)
            } else {
                tvSeminarExpiryOn.setVisible(true)
                tvSeminarExpiryOn.text = String.format("Expires on %s", list.expireDate)
                tvSeminarExpiryOn.setTextColor(ContextCompat.getColor(mContext, R.color.green))
            }
        } else {
            tvSeminarExpiryOn.setVisible(false)
        }
    }

    /**
     * The record's own alertText is shown only for SCORME and TEXT_BASED_CE types with non-blank
     * text. Other cases fall back to a per-type message: CD, DVD, BOOKS and OTHER_PHYSICAL get a
     * tappable link built by buildWebLoginLink, EBOOK gets a fixed string, and anything else hides
     * the view.
     */
    fun bindAlertText(list: SeminarList?, text: AppTextView?) {
        val scrormValue = list?.productTypeId == MediaType.SCORME.value
        val textBasedValue = list?.productTypeId == MediaType.TEXT_BASED_CE.value

        // The test is inverted, so the final else branch is the SCORME or TEXT_BASED_CE case with
        // non-blank alertText.
        if (!(scrormValue || textBasedValue) || list?.alertText.isNullOrBlank()) {

            if (list?.productTypeId == MediaType.CD.value || list?.productTypeId == MediaType.DVD.value ||
                list?.productTypeId == MediaType.BOOKS.value || list?.productTypeId == MediaType.OTHER_PHYSICAL.value
            ) {
                text?.setTextColor(Color.parseColor("#FFFFFF"))
                text?.let { it.setVisible(true) }
                text?.setLinkTextColor(Color.parseColor("#2893d9"))
                val htmlLink = "<p>For more details on this product, please <a href=\"${buildWebLoginLink()}\">visit your account</a> in your browser.</p>"
                // FROM_HTML_MODE_COMPACT exists from API 24; older devices use the single-argument
                // form.
                val styledText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(htmlLink, Html.FROM_HTML_MODE_COMPACT)
                } else {
                    Html.fromHtml(htmlLink)
                }
                text?.text=styledText
                text?.let { it.disableLinkUnderline() }
                text?.isClickable = true
                // LinkMovementMethod makes the anchor respond to taps, which isClickable alone
                // does not do.
                text?.movementMethod =LinkMovementMethod.getInstance()

            } else if (list?.productTypeId == MediaType.EBOOK.value) {
                text?.setTextColor(Color.parseColor("#FFFFFF"))
                text?.let { it.setVisible(true) }
                text?.text = MyApp.getInstance().getString(R.string.ebook_alert)
            } else {
                text?.let { it.setVisible(false) }
            }
        } else {
            text.apply {
                this?.setTextColor(Color.parseColor("#FFFFFF"))
                this?.let { it.setVisible(true) }
                this?.text =
                    list?.alertText
            }
        }
    }

    fun bindLocationButton(list: SeminarList?, btnLocation: AppCompatButton) {
        // Shown when productTypeId is 1 and latitude is not exactly 0.0. A null list gives a null
        // productTypeId, so the button stays hidden.
        val isInPersonSeminar = list?.productTypeId == 1
        val hasLatitude = list?.latitude != 0.0
        val shouldShow = isInPersonSeminar && hasLatitude

        btnLocation.setVisible(shouldShow)
    }

    /**
     * Picks one of three displays from eventTimeUTC. A live countdown runs when the start is later
     * today, and "Event in Progress" shows when now lies between the start and the start plus
     * seminarDuration minutes. Otherwise the view is hidden. For example, start 14:00, duration 90
     * and now 14:30 shows in progress. A null item continues with start 0 and ends hidden.
     */
    fun startTimer(
        item: SeminarList?,
        text: AppTextView,
        onFinished: TimerFinishedCallback? = null
    ) {
        if (item?.liveSeminar == false) {
            text.setVisible(false)
            return
        }

        val rawEventTime = item?.eventTimeUTC
        val startMillis = rawEventTime?.let {
            parseDate("yyyy-MM-dd'T'HH:mm:ss", it)
        } ?: 0L

        val now = Ref.LongRef().apply { element = System.currentTimeMillis() }
        val end = Ref.LongRef().apply {
            // Duration counts as minutes here (×60000) and defaults to 1 minute.
            element = startMillis + (item?.seminarDuration ?: 1) * 60000
        }

        if (startMillis > now.element &&
            formatDate(startMillis) == formatDate(now.element)) {

            DialogUtils.logError("${item?.name} --> ${item?.liveSeminar}")

            text.setVisible(true)
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one, normally the main thread.
            handler = Handler()
            pendingRunnable = LiveTimerRunnable(now, end, startMillis, item, text, onFinished)
            // A zero delay runs the first tick on the next loop pass, and that tick sets the
            // initial text.
            handler?.postDelayed(pendingRunnable!!, 0L)

        } else if (startMillis + 1 <= now.element && now.element < end.element) {
            text.setVisible(true)
            text.text = "Event in Progress"
        } else {
            text.setVisible(false)
        }
    }

}
