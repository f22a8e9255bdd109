/*
 * Decides which screen a tenant selection leads to, using the tenant's standard and external login
 * flags and any stored user token. login is the entry point. It opens the chooser screen when both
 * methods are on, goes straight to Home when a stored token matches the expected member type, and
 * opens the external web login when only that is on. Otherwise it falls to loginWithTenant, which
 * reuses a stored token or opens the password screen. saveUserSession writes the token, expiry,
 * customer id and notification flag into preferences and then reinitialises the REST client.
 * Notification data given at construction is passed as extras to the chooser, password or Home
 * screen that login opens.
 */
package com.allelix.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.allelix.app.database.login.UserToken;
import com.allelix.app.database.tenant.Tenant;
import com.allelix.app.webservices.RestClient;

import app.database.DownloadRepository;
import app.database.usertoken.UserTokenDao;
import app.util.AppUtils;
import app.util.DialogUtils;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public final class TenantLoginHelper {

    /**
     * Starts the password screen and is the preferences context in saveUserSession; login does
     * most of its work through its own activity argument instead.
     */
    private Activity activity;
    /**
     * Raw notification payload; when non-null it is attached to the next screen as
     * notification_data_home, together with is_from_notification_home set to true.
     */
    private String notificationData;
    /**
     * Invoked only by loginWithTenant, after a stored token has been saved.
     */
    private TenantLoginHelper.SwitchTenantCallback switchTenantCallback;

    public TenantLoginHelper(final Activity a,
                             final String notificationData,
                             final TenantLoginHelper.SwitchTenantCallback switchTenant) {
        super();

        this.activity = a;
        this.notificationData = notificationData;
        this.switchTenantCallback = switchTenant;
    }

    private void openExternalLogin(String url, String catalogLocation, Context context) {
        Intent intent = new Intent(context, ExternalLoginWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("catalogLocation", catalogLocation);
        intent.putExtra("memberSelection", "Member");
        context.startActivity(intent);
    }

    /**
     * Fallback path from login: reuses a stored token for the tenant if one exists, else opens the
     * password screen.
     */
    private void loginWithTenant(Tenant tenant) {
        UserTokenDao userTokenDao = DownloadRepository.TenantPreferencesHolder.userTokenDao();

        // A null tenant or tenant id is looked up as 0.
        Integer tenantIds = userTokenDao.findTenantId(tenant != null && tenant.getTenantId() != null ? tenant.getTenantId() : 0);
        // Goes on to the token lookup when the DAO returns a non-zero id or a value equal to the
        // tenant id. For example, tenant 7 with a result of 7 proceeds, tenant 7 with a result of
        // 0 opens the password screen, and tenant 0 with a result of 0 proceeds through the
        // equality test.
        if ((tenantIds != null && tenantIds != 0) || Objects.equals(tenantIds, tenant != null ? tenant.getTenantId() : null)) {
            UserToken userToken = DownloadRepository.TenantPreferencesHolder.userTokenDao().findByTenantId(tenant != null ? tenant.getTenantId() : null);
            if (userToken == null) {
                openPasswordActivity(tenant);
            } else {
                saveUserSession(userToken);
                switchTenantCallback.onTenantSwitched();
            }
        } else {
            openPasswordActivity(tenant);
        }
    }

    /**
     * The tenant travels as Gson JSON; Gson writes a null tenant as the text null.
     */
    private void openPasswordActivity(Tenant tenant) {
        Intent intent = new Intent(activity, PasswordActivity.class);
        if (notificationData != null) {
            intent.putExtra("is_from_notification_home", true);
            intent.putExtra("notification_data_home", notificationData);
        }
        intent.putExtra("tenant", new Gson().toJson(tenant));
        activity.startActivity(intent);
    }

    /**
     * Opens Home as the root of a fresh task with no transition animation; NEW_TASK|CLEAR_TASK
     * drops the existing back stack, so back does not return to the login screens.
     */
    public void openHome() {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Lets the caller react after loginWithTenant has restored a stored session without opening
     * another screen.
     */
    public interface SwitchTenantCallback {

        public void onTenantSwitched();

    }

    /**
     * Branches are tested in order, so when both login types are enabled the chooser screen opens
     * even if a matching token is stored.
     */
    public void login(Tenant tenant, Activity activity, Context context) {
        // True only when standard login is false or unset and external login is on; a stored token
        // must have this member type to be reused. A null tenant gives false.
        boolean memberSelection = !Boolean.TRUE.equals(tenant != null ? tenant.isStandardLoginEnabled() : null) && (tenant != null ? tenant.getEnableExternalLogin() : false);
        UserToken userToken = DownloadRepository.TenantPreferencesHolder.userTokenDao().findByTenantId(tenant != null ? tenant.getTenantId() : null);

        // "Standard Login" and "External Login" both enabled
        if (Boolean.TRUE.equals(tenant != null ? tenant.isStandardLoginEnabled() : null) && tenant.getEnableExternalLogin()) {
            Intent intent = new Intent(activity, YMLoginActivity.class);
            if (notificationData != null) {
                intent.putExtra("is_from_notification_home", true);
                intent.putExtra("notification_data_home", notificationData);
            }
            intent.putExtra("tenant", new Gson().toJson(tenant).toString());
            activity.startActivity(intent);
        } else if (userToken != null && memberSelection == userToken.isMember()) {
            // A separate helper writes the session through the activity argument; its callback
            // does nothing, so no callback fires on this path.
            new TenantLoginHelper(activity, null, new DefaultSwitchTenantCallback()).saveUserSession(userToken);
            // The tenant JSON is always stored, the tenant id only when it is non-null.
            AppUtils.saveString(activity, "tenant", new Gson().toJson(tenant));
            if (tenant != null && tenant.getTenantId() != null) {
                AppUtils.saveInt(activity, "tenant_id", tenant.getTenantId());
            }
            Intent intent = new Intent(context, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (this.notificationData != null) {
                intent.putExtra("is_from_notification_home", true);
                String notificationData = this.notificationData;
                intent.putExtra("notification_data_home", notificationData != null ? notificationData : "");

            }
            intent.putExtra("IsLoggedIn", true);
            context.startActivity(intent);
        } else if (Boolean.FALSE.equals(tenant != null ? tenant.isStandardLoginEnabled() : null) && tenant.getEnableExternalLogin()) {
            // String.valueOf turns a null link or catalog location into the text null.
            openExternalLogin(
                    String.valueOf(tenant.getExternalLoginLink()),
                    String.valueOf(tenant.getCatalogLocation()), activity
            );
        } else if (Boolean.TRUE.equals(tenant != null ? tenant.isStandardLoginEnabled() : null) && !tenant.getEnableExternalLogin()) {
            loginWithTenant(tenant);
        } else {
            // Reached when standard login is false with external login off, when standard login is
            // unset and no matching token exists, or when the tenant is null.
            loginWithTenant(tenant);
        }
    }

    /**
     * Replaces the stored session with the given token; userToken must be non-null.
     */
    public void saveUserSession(UserToken userToken) {
        // Old keys are removed first because customer_id is written only when present, so a
        // previous user's id cannot survive into the new session.
        AppUtils.removePreferences(activity, "token", "expire_time", "user_token", "customer_id", "is_notification");

        // Builds the authorization value as type, a space, then token; for example, Bearer and
        // abc123 give "Bearer abc123".
        String token = String.format(Locale.getDefault(), "%s %s", Arrays.copyOf(new Object[]{userToken.getTokenType(), userToken.getAccessToken()}, 2));
        // expiresIn is treated as seconds and converted to milliseconds, so 3600 gives 3,600,000;
        // a null value gives 0, which makes expire_time equal to the current time.
        int expiresTime = (userToken.getExpiresIn() != null ? userToken.getExpiresIn() : 0) * 1000;
        AppUtils.saveString(activity, "token", token);
        AppUtils.saveLong(activity, "expire_time", System.currentTimeMillis() + expiresTime);
        AppUtils.saveString(activity, "user_token", new Gson().toJson(userToken));
        AppUtils.saveBoolean(activity, "is_login", true);
        if (userToken.getCustomerid() != null) {
            Activity activity1 = activity;
            Integer customerid = userToken.getCustomerid();
            AppUtils.saveInt(activity1, "customer_id", customerid);
        }
        Activity activity2 = activity;
        Boolean enablePushNotification = userToken.getEnablePushNotification();
        // A null push flag is stored as false.
        AppUtils.saveBoolean(activity2, "is_notification", enablePushNotification != null ? enablePushNotification : false);
        DialogUtils.logError("Notification-->" + userToken.getEnablePushNotification());
        // Runs only after all session preferences have been written.
        RestClient.getInstance().initRestClient(activity, false);
    }

}
