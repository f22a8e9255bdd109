/*
 * Holds one downloadable item's media link, name, source id and format list as mapped from JSON,
 * plus display and download file names that have no JSON key annotation.
 */
package com.allelix.app.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class DownloadContents(

    @SerializedName("availableFormats")
    var availableFormats: List<AvailableFormat>,

    @SerializedName("encoded")
    var encoded: Boolean = false,

    @SerializedName("mediaLink")
    var mediaLink: String? = null,

    @SerializedName("mediaName")
    var mediaName: String? = null,

    @SerializedName("mediaSourceId")
    var mediaSourceId: String? = null,

    @Expose
    var displayFileName: String? = null,

    @Expose
    var downloadFileName: String,
)
