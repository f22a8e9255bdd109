/*
 * Mutable holder for one popup choice: its label, an optional Int icon and selected-option text.
 */
package com.allelix.app.seminar.model

import androidx.annotation.Keep

@Keep
data class PopupOptions(var option: String, var icon: Int? = null, var selectedOption :String = "")
