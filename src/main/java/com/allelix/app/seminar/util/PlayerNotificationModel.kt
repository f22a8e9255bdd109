/*
 * Serializable snapshot of what the player notification shows: title, image, playback times, and
 * playing and live flags.
 */
package com.allelix.app.seminar.util

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PlayerNotificationModel(
    var title: String? = "",
    var image: String? = "",
    var currentTime: Int? = 0,
    var totalTime: Int? = 0,
    var isPlaying: Boolean? = false,
    var isLiveStream: Boolean? = false
) : Serializable
