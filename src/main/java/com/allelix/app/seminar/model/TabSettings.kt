/*
 * Holds one tab's name, URL and enable-before minutes from the matching JSON keys, and every field
 * may be null.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TabSettings(
    @SerializedName("tabName")
    var tabName: String?,
    @SerializedName("url")
    var url: String?,
    @SerializedName("enableBeforeInMinutes")
    var enableBeforeInMinutes: Int?
)
