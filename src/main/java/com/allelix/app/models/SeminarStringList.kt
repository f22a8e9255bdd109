/*
 * Wraps an optional list of SeminarList entries, which stays null until a list is set.
 */
package com.allelix.app.models

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class SeminarStringList(
    var seminarList : ArrayList<SeminarList>? = null
)
