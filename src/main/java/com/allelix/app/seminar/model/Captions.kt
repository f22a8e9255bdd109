/*
 * Holds one caption track read from JSON by Gson; the server fields are nullable, and isSelected
 * starts false.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Captions(

    @SerializedName("label")
    var label: String? = null,

    @SerializedName("mediaCaptionId")
    var mediaCaptionId: Int? = null,

    @SerializedName("mode")
    var mode: String? = null,

    @SerializedName("src")
    var src: String? = null,

    @SerializedName("srcLang")
    var srcLang: String? = null,

    @Expose
    var isSelected: Boolean = false
)
