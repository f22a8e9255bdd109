/*
 * Captures the generic type ArrayList<Tenant> so Gson can deserialize the stored tenant list.
 */
package com.allelix.app.activities;

import com.google.gson.reflect.TypeToken;
import com.allelix.app.database.tenant.Tenant;

import java.util.ArrayList;

public final class TenantListTypeToken extends TypeToken<ArrayList<Tenant>> {
    TenantListTypeToken() {
    }
}
