/*
 * Lists the tenants available to the stored email and lets the user pick one to log into. onCreate
 * sets up the toolbar and then the list, which shares one tenants list with its adapter,
 * initialises the REST client and requests tenants through an authenticated API call.
 * TenantsResponseHandler fills that shared list and refreshes the adapter, reaching both through
 * the static accessors, while ErrorLogger logs failures. Tapping a row hands the tenant to a
 * TenantLoginHelper, which opens home once the tenant is switched.
 */
package com.allelix.app.activities;

import app.adapters.TenantAdapter;

import api.ApiClientFactory;
import api.CallExtensionsKt;
import api.SignInCallback;

import app.base.BaseNotificationActivity;

import app.ui.binding.ListBinding;

import app.util.AppUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.allelix.app.R;
import com.allelix.app.database.tenant.Tenant;
import com.allelix.app.webservices.ApiInterface;
import com.allelix.app.webservices.RestClient;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import retrofit2.Call;

public final class ChooseTenantActivity extends BaseNotificationActivity implements AdapterView.OnItemClickListener {
   private TenantAdapter adapter;
   private ListBinding binding;
   private TenantLoginHelper tenantDialog;
   /**
    * The same instance is given to the adapter, so entries added by TenantsResponseHandler appear
    * after notifyDataSetChanged.
    */
   private ArrayList tenants;

   /**
    * Static accessors let the callback and handler classes read private fields of an activity.
    */
   public static final TenantLoginHelper getTenantDialog(ChooseTenantActivity activity) {
      return activity.tenantDialog;
   }

   public static final TenantAdapter getAdapter(ChooseTenantActivity activity) {
      return activity.adapter;
   }

   public static final ArrayList getTenants(ChooseTenantActivity activity) {
      return activity.tenants;
   }

   private final void loadTenants() {
      String email = AppUtils.getStringPreference(this, "email");
      // Without a stored email there is nothing to look tenants up by, so the screen closes.
      if (email == null || email.equals("")) {
         this.finish();
         return;
      }

      ApiInterface apiInterface = ApiClientFactory.Companion.createAuthenticatedApi();
      // When no API or call is created, no request is made and the list stays empty.
      if (apiInterface != null) {
         // The email is HTML-encoded before sending, so "a&b" goes out as "a&amp;b".
         Call<ArrayList<Tenant>> call = apiInterface.login(TextUtils.htmlEncode(email));
         if (call != null) {
            // Registers the success and error handlers on the call.
            final class LoginCallSetup extends Lambda implements Function1 {
               @Override
               public Object invoke(Object o) {
                  this.invoke((SignInCallback) o);
                  return Unit.INSTANCE;
               }

               public final void invoke(SignInCallback handler) {
                  handler.onSuccess(new TenantsResponseHandler(ChooseTenantActivity.this));
                  handler.onError(ErrorLogger.INSTANCE);
               }

               LoginCallSetup() {
                  super(1);
               }
            }
            CallExtensionsKt.makeCall(call, this, true, new LoginCallSetup());
         }
      }
   }

   private final void setUpListView() {
      ListView listView = (ListView) this.findViewById(R.id.list_view);
      this.tenants = new ArrayList<>();
      listView.setAdapter(this.adapter = new TenantAdapter(this, this.tenants));
      listView.setOnItemClickListener(this);
      // Runs before loadTenants so the REST client is initialised before the API call is built.
      RestClient.getInstance().initRestClient(this.getApplicationContext(), false);
      this.loadTenants();
   }

   private final void setUpToolbar() {
      // 8388627 is Gravity.START | Gravity.CENTER_VERTICAL.
      this.binding.toolbar.titleView.setGravity(8388627);
      this.binding.toolbar.titleView.setText(R.string.choose_tenant_title);
      this.binding.toolbar.backButton.setVisibility(0);
      this.binding.toolbar.backButton.setOnClickListener(view -> onBackClicked(this, view));
   }

   private static final void onBackClicked(ChooseTenantActivity activity, View view) {
      activity.onBackPressed();
   }

   private final void onTenantSelected(int position) {
      // -1 is ListView's invalid position, for which no tenant is looked up.
      if (position == -1) {
         return;
      }

      TenantAdapter tenantAdapter = this.adapter;
      // With no adapter, the tenant passed to login is null.
      Tenant tenant = tenantAdapter != null ? tenantAdapter.getItem(position) : null;
      (this.tenantDialog = new TenantLoginHelper(this, null, new TenantLoginHelper.SwitchTenantCallback() {
         @Override
         public void onTenantSwitched() {
            TenantLoginHelper helper = ChooseTenantActivity.getTenantDialog(ChooseTenantActivity.this);
            if (helper != null) {
               helper.openHome();
            }
         }
      })).login(tenant, this, this);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.binding = ListBinding.inflate(this.getLayoutInflater());
      this.setContentView(this.binding.getRoot());
      this.setUpToolbar();
      this.setUpListView();
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      this.onTenantSelected(position);
   }
}
