/*
 * Builds and posts a media-control notification for the video viewer. show() makes a fresh
 * builder, builds two RemoteViews layouts from the same model for the collapsed and expanded
 * views, registers a low-importance channel on Android O and later, and posts under the fixed
 * notificationId. Buttons in each layout fire broadcasts whose actions are the companion's
 * prefixed strings. Artwork loads asynchronously through Picasso into NotificationImageTarget
 * instances, which re-post the notification only while they are still listed in imageTargets. Both
 * show() and cancel() clear that list, so loads started by an earlier call stop re-posting.
 */
package app.player

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.allelix.app.MyApp
import com.allelix.app.R
import com.allelix.app.activities.VideoViewerActivity
import com.allelix.app.seminar.util.PlayerNotificationModel
import com.squareup.picasso.Picasso

class PlayerNotification(context: VideoViewerActivity?) {

    private var activity : VideoViewerActivity? = null
    /**
     * Replaced on every show(); image targets rebuild from whichever builder is current when their
     * bitmap arrives.
     */
    private var builder : NotificationCompat.Builder? = null
    private var pendingTitle: String? = null
    private var notificationManager: NotificationManager? = null
    /**
     * Targets from the latest show(). The list keeps them reachable until their loads finish, and
     * it is the membership test used in onBitmapLoaded.
     */
    private val imageTargets = ArrayList<NotificationImageTarget>()

    /**
     * The same id is used for the channel and the builder; the channel's visible name comes from a
     * string resource.
     */
    private val channelId = "my_channel_01"
    companion object{
        /**
         * Read once, when the companion is first initialised. If no current activity exists then,
         * nullable string concatenation makes every action begin with "null".
         */
        private val actionPrefix = VideoViewerActivity.current?.getString(R.string.intent_action)
        val playAction = actionPrefix + "PLAY"
        val pauseAction = actionPrefix + "PAUSE"
        private val openAction = actionPrefix + "open"
        val forwardAction = actionPrefix + "FORWORD"
        val rewindAction = actionPrefix + "REWIND"
        val progressAction = actionPrefix+"PROGRESS"
        val nextAction = actionPrefix + "NEXT"

        /**
         * Shared by show, cancel and the image callback, so each post replaces the same single
         * notification.
         */
        val notificationId = 1066
    }

    init {
        this.activity = context
        val i = context?.getSystemService(Context.NOTIFICATION_SERVICE)
        // The activity is the context for the builder and for every PendingIntent created here.
        notificationManager = i as NotificationManager
    }

    /**
     * Missing model fields give null texts and a 0/0 progress bar.
     */
    private fun buildRemoteViews(notificationModel: PlayerNotificationModel?): RemoteViews {

        val remoteView = RemoteViews(
            MyApp.getInstance().packageName,
            R.layout.layout_player_notification
        ).apply {
            setImageViewResource(R.id.imgUserAvatar, R.drawable.ic_dark_mode)
            setTextViewText(R.id.txtSessionTitle, notificationModel?.title)
            // Times go through toInt and formatShortDuration, so 75 becomes "01:15" and 3725
            // becomes "01:02:05".
            setTextViewText(R.id.txtProgress, notificationModel?.currentTime?.toInt()?.let { formatShortDuration(it) })
            setTextViewText(R.id.txtDuration, notificationModel?.totalTime?.toInt()?.let { formatShortDuration(it) })
            setProgressBar(R.id.progress, notificationModel?.totalTime?.toInt() ?: 0, notificationModel?.currentTime?.toInt() ?: 0, false)

            val intentForward = Intent(forwardAction)
            // From Android S a mutability flag is required. Forward and rewind both use request
            // code 0 but have different actions, so they stay distinct PendingIntents.
            val pForward = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(
                    activity,
                    0,
                    intentForward,
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getBroadcast(activity, 0, intentForward, PendingIntent.FLAG_ONE_SHOT)
            }
            setOnClickPendingIntent(R.id.imgForward, pForward)

            val intentRewind = Intent(rewindAction)
            val pRewind = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(
                    activity,
                    0,
                    intentRewind,
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getBroadcast(activity, 0, intentRewind, PendingIntent.FLAG_ONE_SHOT)
            }
            setOnClickPendingIntent(R.id.imgRewind, pRewind)

            // Inside apply, this is the RemoteViews being built, so the bitmap lands in this
            // layout only.
            val imageTarget = NotificationImageTarget(this)
            Picasso.get().load(notificationModel?.image).into(imageTarget)
            imageTargets.add(imageTarget)

            // Live streams hide both seek controls and show the live label, and no play/pause
            // intent is attached.
            if (notificationModel?.isLiveStream==true){
                setViewVisibility(R.id.llRewind,View.GONE)
                setViewVisibility(R.id.llForward,View.GONE)
                setViewVisibility(R.id.txtLive,View.VISIBLE)

            }else {
                // The icon and action follow the current state: while playing, the button shows
                // the pause icon and sends pauseAction.
                val intentPlay: Intent = if (notificationModel?.isPlaying==true) {
                    setImageViewResource(R.id.imgUserAvatar, R.drawable.ic_media_pause)
                    Intent(pauseAction)
                } else {
                    setImageViewResource(R.id.imgUserAvatar, R.drawable.ic_dark_mode)
                    Intent(playAction)
                }

                val pendingIntentPlay= if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getBroadcast(
                        activity,
                        123,
                        intentPlay,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    PendingIntent.getBroadcast(
                        activity,
                        123,
                        intentPlay,
                        PendingIntent.FLAG_ONE_SHOT
                    )
                }
                setOnClickPendingIntent(R.id.imgUserAvatar, pendingIntentPlay)
            }
        }

        return remoteView
    }

    protected fun finalize() {
        Log.d("System out", "successfully garbage collected")
    }

    /**
     * Clearing the targets first stops pending image loads from re-posting the notification after
     * it is removed.
     */
    fun cancel() {
        pendingTitle = null
        imageTargets.clear()
        notificationManager?.cancel(notificationId)
        builder?.setOngoing(false)
    }

    fun show(notificationModel: PlayerNotificationModel?) {
        // Drops targets from the previous call so their late bitmaps do not re-post an outdated
        // notification.
        imageTargets.clear()
        builder = activity?.let {
            NotificationCompat.Builder(
                it, channelId
            )
        }
        builder?.setSmallIcon( R.mipmap.app_ic)
        // There are two separate builds, so each layout gets its own image target and load.
        val smallViews = buildRemoteViews(notificationModel)
        val bigViews = buildRemoteViews(notificationModel)
        builder?.setCustomContentView(smallViews)
        builder?.setCustomBigContentView(bigViews)
        builder?.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_LIGHTS)
        builder?.setSound(null)
        // The notification can be swiped away only while paused.
        builder?.setOngoing(notificationModel?.isPlaying == true)
        val notificationChannelPlayerOrDownlaod =  activity?.getString(R.string.notification_channel_player_downloader_id).toString()

        // Tapping the notification body opens VideoViewerActivity with the "isFromBack" extra.
        val intent = Intent(activity, VideoViewerActivity::class.java)
        intent.putExtra("isFromBack","")
        val openPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(activity, 123, intent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity(activity, 123, intent, PendingIntent.FLAG_ONE_SHOT)
        }
        builder?.setContentIntent(openPendingIntent)

        // Notification channels exist only from Android O; creating the channel on every show()
        // keeps it registered before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                channelId,
                notificationChannelPlayerOrDownlaod,
                NotificationManager.IMPORTANCE_LOW
            )
            notificationChannel.enableVibration(false)
            notificationChannel.enableLights(true)
            notificationChannel.setSound(null, null)
            builder?.setChannelId(channelId)
            notificationManager?.createNotificationChannel(notificationChannel)
        }
        notificationManager?.notify(notificationId, builder?.build())
    }

    /**
     * This is an inner class because it reads the outer builder, imageTargets and
     * notificationManager.
     */
    private inner class NotificationImageTarget(private val remoteView: RemoteViews) : com.squareup.picasso.Target {

        override fun onBitmapFailed(e: java.lang.Exception?, errorDrawable: Drawable?) {}

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

        /**
         * Sets the artwork on the RemoteViews captured at construction, then rebuilds from the
         * current builder so the change is posted.
         */
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            remoteView.setImageViewBitmap(
                R.id.imgPlayerNotification, bitmap
            )
            // Targets removed by show() or cancel() update their views but post nothing.
            if (imageTargets.contains(this)) {
                builder?.build()?.let { notificationManager?.notify(notificationId, it) }
            }
        }
    }

}
