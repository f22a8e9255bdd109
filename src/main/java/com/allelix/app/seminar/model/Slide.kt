/*
 * Slide metadata decoded by Gson: ordering, product and set ids, source, size and timings; source,
 * size and marketingUrl stay mutable.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigInteger

@Keep
data class Slide(
	@SerializedName("order")
	val order: Int? = 0,

	@SerializedName("productId")
	val productId: Int? = 0,

	@SerializedName("setOrder")
	val setOrder: Int? = 0,

	@SerializedName("slideId")
	val slideId: Int? = null,

	@SerializedName("slideSetId")
	val slideSetId: Int? = null,

	@SerializedName("slideTimes")
	val slideTimes: List<Any>? = null,

	@SerializedName("source")
	var source: String? = null,

	@SerializedName("fileSizeInBytes")
	var fileSizeInBytes: BigInteger? = null,

	@Expose
	var marketingUrl: String? = null,
)
