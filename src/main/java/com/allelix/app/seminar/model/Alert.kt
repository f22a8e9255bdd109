/*
 * Gson model of an alert with trigger and display timing. displayDuration and isStopped are var,
 * so callers can change them after parsing.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Alert(
    @SerializedName("alertId")
    val alertId: Int? = 0,
    @SerializedName("alertText")
    val alertText: String? = null,
    @SerializedName("displayDuration")
    var displayDuration: Double? = 0.0,
    @SerializedName("eventTimeId")
    val eventTimeId: Int? = null,
    @SerializedName("isStopped")
    var isStopped: Boolean? = false,
    @SerializedName("productId")
    val productId: Int? = null,
    @SerializedName("triggerTime")
    val triggerTime: Int? = 0
) {

}
