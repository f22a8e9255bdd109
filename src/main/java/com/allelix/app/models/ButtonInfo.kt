/*
 * Describes a button's text, visibility and enabled state, plus the popup or alert it may show,
 * mapped from JSON by the @SerializedName keys.
 */
package com.allelix.app.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * isDisabled can be null, unlike isVisible and showAlert, which default to false.
 */
@Keep
data class ButtonInfo (
    @SerializedName("buttonText")
     var buttonText:String?=null,
    @SerializedName("isDisabled")
     var isDisabled:Boolean?=null,
    @SerializedName("isVisible")
     var isVisible:Boolean=false,
    @SerializedName("popupDescription")
     var popupDescription:String?=null,
    @SerializedName("popupTitle")
     var popupTitle:String?=null,
    @SerializedName("showAlert")
     var showAlert:Boolean=false,
    @SerializedName("accessDate")
     var accessDate: String? = null
)
