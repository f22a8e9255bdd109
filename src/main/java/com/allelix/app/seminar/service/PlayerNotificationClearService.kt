/*
 * Creates two default-importance notification channels when started on Android O or later, or runs
 * in the foreground with an empty notification on older versions. It asks to be restarted after
 * being killed, refuses binding, and cancels the player notification when the app's task is
 * removed.
 */
package com.allelix.app.seminar.service

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import app.download.NotificationChannelHelper
import app.player.PlayerNotification
import channels.NotificationHelper

class PlayerNotificationClearService : Service() {
    private val appChannelId = "notification_service"
    private val downloadChannelId = "notification_download"

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            NotificationChannelHelper.prepare()
            notificationManager.createNotificationChannel(NotificationHelper.createChannel(appChannelId, "App Service", NotificationManager.IMPORTANCE_DEFAULT))
            NotificationChannelHelper.prepare()
            notificationManager.createNotificationChannel(NotificationHelper.createChannel(downloadChannelId, "Download Info", NotificationManager.IMPORTANCE_DEFAULT))
        } else {
            startForeground(1, Notification())
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY makes the system recreate the service after killing it, which can pass a
        // null intent.
        return START_STICKY
    }

    /**
     * Runs when the user removes the app's task from recents; the player notification is cancelled
     * by its shared id.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        (application?.getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
            .cancel(PlayerNotification.notificationId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
