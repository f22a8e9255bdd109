package com.allelix.app.seminar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Data class representing settings related to attendance popups in the seminar.
 */
@Keep
data class AttendanceSetting(
    @SerializedName("allowedMissedCount") var allowedMissedCount: Int?,

    @SerializedName("currentAttempt") var currentAttempt: Int?,

    @SerializedName("isAllowAttempt") var isAllowAttempt: Boolean?,

    @SerializedName("isPauseVideo") var isPauseVideo: Boolean?,

    @SerializedName("noOfAttempts") var noOfAttempts: Int?,

    @SerializedName("restartVideoType") var restartVideoType: Int?,

    @SerializedName("totalMissedCount") var totalMissedCount: Int?,

    @SerializedName("isContinueViewing") var isContinueViewing: Boolean?,
)
