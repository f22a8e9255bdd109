/*
 * Applies a caption choice from the caption dialog to the activity's player. The "Turn off
 * captions" entry clears the selection flags in both the dialog list and the current clip's
 * caption list, then disables captions. Any other entry enables captions, marks the matching clip
 * caption selected and asks the player to select it. Both paths refresh the caption UI.
 */
package com.allelix.app.activities

import android.view.View
import app.dialog.CaptionDialog
import app.seminar.ui.CaptionAdapter
import com.allelix.app.seminar.model.Captions

class CaptionSelectListener(private val list: ArrayList<Captions>, private val activity:VideoViewerActivity) : CaptionDialog.CaptionSelectListener {
    override fun onCaptionSelected(position: Int) {
        if (list[position].label == "Turn off captions") {
            list.forEach { it.isSelected = false }
            activity.playerController?.currentClip?.media?.captionList?.forEach { it.isSelected = false }
            activity.playerController?.player?.setCaptionsEnabled(false)
            activity.playerController?.player?.updateCaptionsUi()
        } else {
            activity.playerController?.player?.setCaptionsEnabled(true)
            list.forEach { it.isSelected = false }
            val index = activity.playerController?.currentClip?.media?.captionList?.indexOf(list[position])
            activity.playerController?.currentClip?.media?.captionList?.get(index ?: 0)?.isSelected = true
            activity.playerController?.player?.selectCaption(list[position])
            activity.playerController?.player?.updateCaptionsUi()
        }
    }

}
