/*
 * Sends a tap in the video options popup to an activity action chosen by the tapped entry's option
 * text. Text that matches no branch does nothing.
 */
package com.allelix.app.activities

import android.view.View
import app.dialog.VideoQualityDialog
import com.allelix.app.seminar.model.PopupOptions

class OptionsMenuListener(private val list: ArrayList<PopupOptions>, private val activity:VideoViewerActivity) : VideoQualityDialog.VideoSelectListener {
    override fun onItemSelected(view: View, position: Int) {
        when (list[position].option) {
            "Quality" -> activity.showQualityPopup()
            "Refresh" -> {
                // Refresh finishes the activity and relaunches it with its own intent.
                activity.finish()
                activity.startActivity(activity.intent)
            }
            "Playback Speed" -> activity.showSpeedDialog()
            "Help & feedback" -> activity.openSupportScreen()
            "Captions" -> activity.showCaptionsDialog()
        }
    }

}
