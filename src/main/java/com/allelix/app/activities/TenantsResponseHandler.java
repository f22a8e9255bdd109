/*
 * Handles a successful tenant response for ChooseTenantActivity: it adds the returned tenants to
 * the activity's shared list, refreshes the list adapter and rewrites the stored tenant table from
 * that list.
 */
package com.allelix.app.activities;

import android.widget.BaseAdapter;

import app.database.DownloadRepository;

import com.allelix.app.database.tenant.Tenant;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import retrofit2.Response;

final class TenantsResponseHandler extends Lambda implements Function1 {
   final ChooseTenantActivity activity;

   @Override
   public Object invoke(Object o) {
      this.invoke((Response) o);
      return Unit.INSTANCE;
   }

   // Shows the received tenants and replaces the stored ones with them.
   public final void invoke(Response response) {
      // body() is null for a non-successful response; then nothing is added, but the table below
      // is still rewritten from the current list.
      ArrayList received = (ArrayList) response.body();
      if (received != null) {
         received.trimToSize();
      }

      if (received != null) {
         ArrayList tenants = ChooseTenantActivity.getTenants(this.activity);
         if (tenants != null) {
            tenants.addAll(received);
         }
      }

      BaseAdapter adapter = ChooseTenantActivity.getAdapter(this.activity);
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }

      // Clearing first makes the stored table match the in-memory list exactly instead of
      // accumulating copies.
      DownloadRepository.TenantPreferencesHolder.getTenantDao().deleteAll();
      Iterable stored = ChooseTenantActivity.getTenants(this.activity);
      if (stored != null) {
         for (Tenant tenant : (Iterable<Tenant>) stored) {
            DownloadRepository.TenantPreferencesHolder.getTenantDao().insert(tenant);
         }
      }
   }

   TenantsResponseHandler(ChooseTenantActivity activity) {
      super(1);
      this.activity = activity;
   }
}
