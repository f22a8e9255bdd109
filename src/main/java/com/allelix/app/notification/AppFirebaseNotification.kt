/*
 * Receives Firebase messages and, only when the "is_login" preference is true, may post a
 * notification for each one. onMessageReceived stores the payload as JSON, plus the title and
 * body, in instance fields, and showNotification reads those fields, so it must run after they are
 * set. Tapping the notification opens HomeActivity or LoginActivity with the JSON attached as an
 * extra. onNewToken saves each refreshed token to LocalPrefs.
 */
package com.allelix.app.notification

import app.database.DownloadRepository
import app.notification.PushNotificationData
import app.player.LocalPrefs
import app.util.AppUtils
import app.util.DialogUtils
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.allelix.app.R
import com.allelix.app.activities.HomeActivity
import com.allelix.app.activities.LoginActivity

class AppFirebaseNotification : FirebaseMessagingService() {

    /**
     * Assigned only in onMessageReceived; before that, the safe calls in showNotification do
     * nothing.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * Because this id is fixed at 0, each new notification replaces the previous one. The
     * PendingIntent request code is also always 0, so FLAG_UPDATE_CURRENT overwrites the extras of
     * the earlier intent.
     */
    private val notificationId: Int = 0
    private var notificationData: String? = null
    /**
     * When non-null, this switches the notification to big picture style; otherwise the body is
     * shown as big text.
     */
    private var largeIcon: Bitmap? = null

    @SuppressLint("UnspecifiedImmutableFlag")

    private fun showNotification() {
        // Notification channels exist only from Android O; the builder below posts to this same
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                getString(R.string.default_notification_channel_id),
                getString(R.string.default_notification_channel_name),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = getString(R.string.default_notification_channel_description)
                setShowBadge(true)
            }
            notificationManager?.createNotificationChannel(channel)
        }
        // The target depends on the same login flag checked in onMessageReceived.
        val intent: Intent = if(AppUtils.getBoolean(this,"is_login")) Intent(
            this,
            HomeActivity::class.java
        ) else
        Intent(
            this,
            LoginActivity::class.java
        )
        // With CLEAR_TOP and SINGLE_TOP together, an existing instance of the target activity is
        // reused and receives this intent instead of a new instance being created.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        // Add notification data to the intent
        intent.putExtra("is_from_notification", true)
            // This is the JSON form of the message data map built in onMessageReceived.
            intent.putExtra("notification_data", notificationData)
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
        DialogUtils.logError("mNotification-->"+mBody + "  " + mTitle)
        // From Android S a mutability flag is required, so FLAG_IMMUTABLE is set there. Earlier
        // versions use ONE_SHOT, so the intent can be fired only once.
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.S) PendingIntent.getActivity(
            this,
            notificationId,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        ) else PendingIntent.getActivity(
            this,
            notificationId,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The content text is empty, so the body appears only through BigTextStyle when largeIcon
        // is null.
        val builder = NotificationCompat.Builder(
            applicationContext, applicationContext.getString(R.string.default_notification_channel_id)
        )
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_pesi_logo))
            .setContentTitle(mTitle)
            .setSmallIcon(R.drawable.ic_pesi_logo)
            .setContentText("")
            .setLights(Color.GREEN, 500, 500)
            .setAutoCancel(true)
            .setPriority(Notification.PRIORITY_HIGH)
            .setVibrate(longArrayOf(500, 500))
            .setContentIntent(pendingIntent)
            .setOnlyAlertOnce(false)
            .setShowWhen(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(true)

        if(largeIcon!=null){
             val bigPicStyle = NotificationCompat.BigPictureStyle()
            bigPicStyle.setBigContentTitle(getString(R.string.app_name))
            bigPicStyle.setSummaryText(mTitle)
            bigPicStyle.bigPicture(largeIcon)
            builder.setStyle(bigPicStyle)

        }else{
            builder.setStyle(
                NotificationCompat.BigTextStyle().bigText(mBody)
            )
        }

        // The channel was created above only when notificationManager was already non-null.
        notificationManager?.notify(notificationId, builder.build())
    }

    /**
     * These are overwritten by every accepted message and are null when the message has no
     * notification block.
     */
    var mTitle:String?=null
    var mBody:String?=null
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
       var data=remoteMessage.data ;

        DialogUtils.logError("Received-->" + data);
        // Returning here leaves the fields from any earlier message unchanged.
        if(!AppUtils.getBoolean(this,"is_login")) return;

        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationData =  Gson().toJson(remoteMessage.data).toString()
        mTitle = remoteMessage.notification?.title
        mBody = remoteMessage.notification?.body
        DialogUtils.logError("convertJsonData-->" + notificationData);
        var notificationPayload: PushNotificationData = Gson().fromJson(
            notificationData,
            PushNotificationData::class.java
        )
        // A missing tenant token counts as consent, so the notification shows unless
        // enablePushNotification is false or null on an existing token.
        val token = DownloadRepository.TenantPreferencesHolder.getInstance().getUserToken(AppUtils.getIntPreference(this, "tenant_id"))
        if(token == null || token.enablePushNotification == true)
    showNotification()
    }


    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        DialogUtils.logError("Token--> refreshed")
        // The token is only stored locally here; nothing in this method sends it anywhere else.
        LocalPrefs.getInstance(this@AppFirebaseNotification).fcmToken=refreshedToken;
    }
}
