/*
 * Checks the account screen against the backend that AccountSession.startStandIn starts once for
 * the class. Each test first signs in for tenant 101. The first test waits for the profile to
 * load, then follows the web-login and switch-organisation buttons and signs out. Sign-out must
 * clear every stored login key and restart at the login screen in a new task. The second test
 * removes the network and seeds a stored profile with a single tenant. The screen then shows the
 * stored profile and hides the tenant card.
 */
package com.allelix.app.activities;

import static com.allelix.app.activities.AccountSession.assertPressable;
import static com.allelix.app.activities.AccountSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.AppUtils;

import com.allelix.app.R;

import host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** J12: the profile from the stand-in or, offline, from the stored copy; web login, switch tenant, logout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAccountTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the backend once for the class. Both the per-test sign-in and the screen's profile
     * request go to it.
     */
    @BeforeClass
    public static void standIn() throws Exception {
        AccountSession.startStandIn();
    }

    @Before
    public void signIn() throws Exception {
        // Signs in before each test for tenant 101. The web-login ReturnUrl below expects that
        // tenant's catalog path.
        AccountSession.signIn(app, "ann@example.org", "secret1", 101);
    }

    /**
     * Returns the text of the view with this id. It throws ClassCastException if that view is not
     * a TextView.
     */
    private static String text(MyAccountActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void profileWebLoginSwitchTenantAndLogout() throws Exception {
        MyAccountActivity screen = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // The profile loads asynchronously, so the test polls until the name is filled before it
        // reads any other field.
        await(() -> "Ann Baker".equals(text(screen, R.id.text_user_name)));
        assertEquals("ann@example.org", text(screen, R.id.text_user_email));
        Screens.draw(screen, "my-account");
        assertPressable(screen.findViewById(R.id.web_login), "Sign in on the web");
        assertPressable(screen.findViewById(R.id.section_2), "Switch organisation");
        assertPressable(screen.findViewById(R.id.help), "Sign out");
        // The loaded profile is also stored under "users". Its customer id 5001 is the value the
        // web-login URL carries next.
        assertTrue(AppUtils.getStringPreference(app, "users").contains("\"customerId\":5001"));
        // two tenants and the support flag: both cards show
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tenant_card).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.support_card).getVisibility());

        // Worked example: with server base B, the expected intent data is B +
        // "weblogin?c=5001&ReturnUrl=" + B + "catalog/101/". This joins customer 5001 from the
        // profile with tenant 101 from sign-in.
        String base = System.getProperty("allelix.server");
        screen.findViewById(R.id.web_login).performClick();
        assertEquals(base + "weblogin?c=5001&ReturnUrl=" + base + "catalog/101/", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.section_2).performClick();
        assertEquals(ChooseTenantActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Sign-out asks first. Pressing the dialog's positive button confirms it, and the activity
        // then finishes asynchronously, hence the await.
        screen.findViewById(R.id.help).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(screen::isFinishing);
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK makes the login screen the root of a fresh task, so
        // Back cannot return to the account screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        // Each key must read as its cleared value: empty strings and customer id 0. is_login reads
        // false even with true as the default, which proves false was stored rather than the key
        // being removed.
        assertEquals("", AppUtils.getStringPreference(app, "token"));
        assertEquals("", AppUtils.getStringPreference(app, "users"));
        assertEquals(0, AppUtils.getIntPreference(app, "customer_id"));
        assertFalse(AppUtils.getBooleanWithDefault(app, "is_login", true));
    }

    @Test
    public void offlineTheStoredProfileIsShownAndOneTenantHidesTheSwitch() {
        AppUtils.saveString(app, "users", "{\"customerId\":5001,\"firstName\":\"Ann\",\"lastName\":\"Baker\",\"email\":\"ann@example.org\"}");
        AppUtils.saveString(app, "total_tenant", "[{\"tenantId\":101}]");
        // A null active network makes the screen treat the device as offline. It then builds the
        // profile from the stored "users" JSON instead of requesting it.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MyAccountActivity screen = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        assertEquals("Ann Baker", text(screen, R.id.text_user_name));
        // total_tenant holds one entry, so there is nothing to switch to. The tenant card is gone
        // and the switch row is not shown.
        assertEquals(View.GONE, screen.findViewById(R.id.tenant_card).getVisibility());
        assertFalse(screen.findViewById(R.id.section_2).isShown());
    }
}
