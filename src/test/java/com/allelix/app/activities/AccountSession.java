package com.allelix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import host.StandIn;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import api.ApiClientFactory;
import app.util.AppUtils;

import com.allelix.app.database.login.UserToken;
import com.allelix.app.database.tenant.Tenant;
import com.allelix.app.webservices.ApiInterface;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** The stand-in backend for the account screens' tests, and a session stored as the app's sign-in stores it. */
final class AccountSession {
    private AccountSession() {
    }

    /** One stand-in per test run: the app's addresses (allelix.server) point at it. */
    static void startStandIn() throws IOException {
        StandIn.start();
    }

    /**
     * Signs in at the stand-in and keeps the session under the keys the app's sign-in writes. Also
     * starts the image library's provider, as the process start does on a device.
     */
    /** LocalPrefs keeps the first context for the process; each test runs in a new application. */
    static void forgetLocalPrefs() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = app.player.LocalPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static void signIn(Context context, String email, String password, int tenantId) throws IOException, ReflectiveOperationException {
        forgetLocalPrefs();
        Robolectric.setupContentProvider(PicassoProvider.class);
        ApiInterface api = ApiClientFactory.instance.createAuthenticatedApi();
        String basic = "Basic " + Base64.getEncoder().encodeToString((email + ":" + password).getBytes(StandardCharsets.UTF_8));
        UserToken token = api.signIn(basic, tenantId, "push-" + email).execute().body();
        ArrayList<Tenant> tenants = api.login(email).execute().body();
        Gson gson = new Gson();
        AppUtils.saveString(context, "auth_token", basic);
        AppUtils.saveString(context, "token", token.getTokenType() + " " + token.getAccessToken());
        AppUtils.saveLong(context, "expire_time", System.currentTimeMillis() + token.getExpiresIn() * 1000L);
        AppUtils.saveString(context, "user_token", gson.toJson(token));
        AppUtils.saveString(context, "total_tenant", gson.toJson(tenants));
        for (Tenant tenant : tenants) {
            if (tenant.getTenantId() == tenantId) AppUtils.saveString(context, "tenant", gson.toJson(tenant));
        }
        AppUtils.saveInt(context, "tenant_id", tenantId);
        AppUtils.saveInt(context, "customer_id", token.getCustomerid());
        AppUtils.saveBoolean(context, "is_login", true);
        app.player.LocalPrefs.getInstance(context).setFcmToken("push-" + email);
    }

    /** A control as a finger meets it: shown and at least 48dp each way. */
    static void assertPressable(View view) {
        float dp = view.getResources().getDisplayMetrics().density;
        assertTrue(view.isShown() && view.getWidth() >= 48 * dp && view.getHeight() >= 48 * dp);
    }

    static void assertPressable(TextView view, String label) {
        assertEquals(label, view.getText().toString());
        assertPressable(view);
    }

    /** Runs the main looper until the answer from the stand-in has arrived. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
