/*
 * Gson model of a SignalR action message, where each property maps to the capitalised JSON key of
 * the same name. Missing integers default to 0 and missing strings to null.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep
import app.player.AlertAction
import com.google.gson.annotations.SerializedName

@Keep
data class ActionSignalR (
    @SerializedName("Action")
    val Action: String? = null,
    @SerializedName("Data")
    val Data: String? = null,
    @SerializedName("MediaClipId")
    val MediaClipId: Int = 0,
    @SerializedName("PartitionKey")
    val PartitionKey: String? = null,
    @SerializedName("ProductId")
    val ProductId: Int = 0,
    @SerializedName("ProductTime")
    val ProductTime: Int = 0,
    @SerializedName("RowKey")
    val RowKey: String? = null,
    @SerializedName("TenantId")
    val TenantId: Int = 0,
    @SerializedName("UserId")
    val UserId: String? = null,
){
    /**
     * This is true only when Action equals the value of one of six AlertAction entries: poll
     * reset, question hide, slide add, slide delete, speaker alert show or speaker alert clear.
     */
    val isTriggerDelay : Boolean
    get()=Action==AlertAction.POLLING_RESET_POLL.value||Action==AlertAction.POLLING_HIDE_QUESTION.value
            ||Action==AlertAction.SLIDE_ADD.value||Action==AlertAction.SLIDE_DELETE.value
            ||Action==AlertAction.SPEAKER_ALERT_SHOW.value||Action==AlertAction.SPEAKER_ALERT_CLEAR.value
}
