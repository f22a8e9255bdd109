/*
 * Orders seminars by eventTimeUTC in whole seconds, earliest first, and puts a null seminar or a
 * null time last as Long.MAX_VALUE.
 */
package com.allelix.app.fragments

import app.player.AlertDialogHelper
import com.allelix.app.models.SeminarList
import java.util.Comparator

class SeminarStartTimeComparator : Comparator<SeminarList?> {
    override fun compare(a: SeminarList?, b: SeminarList?): Int {
        val aValue = if (a?.eventTimeUTC != null) AlertDialogHelper
            .parseUtcMillis(a.eventTimeUTC) / 1000 else Long.MAX_VALUE
        val bValue = if (b?.eventTimeUTC != null) AlertDialogHelper
            .parseUtcMillis(b.eventTimeUTC) / 1000 else Long.MAX_VALUE

        return compareValues(aValue, bValue)
    }
}
