/*
 * Mutable popup description made of a PopupType, a title and an optional list of buttons.
 */
package com.allelix.app.seminar.model

import app.popup.PopupType
import androidx.annotation.Keep

@Keep
data class AttendancePopup(
    var type: PopupType? = null,
    var title: String? = null,
    var buttons: ArrayList<AttendancePopupButton>? = null
)
