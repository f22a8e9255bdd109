/*
 * Holds one certificate code read from JSON by Gson, with its ids, order values and URLs.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CertCode(

    @SerializedName("certCodeId")
    var certCodeId: Int = 0,

    @SerializedName("code")
    var code: String? = null,

    @SerializedName("customerId")
    var customerId: Int = 0,

    @SerializedName("minProductParticipationCodeID")
    var minProductParticipationCodeID: Int = 0,

    @SerializedName("order")
    var order: Int = 0,

    @SerializedName("participationCodeOrderUrl")
    var participationCodeOrderUrl: String? = null,

    @SerializedName("participationCodeUrl")
    var participationCodeUrl: String? = null,

    @SerializedName("productId")
    var productId: Int = 0,

    @SerializedName("segmentOrder")
    var segmentOrder: Int = 0,

    ){
    /**
     * Declared in the body, so data-class equals, hashCode, copy and toString ignore it.
     */
    @SerializedName("isCompleted")
    var isCompleted = false
}
