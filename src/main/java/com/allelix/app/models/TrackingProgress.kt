/*
 * Nullable progress timings for a program registrant, plus a mutable live flag defaulting to
 * false.
 */
package com.allelix.app.models

import androidx.annotation.Keep

@Keep
data class TrackingProgress(
    val lastProductTime: Int? = null,
    val maxProductTime: Int? = null,
    val programRegistrantId: Int? = null,
    val totalTime: Int? = null,
    var isLive: Boolean = false
)
