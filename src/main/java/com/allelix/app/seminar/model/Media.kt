/*
 * Maps one media JSON object through Gson into nullable fields, including a caption list, with
 * constructor defaults of false, zero or null.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.math.BigInteger

/**
 * The JSON key captions fills captionList, so that property name differs from its key, and
 * fileSizeInBytes is a BigInteger, so it can hold sizes beyond the Long range.
 */
@Keep
data class Media(

        @SerializedName("acquired") val acquired: Boolean? = false,
        @SerializedName("contentType") var contentType: String? = null,
        @SerializedName("downloadSource") var downloadSource: String? = null,
        @SerializedName("duration") val duration: Int? = 0,
        @SerializedName("fileSizeInBytes") val fileSizeInBytes: BigInteger? = null,
        @SerializedName("isNormalFile") val isNormalFile: Boolean? = false,
        @SerializedName("mediaId") val mediaId: Int? = 0,
        @SerializedName("name") var name: String? = null,
        @SerializedName("publishPoint") val publishPoint: Int? = 0,
        @SerializedName("source") var source: String? = null,
        @SerializedName("ttml") var ttml: String? = null,
        @SerializedName("captions") var captionList: ArrayList<Captions>? = null
)
