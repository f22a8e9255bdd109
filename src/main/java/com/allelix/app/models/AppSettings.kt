/*
 * Carries app-wide settings mapped from JSON by the @SerializedName keys, and a key absent from
 * the payload leaves that field's default.
 */
package com.allelix.app.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppSettings (
    @SerializedName("signalRURL")
    var signalRURL:String?=null,
    @SerializedName("ratingEnabled")
    var ratingEnabled:Boolean=false,
    @SerializedName("messageCenterInterval")
    var messageCenterInterval:Int?=null
)
