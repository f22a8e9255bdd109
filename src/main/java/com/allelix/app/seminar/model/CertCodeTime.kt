/*
 * Holds a timed entry for a certificate code, read by Gson, tying a certCodeId to trigger and
 * duration values.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CertCodeTime(
    @SerializedName("certCodeId")
    var certCodeId: Int = 0,

    @SerializedName("certCodeTimeId")
    var certCodeTimeId: Int = 0,

    @SerializedName("displayDuration")
    var displayDuration: Int = 0,

    @SerializedName("segmentOrder")
    var segmentOrder: Int = 0,

    @SerializedName("speakParticipantCode")
    var speakParticipantCode: Boolean = false,

    @SerializedName("triggerTime")
    var triggerTime: Int = 0

) {
    /**
     * The nested code sits outside the constructor, so equality and copy ignore it.
     */
    @SerializedName("certCode")
    var certCode: CertCode? = null
}
