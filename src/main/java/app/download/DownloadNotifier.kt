/*
 * Shows and updates one progress notification per active download, driven by what the repository
 * DAOs report. showDownloadNotification builds that notification with Cancel and Pause actions and
 * keeps the manager, the builder and the toggle action in this object's fields.
 * updateVideoProgress, updateSlideProgress, togglePause and updatePauseState then change that same
 * builder and post it again under the download id, so they depend on showDownloadNotification
 * having run first. Progress is saved back as text such as "40%  |  VIDEO" and broadcast. When the
 * video reaches 100%, the slide download takes over. A Complete status posts a separate finished
 * notification that opens HomeActivity.
 */
package app.download

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.S
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.database.DownloadRepository
import app.constants.DownloadStatus
import app.util.DialogUtils
import com.google.gson.Gson
import com.allelix.app.R
import com.allelix.app.activities.HomeActivity
import com.allelix.app.database.download.CancelReceiver
import com.allelix.app.database.download.PauseResumeReceiver
import com.allelix.app.seminar.model.Seminar

/**
 * As a singleton, every field below holds the state of the most recently shown download
 * notification. A second call to showDownloadNotification replaces the builder, title and toggle
 * action that the first download used.
 */
object DownloadNotifier {

    /**
     * The progress and completed notifications share this channel. cancelNotification deletes it
     * on Android O and later, and both show methods create it again before they post.
     */
    private const val CHANNEL_ID = "download_file_channel"

    /**
     * Stays null until showDownloadNotification assigns it, so calls made through ?. before then
     * do nothing.
     */
    private var notificationManager: NotificationManager? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Holds the last text shown, "40%" at first and "40%  |  VIDEO" or "58%  |  SLIDES" after
     * updates.
     */
    private var progressText: String = ""
    private var notificationTitle: String? = ""

    private var pauseIntent: PendingIntent? = null
    /**
     * Its title records the pause state: the pause label means the download is running and the
     * resume label means it is paused. togglePause reads this title to decide which way to switch.
     */
    private var toggleAction: NotificationCompat.Action? = null
    /**
     * Both byte counts are read again from the DAOs on each video update.
     */
    private var totalSize: Long = 0
    private var downloadedBytes: Long = 0

    private var downloadedSlides: Int = 0
    private var totalSlides: Int = 0
    /**
     * Sets the percent scale for the slide path, while the video path and setProgress use a
     * literal 100.
     */
    private const val MAX_PROGRESS = 100

    /**
     * Ends the whole download. It removes the notification and the video task through
     * cancelNotification, then cancels and clears the slide task as well.
     */
    fun cancelDownload(downloadId: Int) {
        DialogUtils.logError("mUserDownloadId--->$downloadId")
        cancelNotification(downloadId)
        val task = DownloadController.slideTask
        task?.cancel(true)
        DownloadController.slideTask = null
    }

    /**
     * Cancels only the video task, removes the notification posted under this id, and on O and
     * later deletes the shared channel. updateVideoProgress uses this between the video and slide
     * phases.
     */
    fun cancelNotification(downloadId: Int) {
        val task = DownloadController.downloadTask
        task?.cancel(true)
        notificationManager?.cancel(downloadId)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager?.deleteNotificationChannel(CHANNEL_ID)
        }
        DownloadController.downloadTask = null
    }

    /**
     * Builds a separate notification that is not ongoing and cancels itself when tapped, using a
     * new local builder, so the shared fields are left unchanged. If downloadId is null, nothing
     * is posted and there is no content intent.
     */
    fun showCompletedNotification(downloadId: Int?, title: String?, context: Context?) {
        // The context must not be null, because a null context makes this cast to
        // NotificationManager fail.
        val notificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationCompletedBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
        notificationCompletedBuilder.setColor(ContextCompat.getColor(context, R.color.colorAccent))
        notificationCompletedBuilder.apply {
            setContentTitle(title)
            setSmallIcon(R.drawable.ic_download)
            setContentText("Seminar downloaded")
            setOngoing(false)
            setOnlyAlertOnce(true)
            setAutoCancel(true)
        }

        val name: String = context.getString(R.string.notification_channel_name)
        val resultIntent = Intent(context, HomeActivity::class.java)
        resultIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        resultIntent.putExtra("key_user_download_id", downloadId)

        // The download id serves as the request code, so each download gets its own activity
        // PendingIntent. Android S and later require a mutability flag, hence FLAG_IMMUTABLE
        // there.
        val resultPendingIntent: PendingIntent? = downloadId?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    context, it, resultIntent, PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getActivity(
                    context, it, resultIntent, PendingIntent.FLAG_ONE_SHOT
                )
            }
        }

        notificationCompletedBuilder.setContentIntent(resultPendingIntent)

        // The channel has to exist before notify on O and later. Creating a channel that already
        // exists only refreshes its name and does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH)
            )
        }

        downloadId?.let {
            notificationManager.notify(it, notificationCompletedBuilder.build())
        }
    }

    /**
     * Must run before the update and toggle methods, because it creates the builder, manager and
     * toggle action they change. Any exception is printed, and no notification is posted.
     */
    fun showDownloadNotification(downloadId: Int, title: String?, context: Context?) {
        try {
            notificationTitle = title

            totalSize = DownloadRepository.userDownloadDao().getTotalSize(downloadId)
            totalSlides = DownloadRepository.userDownloadDao().getTotalSlides(downloadId)

            val data = DownloadRepository.userDownloadDao().getDownload(downloadId)
            // Stored progress starts with the percentage, e.g. "40%  |  VIDEO"
            val lastPercentage: String? = data.progressText
            // For example, "40%  |  VIDEO" splits on "%" to "40", which becomes 40, and a null
            // text gives 0. Text without a leading number throws here, which ends the method in
            // the catch.
            val percentage: Int =
                if (lastPercentage != null) lastPercentage.split("%")[0].toInt()
                else 0

            // Same precondition as in showCompletedNotification: a null context makes this cast
            // fail.
            notificationManager =
                context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            notificationBuilder =
                NotificationCompat.Builder(context, CHANNEL_ID)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent))

            progressText = "$percentage%"

            // Ongoing keeps the notification from being swiped away while it downloads.
            // Only-alert-once keeps the repeated notify calls under this id from alerting again.
            notificationBuilder?.setContentTitle(notificationTitle)
                ?.setSmallIcon(R.drawable.ic_notification)
                ?.setContentText(progressText)
                ?.setProgress(100, percentage, false)
                ?.setOngoing(true)
                ?.setOnlyAlertOnce(true)

                ?.setAutoCancel(false)

            notificationBuilder?.setStyle(NotificationCompat.BigTextStyle().bigText(notificationTitle))
            notificationBuilder?.setStyle(NotificationCompat.BigTextStyle().bigText(progressText))

            var pendingIntent: PendingIntent? = null

            val intentCancel = Intent(context, CancelReceiver::class.java)
            intentCancel.action = "com.ce21.action.DOWNLOAD_CANCEL"
            intentCancel.putExtra("data", downloadId)
            // PendingIntent matching ignores extras, so the download id is the request code: each
            // download's actions keep their own "data" extra.
            pendingIntent = PendingIntent.getBroadcast(
                context, downloadId, intentCancel, if (SDK_INT >= S) {
                    PendingIntent.FLAG_IMMUTABLE
                } else PendingIntent.FLAG_ONE_SHOT
            )
            val cancelTitle = context.getString(R.string.cancel)
            notificationBuilder?.addAction(0, cancelTitle, pendingIntent)

            val name: String = context.getString(R.string.notification_channel_name)

            if (SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel =
                    NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH)
                notificationManager?.createNotificationChannel(notificationChannel)
            }

            // Tells in-app listeners through a local broadcast that this download id has progress,
            // before the notification itself is posted.
            val progressIntent = Intent("action_update_progress")
            progressIntent.putExtra("data", downloadId)
            LocalBroadcastManager.getInstance(context).sendBroadcast(progressIntent)

            // The pause broadcast carries the title as well as the id.
            val intentPause = Intent(context, PauseResumeReceiver::class.java).apply {
                action = "com.ce21.action.DOWNLOAD_PAUSE"
                putExtra("data", downloadId)
                putExtra("key_notification_title", notificationTitle)
            }

            val resultIntent = Intent(context, HomeActivity::class.java)
            // Unlike the completed notification, this intent has no NEW_TASK or CLEAR_TASK, so
            // with CLEAR_TOP and SINGLE_TOP an existing HomeActivity is brought forward.
            resultIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            resultIntent.putExtra("key_user_download_id", downloadId)

            val resultPendingIntent =
                if (SDK_INT >= S) {
                    PendingIntent.getActivity(
                        context, downloadId, resultIntent, PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    PendingIntent.getActivity(
                        context, downloadId, resultIntent, PendingIntent.FLAG_ONE_SHOT
                    )
                }

            notificationBuilder?.setContentIntent(resultPendingIntent)

            // Request code per download, as for the cancel intent above.
            pauseIntent = PendingIntent.getBroadcast(
                context,
                downloadId,
                intentPause,
                if (SDK_INT >= S) {
                    // Before S, FLAG_UPDATE_CURRENT replaces the extras of an existing pending
                    // intent for this id, so the latest title is the one delivered.
                    PendingIntent.FLAG_IMMUTABLE
                } else
                    PendingIntent.FLAG_UPDATE_CURRENT
            )

            // Starts with the pause label. The builder keeps this same Action object, so when
            // togglePause or updatePauseState rename its title, the button changes on the next
            // build.
            toggleAction = NotificationCompat.Action(
                0,
                context.getString(R.string.notification_pause),
                pauseIntent
            )

            notificationBuilder?.addAction(toggleAction)
            // Posted under the download id, the same id that every later update uses to replace
            // this notification.
            notificationManager?.notify(downloadId, notificationBuilder?.build())

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * If the button currently shows the resume label, the download is paused: it resumes through
     * DownloadController and switches back to the pause label and an ongoing notification.
     * Otherwise it calls forwardProgress and switches to the resume label, and the notification
     * becomes dismissible.
     */
    fun togglePause(downloadId: Int?, context: Context?) {
        if (toggleAction?.title != null &&
            toggleAction?.title == context?.getString(R.string.notification_resume)
        ) {
            DownloadController.resumeAfterPause(downloadId, context, notificationTitle)
            toggleAction?.title = context?.getString(R.string.notification_pause)
            notificationBuilder?.setOngoing(true)
        } else {
            DownloadController.forwardProgress(downloadId)
            toggleAction?.title = context?.getString(R.string.notification_resume)
            notificationBuilder?.setOngoing(false)
        }
        downloadId?.let { notificationManager?.notify(it, notificationBuilder?.build()) }
    }

    /**
     * Sets the state from a given label instead of the current title. For example, a label
     * containing the resume text is taken to mean the download has resumed, so the button goes
     * back to the pause label and the notification becomes ongoing.
     */
    fun updatePauseState(context: Context, label: String?, downloadId: Int?) {
        val resumeLabel = context.getString(R.string.notification_resume)
        if (label?.contains(resumeLabel) == true) {
            toggleAction?.title = context.getString(R.string.notification_pause)
            notificationBuilder?.setOngoing(true)
        } else {
            toggleAction?.title = context.getString(R.string.notification_resume)
            notificationBuilder?.setOngoing(false)
        }
        downloadId?.let { notificationManager?.notify(it, notificationBuilder?.build()) }
    }

    /**
     * If the total size is 0, it returns before any division or notification update. For example,
     * 30,000,000 of 120,000,000 bytes gives 3,000,000,000 / 120,000,000 = 25, shown as "25%  |
     * VIDEO". Multiplying in Long before dividing keeps large sizes from overflowing.
     */
    fun updateVideoProgress(downloadId: Int, context: Context?) {
        totalSize = DownloadRepository.userDownloadDao().getTotalSize(downloadId)
        downloadedBytes = DownloadRepository.downloadFileDao().getDownloadedBytes(downloadId)
        if (totalSize == 0L) return
        try {
            val percentage: Int = (downloadedBytes * 100 / totalSize).toInt()
            progressText = "$percentage%" + "  |  " + "VIDEO"

            notificationBuilder?.setContentText(progressText)?.setProgress(100, percentage, false)

            notificationBuilder?.setStyle(NotificationCompat.BigTextStyle().bigText(notificationTitle))
            notificationBuilder?.setStyle(NotificationCompat.BigTextStyle().bigText(progressText))

            notificationManager?.notify(downloadId, notificationBuilder!!.build())

            // Saves the text so that a later showDownloadNotification can restore the percentage
            // from it.
            DownloadRepository.userDownloadDao().updateVideoStatus(downloadId)
            DownloadRepository.userDownloadDao().updateProgress(downloadId, progressText)

            // Read once here, before the 100% branch runs, so the Complete check below uses this
            // snapshot.
            val data = DownloadRepository.userDownloadDao().getDownload(downloadId)
            // At 100%, if DownloadController reports unfinished downloads, the video notification
            // is removed and the slide download starts with the same id and title. Otherwise the
            // whole download is cancelled.
            if (percentage == 100) {
                if (DownloadController.hasUnfinishedDownloads()) {
                    cancelNotification(downloadId)
                    if (context != null) {
                        DownloadController.startSlideDownload(downloadId, context, notificationTitle!!)
                    }
                } else {
                    cancelDownload(downloadId)
                }
            }

            // Once the status is Complete, the seminar stored as JSON supplies the id and title
            // for the finished notification.
            if (data.status == DownloadStatus.Complete.value) {
                val seminar = Gson().fromJson(data.seminarJson, Seminar::class.java)
                showCompletedNotification(seminar.programRegistrantId, seminar.title, context)
            }
            DownloadStateUtils.broadcastProgress(data,context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Uses integer division, so 7 of 12 slides gives 700 / 12 = 58, shown as "58%  |  SLIDES". A
     * total of 0 returns before the division.
     */
    fun updateSlideProgress(downloadId: Int, context: Context?) {
        totalSlides = DownloadRepository.userDownloadDao().getTotalSlides(downloadId)
        downloadedSlides = DownloadRepository.downloadFileDao().getDownloadedSlides(downloadId)
        DialogUtils.logError("mDownloadedSlide--" + downloadedSlides)
        if (totalSlides == 0) return
        try {
            val percentage = (downloadedSlides) * MAX_PROGRESS / totalSlides
            progressText = "$percentage%" + "  |  " + "SLIDES"

            notificationBuilder?.setContentText(progressText)?.setProgress(100, percentage, false)
            notificationBuilder?.setStyle(NotificationCompat.BigTextStyle().bigText(notificationTitle))
            notificationBuilder?.setStyle(NotificationCompat.BigTextStyle().bigText(progressText))
            notificationManager?.notify(downloadId, notificationBuilder!!.build())

            DownloadRepository.userDownloadDao().updateProgress(downloadId, progressText)
            DownloadRepository.userDownloadDao().updateSlideStatus(downloadId)

            var data = DownloadRepository.userDownloadDao().getDownload(downloadId)
            // When every slide is done, completeSlides stores the final text and the record is
            // read again, so the Complete check below sees the updated status. The cancel uses the
            // userDownloadId read before that update.
            if (percentage == 100 || downloadedSlides == totalSlides) {
                val id = data.userDownloadId
                DownloadRepository.userDownloadDao().completeSlides(downloadId, "$percentage%" + "  |  " + "SLIDES")
                data = DownloadRepository.userDownloadDao().getDownload(downloadId)
                cancelDownload(id)
            }

            if (data.status == DownloadStatus.Complete.value) {
                val seminar = Gson().fromJson(data.seminarJson, Seminar::class.java)
                showCompletedNotification(seminar.programRegistrantId, seminar.title, context)
            }

            DownloadStateUtils.broadcastProgress(data,context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
