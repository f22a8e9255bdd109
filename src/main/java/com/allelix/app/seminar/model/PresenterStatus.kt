/*
 * Presenter status decoded by Gson, with a default for every field; entityType is read from either
 * "EntityType" or "entityType", and it is the only field that can change after creation.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PresenterStatus(
    @SerializedName("isActive")
    val isActive: Boolean = false,
    @SerializedName("presenterStatusId")
    val presenterStatusId: Int = 0,
    @SerializedName("productId")
    val productId: Int = 0,
    @SerializedName("triggerTime")
    val triggerTime: Int? = null,
    @SerializedName(value = "EntityType",alternate = ["entityType"])
    var entityType: Int? = null
)
