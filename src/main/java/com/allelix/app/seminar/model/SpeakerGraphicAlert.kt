/*
 * Holds a speaker alert mapped by Gson, whose text carries JSON parsed into GraphicData on each
 * read, and whose end time is trigger time plus display duration.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import graphics.GraphicData

@Keep
data class SpeakerGraphicAlert(
    @SerializedName("alertId") val alertId: Int? = 0,
    @SerializedName("alertText") val alertText: String? = null,
    @SerializedName("displayDuration") var displayDuration: Double? = 0.0,
    @SerializedName("isStopped") var isStopped: Boolean? = false,
    @SerializedName("productId") val productId: Int? = null,
    @SerializedName("triggerTime") val triggerTime: Int? = 0,
    @SerializedName("isLive") var isLive: Boolean? = false
) {

    // Parsed from alertText; null when the text is null or empty.
    val graphicData: GraphicData?
        get() {
            if (!alertText.isNullOrEmpty()) {
                // A new parse runs on every access, so the result is not cached, and malformed
                // JSON throws instead of returning null.
                val data = Gson()
                return data.fromJson(alertText, GraphicData::class.java)
            }
            return null
        }

    val endTime: Double
        get() {
            // A null trigger time yields 0.0 even when a duration is set.
            if (triggerTime == null) {
                return 0.0
            }
            // For example, trigger 10 with duration 2.5 gives 12.5, and a null duration gives
            // 10.0.
            return triggerTime + (displayDuration ?: 0.0)
        }
}
