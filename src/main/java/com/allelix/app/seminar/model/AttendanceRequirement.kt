package com.allelix.app.seminar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Data class representing requirements for the attendance popup in the seminar.
 */
@Keep
data class AttendanceRequirement(
    @SerializedName("isComplete") var isComplete: Boolean?,

    @SerializedName("lastPopupDisplay") val lastPopupDisplay: Int?,

    @SerializedName("popupDisplayTime") val popupDisplayTime: Int?,

    @SerializedName("popupType") val popupType: Int?,

    @SerializedName("questionName") val questionName: String?,

    @SerializedName("registrantAttendanceId") val registrantAttendanceId: Int?,

    @SerializedName("triggerTime") val triggerTime: Int?,

    @SerializedName("restartButtonType") var restartButtonType: Int?,

    @SerializedName("relativeTime") var relativeTime: Int?,

    @SerializedName("status") var status: Int?,
) {

    /**
     * The popup type as a [SessionType], using code 0 when unset.
     */
    val popupTypeEnum: SessionType
        get() = SessionType.fromCode(popupType ?: 0)

    /**
     * Convenience property to get the status as an enum.
     * Converts the raw integer status value to the [AttendanceStatus] enum,
     * using code 0 when unset or unrecognised.
     *
     * @return The current attendance status as an enum
     */
    val statusEnum: AttendanceStatus
        get() = AttendanceStatus.fromCode(status ?: 0) ?: AttendanceStatus.fromCode(0)

}
