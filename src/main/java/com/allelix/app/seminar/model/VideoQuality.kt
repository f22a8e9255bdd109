/*
 * Describes one selectable video quality by size and label, and its three index fields default to
 * -1.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep

@Keep
data class VideoQuality(
    val height: Int? = null,
    val width: Int? = null,
    var isSelected: Boolean? = false,
    var renderIndex : Int = -1,
    var index : Int = -1,
    var groupIndex : Int = -1,
    var label: String = "",
)
