/*
 * Holds a pop-up's title, body, button text, size and trigger time as read by Gson, with every
 * field nullable.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Only popupBody is a var.
 */
@Keep
data class PopupModel(
    @SerializedName("popupBody")
    var popupBody: String? = null,
    @SerializedName("popupButtonText")
    val popupButtonText: String? = null,
    @SerializedName("popupHeight")
    val popupHeight: Int? = null,
    @SerializedName("popupTitle")
    val popupTitle: String? = null,
    @SerializedName("popupWidth")
    val popupWidth: Int? = null,
    @SerializedName("triggerTime")
    val triggerTime: Int? = null
)
