/*
 * Describes one downloadable format of a media item. Server fields are mapped by their
 * @SerializedName keys, and the @Expose fields hold media and file names plus a reference id. The
 * text getters turn null into an empty string. @get:JvmName moves the generated nullable getters
 * to other names so these hand-written getters keep the plain names.
 */
package com.allelix.app.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigInteger

/**
 * When built through the constructor without a value, referenceId is -1 rather than null.
 */
@Keep
data class AvailableFormat(
    @SerializedName("audioFile")
    var audioFile: Boolean,
    @SerializedName("description")
    @get:JvmName("descriptionOrNull")
    var description: String? = null,
    @SerializedName("fileSize")
    var fileSize: String? = null,
    @SerializedName("fileSizeInBytes")
    var fileSizeInBytes: BigInteger? = null,
    @SerializedName("productTypeId")
    var productTypeId: Int? = null,
    @SerializedName("sourceId")
    var sourceId: String? = null,
    @SerializedName("sourceLink")
    var sourceLink: String? = null,
    @SerializedName("sourceName")
    @get:JvmName("sourceNameOrNull")
    var sourceName: String? = null,
    @SerializedName("videoQuality")
    var videoQuality: String? = null,
    @SerializedName("language")
    var language: String? = null,
    @Expose
    var mediaName: String? = null,
    @Expose
    var displayFileName: String? = null,
    @Expose
    var uniqueFileName: String? = null,
    @Expose
    var referenceId: Long = -1
) {
    // Read as getters by the download cards; text comes back "" for null, as in AvailableFormat1.
    @JvmName("productTypeIdOrNull") fun getProductTypeId(): Int? = productTypeId
    /**
     * For example, a format without a description gives "" here, while descriptionOrNull still
     * returns null.
     */
    fun getDescription(): String = description ?: ""
    fun getSourceName(): String = sourceName ?: ""
}
