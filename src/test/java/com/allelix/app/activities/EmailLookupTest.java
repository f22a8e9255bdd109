/*
 * Submits addresses through LoginActivity's email form with openLogin and submitEmail from
 * LoginScreensTest, then reads which activity each submission starts and which preferences it
 * leaves. The first test covers four routes: the password screen, the chooser, the external
 * sign-in page with its url and memberSelection extras, and the tenant list. The second checks
 * that blank and malformed input each toast their own message and start nothing.
 */
package com.allelix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import app.util.AppUtils;

import com.allelix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** J3: the email form looks up the user's tenants and routes by their login settings. */
@RunWith(RobolectricTestRunner.class)
public class EmailLookupTest extends LoginScreensTest {
    @Test
    public void emailRoutesByTheTenantsLoginSettings() throws Exception {
        LoginActivity login = openLogin();
        // submitEmail hands back the Intent the form started, so each route is read from that
        // intent's component class.
        Intent password = submitEmail(login, "bob@example.org");
        assertEquals(PasswordActivity.class.getName(), password.getComponent().getClassName());
        // The password route also stores the submitted address and a tenant_id, 103 for this user,
        // in preferences.
        assertEquals("bob@example.org", AppUtils.getStringPreference(login, "email"));
        assertEquals(103, AppUtils.getIntPreference(login, "tenant_id"));

        // standard and external login both on: the chooser
        Intent chooser = submitEmail(openLogin(), "cara@example.org");
        assertEquals(YMLoginActivity.class.getName(), chooser.getComponent().getClassName());
        // external login only: the tenant's sign-in page
        Intent web = submitEmail(openLogin(), "dan@example.org");
        assertEquals(ExternalLoginWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(base() + "sso/104", web.getStringExtra("url"));
        assertEquals("Member", web.getStringExtra("memberSelection"));
        // several tenants: the tenant list
        Intent list = submitEmail(openLogin(), "ann@example.org");
        assertEquals(ChooseTenantActivity.class.getName(), list.getComponent().getClassName());
    }

    @Test
    public void emptyAndMalformedEmailEachShowTheirOwnMessage() {
        LoginActivity login = openLogin();
        EditText email = login.findViewById(R.id.emailEditText);
        // Whitespace alone counts as empty: it gets the enter-your-email message, not the
        // invalid-address one.
        email.setText("  ");
        login.findViewById(R.id.btnSubmit).performClick();
        assertEquals(login.getString(R.string.please_enter_your_email_address), ShadowToast.getTextOfLatestToast());
        email.setText("ann.example.org");
        login.findViewById(R.id.btnSubmit).performClick();
        assertEquals(login.getString(R.string.please_enter_valide_email_address), ShadowToast.getTextOfLatestToast());
        // Neither rejected input may start a screen, so nothing is queued after both clicks.
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }
}
