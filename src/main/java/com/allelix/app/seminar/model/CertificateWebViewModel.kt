/*
 * Holds a certificate's subject, body and page orientation, read by Gson.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * An explicit JSON null can still set IsLandscape to null.
 */
@Keep
data class CertificateWebViewModel(
    @SerializedName(value = "Body")
    var Body: String? = null,
    @SerializedName(value = "Subject")
    var Subject: String? = null,
    @SerializedName(value = "IsLandscape")
    var IsLandscape: Boolean? = false
)
