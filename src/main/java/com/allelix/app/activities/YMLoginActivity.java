/*
 * Shows a tenant's login chooser with separate external and standard buttons, built from tenant
 * JSON passed in the intent. Either button calls proceedLogin with a member flag. A stored token
 * whose member type matches leads straight to Home after the session and tenant are saved;
 * otherwise the external web login or the password screen opens. Notification extras received in
 * the intent are copied onto the Home or password intent. onCreate inflates the binding before
 * setupToolbar and setupViews, both of which use it.
 */
package com.allelix.app.activities;

import app.ui.binding.ButtonBarBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.allelix.app.MyApp;
import com.allelix.app.R;
import com.allelix.app.database.login.UserToken;
import com.allelix.app.database.tenant.Tenant;

import app.base.BaseNotificationActivity;
import app.database.DownloadRepository;
import app.util.AppUtils;

public final class YMLoginActivity extends BaseNotificationActivity {

    /**
     * Parsed from the tenant extra in setupViews; it is null when that extra is missing.
     */
    private Tenant tenant;

    private String email;

    private ButtonBarBinding binding;

    /**
     * Replaces this activity's own intent with the web login intent, starts it, then closes this
     * screen.
     */
    private void openExternalLogin(String url, String catalogLocation, Context context) {

        // After setIntent, getIntent returns the new intent, so the original notification extras
        // are no longer reachable through it.
        setIntent(new Intent(this, ExternalLoginWebviewActivity.class));
        getIntent().putExtra("url", url);
        getIntent().putExtra("catalogLocation", catalogLocation);
        getIntent().putExtra("memberSelection", "Member");
        startActivity(getIntent());
        finish();
    }

    /**
     * isMember is true from the external button and false from the standard one.
     */
    private void proceedLogin(boolean isMember) {
        UserToken userToken = DownloadRepository.TenantPreferencesHolder.userTokenDao()
                .findByTenantId(tenant != null ? tenant.getTenantId() : null);

        // A stored token is reused only if its member type matches the button pressed; for
        // example, a member token with the standard button falls through to the password screen.
        if (userToken != null && isMember == userToken.isMember()) {
            new TenantLoginHelper(this, null, new TenantLoginHelper.SwitchTenantCallback() {
                @Override
                public void onTenantSwitched() {}
            }).saveUserSession(userToken);
            // String.valueOf turns a null customer id into the text null.
            MyApp.getInstance().setUserId(String.valueOf(userToken.getCustomerid()));
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // NEW_TASK|CLEAR_TASK removes the login screens so back from Home does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            AppUtils.saveString(this, "tenant", new Gson().toJson(tenant));
            if (tenant != null && tenant.getTenantId() != null) {
                AppUtils.saveInt(this, "tenant_id", tenant.getTenantId());
            }
            // An extra that is present but holds null is forwarded as an empty string.
            if (getIntent().hasExtra("notification_data_home")) {
                intent.putExtra("is_from_notification_home", true);
                String notificationData = getIntent().getStringExtra("notification_data_home");
                intent.putExtra("notification_data_home", notificationData != null ? notificationData : "");
            }
            intent.putExtra("IsLoggedIn", true);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
            return;
        }

        // The external web login needs the member path, external login enabled and a non-empty
        // link; every other case opens the password screen.
        if (isMember && tenant != null && tenant.getEnableExternalLogin() &&
                (tenant.getExternalLoginLink() != null && !tenant.getExternalLoginLink().isEmpty())) {
            openExternalLogin(
                    String.valueOf(tenant != null ? tenant.getExternalLoginLink() : null),
                    String.valueOf(tenant != null ? tenant.getCatalogLocation() : null),
                    this
            );
        } else {
            openPasswordScreen(isMember);
        }
    }

    /**
     * Only the member path adds from=Member; notification extras are copied as they are, including
     * a null value.
     */
    private void openPasswordScreen(boolean isMember) {
        Intent intent = new Intent(this, PasswordActivity.class);
        if (isMember) {
            intent.putExtra("from", "Member");
        }
        if (getIntent().hasExtra("notification_data_home")) {
            intent.putExtra("is_from_notification_home", true);
            intent.putExtra("notification_data_home", getIntent().getStringExtra("notification_data_home"));
        }
        intent.putExtra("tenant", new Gson().toJson(tenant));
        startActivity(intent);
    }

    /**
     * Must run after the binding is inflated, because it writes into binding views.
     */
    private void setupViews() {
        Button buttonExternal = findViewById(R.id.buttonExternal);
        Button buttonStandard = findViewById(R.id.buttonStandard);

        email = AppUtils.getStringPreference(this, "email");

        // A missing extra becomes the text null, which Gson parses to a null tenant.
        String json = getIntent() != null ? String.valueOf(getIntent().getStringExtra("tenant")) : "";
        tenant = new Gson().fromJson(json, Tenant.class);

        // Custom button labels are applied only when both login types are enabled; otherwise the
        // layout's own texts stay.
        if (tenant != null && tenant.getEnableExternalLogin()) {
            if (Boolean.TRUE.equals(tenant != null ? tenant.isStandardLoginEnabled() : null)) {
                if (buttonExternal != null) {
                    buttonExternal.setText(tenant != null ? tenant.getExternalLoginButtonText() : null);
                }
                if (buttonStandard != null) {
                    buttonStandard.setText(tenant != null ? tenant.getStandardLoginButtonText() : null);
                }
            }
        }

        if (tenant != null) {
            binding.labelTwo.setText(tenant.getTenantName());
            // Login instructions are rendered as HTML.
            binding.labelOne.setText(android.text.Html.fromHtml(tenant.getLoginInstructions()));
            binding.imageView.setCenterCrop(false);

            // Either the logo image or the placeholder icon is shown, never both.
            if (tenant.getLogo() != null) {
                binding.iconView.setVisibility(View.GONE);
                binding.imageView.setVisibility(View.VISIBLE);
                binding.imageView.loadImage(tenant.getLogo());
            } else {
                binding.imageView.setVisibility(View.GONE);
                binding.iconView.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are attached whatever the tenant; with a null tenant, proceedLogin looks up a
        // token for a null id.
        buttonExternal.setOnClickListener(view -> proceedLogin(true));
        buttonStandard.setOnClickListener(view -> proceedLogin(false));
    }

    private void setupToolbar() {
        // start | center_vertical
        binding.rowBinding.titleView.setGravity(8388627);
        binding.rowBinding.titleView.setText(R.string.Login);
        binding.rowBinding.backButton.setVisibility(View.VISIBLE);
        // Back closes this screen and returns to the screen that started it.
        binding.rowBinding.backButton.setOnClickListener(view -> finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated before setupToolbar and setupViews, because both of them read from the binding.
        binding = ButtonBarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        setupToolbar();
        setupViews();

    }
}
