/*
 * Maps a JSON object holding two parallel triples of clip id, media time and product time, one
 * under last keys and one under max keys.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keeping the class lets Gson still find it by reflection after code shrinking.
 */
@Keep
data class LastMediaClip(

    @SerializedName("lastMediaClipId") var lastMediaClipId: Int? = null,
    @SerializedName("lastMediaTime") var lastMediaTime: Double? = null,
    @SerializedName("lastProductTime") var lastProductTime: Int? = null,
    @SerializedName("maxMediaClipId") var maxMediaClipId: Int? = null,
    @SerializedName("maxMediaTime") var maxMediaTime: Double? = null,
    @SerializedName("maxProductTime") var maxProductTime: Int? = null
)
