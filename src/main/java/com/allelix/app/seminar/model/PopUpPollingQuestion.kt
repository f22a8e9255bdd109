/*
 * Holds one pop-up poll question read by Gson, with its auto-display and result-display times, an
 * answered flag and its ids.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * isAnswered and both time fields are vars, so they can be changed after parsing.
 */
@Keep
data class PopUpPollingQuestion(
    @SerializedName("autoDisplayTime")
    var autoDisplayTime: Int? = null,
    @SerializedName("displayResultTime")
    var displayResultTime: Int? = null,
    @SerializedName("doNotDisplayPollResults")
    val doNotDisplayPollResults: Boolean = false,
    @SerializedName("isAnswered")
    var isAnswered: Boolean = false,
    @SerializedName("pollQuestionId")
    val pollQuestionId: Int? = null,
    @SerializedName("pollingId")
    val pollingId: Int? = null
)
