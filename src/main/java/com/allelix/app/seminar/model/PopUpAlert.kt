/*
 * Holds one pop-up alert read by Gson: the entity it belongs to, whether it is required and
 * completed, and its trigger time.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PopUpAlert(
    @SerializedName("entityId")
    val entityId: Int,
    @SerializedName("isCompleted")
    val isCompleted: Boolean,
    @SerializedName("isRequired")
    val isRequired: Boolean,
    @SerializedName("triggerTime")
    val triggerTime: Int
)
