/*
 * Matches null seminars or seminars with no tenantId, for removeAll.
 */
package com.allelix.app.fragments

import com.allelix.app.models.SeminarList

internal object TenantIdNullPredicate : (SeminarList?) -> Boolean {
    override fun invoke(seminar: SeminarList?): Boolean = seminar?.tenantId == null
}
