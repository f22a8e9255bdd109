/*
 * Gives Gson the generic type ArrayList<Tenant> for parsing stored tenant lists.
 */
package com.allelix.app.activities

import com.google.gson.reflect.TypeToken
import com.allelix.app.database.tenant.Tenant

class TenantListType : TypeToken<ArrayList<Tenant>>()
