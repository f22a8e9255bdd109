/*
 * Maps the tapped speed label from the playback speed popup to a rate multiplier on the inner
 * player, so "0.75x" sets 0.75 and "Normal" sets 1.0.
 */
package com.allelix.app.activities

import android.view.View
import app.dialog.VideoQualityDialog
import com.allelix.app.seminar.model.PopupOptions

class PlaybackSpeedListener(private val list: ArrayList<PopupOptions>, private val activity: VideoViewerActivity) : VideoQualityDialog.VideoSelectListener {
    override fun onItemSelected(view: View, position: Int) {
        when (list[position].option) {
            "Normal" -> activity.playerController?.player?.player?.setPlaybackSpeed(1f)
            "1.1x" -> activity.playerController?.player?.player?.setPlaybackSpeed(1.1f)
            "1.2x" -> activity.playerController?.player?.player?.setPlaybackSpeed(1.2f)
            "0.50x" -> activity.playerController?.player?.player?.setPlaybackSpeed(.5f)
            "0.75x" -> activity.playerController?.player?.player?.setPlaybackSpeed(.75f)
        }
        // Runs for every label, including unmatched ones, so the popup closes even when the speed
        // is unchanged.
        activity.speedPopup?.hide()
    }

}
