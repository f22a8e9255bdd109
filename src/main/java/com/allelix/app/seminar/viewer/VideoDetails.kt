/*
 * Mutable holder for a video's source, caption and in, out and current times, null until set.
 */
package com.allelix.app.seminar.viewer

import androidx.annotation.Keep

@Keep
data class VideoDetails(
    var sourceURI: String? = null,
    var captionURI: String? = null,
    var captionTitle: String? = null,
    var inTime: Int? = null,
    var outTime: Int? = null,
    var currentTime: Int? = null
)
