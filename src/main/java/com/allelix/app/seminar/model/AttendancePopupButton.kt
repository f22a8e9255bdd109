/*
 * Holds one attendance popup button's type, title, colour resources and an optional Button view.
 */
package com.allelix.app.seminar.model

import android.widget.Button
import androidx.annotation.ColorRes
import androidx.annotation.Keep
import com.allelix.app.R
import app.popup.PopupButtonType

/**
 * Colours default to primary text on the yes-button background; button stays null until a view is
 * assigned.
 */
@Keep
data class AttendancePopupButton(
    var type: PopupButtonType? = null,
    var title: String? = null,
    @ColorRes
    var textColor: Int = R.color.primaryTextColor,
    @ColorRes
    var backgroundColor: Int = R.color.yesButtonBackground,
    var button: Button? = null
)
