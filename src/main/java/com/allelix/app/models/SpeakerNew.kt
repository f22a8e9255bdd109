/*
 * One speaker record read from JSON: name, background text, image file name, a product id and the
 * speaker's own id.
 */
package com.allelix.app.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SpeakerNew(
    @SerializedName("background")
    var background: String,
    @SerializedName("fullName")
    var fullName: String,
    @SerializedName("imageFilename")
    var imageFilename: String,
    @SerializedName("productId")
    var productId: Int,
    @SerializedName("speakerId")
    var speakerId: Int
)
