/*
 * Pairs a slide, or only its id, with an Int trigger time that is mutable and defaults to 0.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SlideTime(

	@SerializedName("slide")
	val slide: Slide? = null,

	@SerializedName("slideId")
	val slideId: Int? = null,

	@SerializedName("slideTimeId")
	val slideTimeId: Int? = null,

	@SerializedName("triggerTime")
	var triggerTime: Int = 0
)
