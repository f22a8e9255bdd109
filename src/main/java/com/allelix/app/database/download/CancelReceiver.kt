/*
 * Handles a download cancel broadcast: it logs, reads the package id, stops that download,
 * dismisses this app's notifications and shows a cancelled toast.
 */
package com.allelix.app.database.download

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.download.DownloadController
import app.util.DialogUtils
import com.allelix.app.R

/**
 * Stops the download given in the "data" extra and clears all notifications.
 */
class CancelReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {

        DialogUtils.logError(CancelReceiver::class.java.simpleName)
        DialogUtils.logError("DownloadCancelReceiver------")

        // A missing extra gives the default 0, which counts as no download. Notifications are
        // still cleared and the toast still shows.
        val appPackageId = intent.getIntExtra("data",0)

        if (appPackageId != 0)
            DownloadController.stopDownload(appPackageId,context)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()

        DialogUtils.showToast(context,context.getString(R.string.download_cancelled))

    }
}
