/*
 * One quality choice decoded from JSON: approxSize is a BigInteger, so byte counts beyond Long
 * still fit, displaySize is ready text, and only isSelected can change.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.math.BigInteger

@Keep
data class QualityOptionsItem(

	@SerializedName("approxSize")
	val approxSize: BigInteger? = null,

	@SerializedName("displaySize")
	val displaySize: String? = null,

	@SerializedName("isSelected")
	var isSelected: Boolean = false,

	@SerializedName("title")
	val title: String? = null,

	@SerializedName("value")
	val value: Int? = null
)
