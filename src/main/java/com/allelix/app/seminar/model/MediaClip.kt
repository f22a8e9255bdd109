/*
 * Holds one media clip read from JSON by Gson, with its in and out points, duration and two
 * trigger times; its methods count a null in point or duration as 0 when comparing them.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The property's getter is renamed to getRawInPoint so it does not clash with the explicit
 * getInPoint() below.
 */
@Keep
data class MediaClip(
    @SerializedName("inPoint")
    @get:JvmName("getRawInPoint")
    var inPoint: Int? = null,
    @SerializedName("media")
    var media: Media? = null,
    @SerializedName("mediaClipId")
    var mediaClipId: Int? = null,
    @SerializedName("mediaId")
    var mediaId: Int? = null,
    @SerializedName("outPoint")
    var outPoint: Int? = null,
    @SerializedName("productId")
    val productId: Int? = null,
    @SerializedName("required")
    val required: Boolean? = false,
    @SerializedName("segmentLabel")
    var segmentLabel: String? = null,
    @SerializedName("totalDuration")
    var totalDuration: Int? = null,
    @SerializedName("triggerTime")
    var triggerTime: Int = 0,
    @SerializedName("triggerTimeByOrder")
    var triggerTimeByOrder: Int = 0
) {

    /**
     * Example: totalDuration 100 and inPoint 150 gives true, and getInPoint() then returns 0.
     */
    fun isSubsectionClip(): Boolean {
        return totalDuration?:0 < inPoint?:0
    }

    // In point, or 0 when it lies past the total duration
    fun getInPoint(): Int {
        return if ((totalDuration?:0) >= (inPoint?:0)) (inPoint?:0) else 0
    }

    fun getTriggerTime(isFollowingSequence: Boolean = false): Int {
        return if(isFollowingSequence) triggerTimeByOrder else triggerTime
    }

}
