/*
 * Checks the password screen, which is reached by submitting an email on the login screen. It uses
 * openLogin, submitEmail, open, nextScreen, base and await from LoginScreensTest. One test follows
 * the forgot-password row to the tenant's catalog page. The other first sends a wrong password and
 * expects the error dialog fragment carrying 401. It then sends the right password and checks the
 * stored token, login flag, customer id and the user-token row for tenant 103.
 */
package com.allelix.app.activities;

import static com.allelix.app.activities.AccountSession.assertPressable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.database.DownloadRepository;
import app.util.AppUtils;

import com.allelix.app.R;

import host.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/** J6: password sign-in against the token endpoint; a wrong password shows the 401 dialog; forgot password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasswordSignInTest extends LoginScreensTest {
    @Test
    public void forgotPasswordOpensTheTenantsForgotPasswordPage() throws Exception {
        PasswordActivity screen = open(PasswordActivity.class, submitEmail(openLogin(), "bob@example.org"));
        Screens.draw(screen, "password");
        ViewGroup forgot = screen.findViewById(R.id.button_row);
        assertEquals("Forgot password?", ((TextView) forgot.getChildAt(0)).getText().toString());
        assertPressable(forgot);
        forgot.performClick();
        // The page is the server base plus tenant 103's catalog path. That is the same tenant
        // whose user-token row the sign-in test reads.
        assertEquals(base() + "catalog/103/Account/ForgotPassword", Shadows.shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void wrongPasswordShowsThe401DialogAndTheRightOneOpensHome() throws Exception {
        PasswordActivity screen = open(PasswordActivity.class, submitEmail(openLogin(), "bob@example.org"));
        EditText password = screen.findViewById(R.id.name_input);
        assertPressable(password);
        assertPressable(screen.findViewById(R.id.passwordToggleButton), "Show");
        password.setText("wrong");
        screen.findViewById(R.id.submit_button).performClick();
        // The error dialog is a fragment added asynchronously and found by its tag. Its "data"
        // argument carries the HTTP status that chose the message.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("ErrorDialogFragment") != null);
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("ErrorDialogFragment");
        assertEquals(401, dialog.getArguments().getInt("data"));
        assertEquals("The e-mail or password was not accepted.", ((TextView) dialog.getView().findViewById(R.id.tvErrorMessage)).getText().toString());

        password.setText("secret2");
        screen.findViewById(R.id.submit_button).performClick();
        Intent home = nextScreen(screen);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The stored token must begin with "Bearer ", the scheme kept in front of the access
        // token.
        assertTrue(AppUtils.getStringPreference(screen, "token").startsWith("Bearer "));
        assertTrue(AppUtils.getBoolean(screen, "is_login"));
        assertEquals(5002, AppUtils.getIntPreference(screen, "customer_id"));
        // A successful sign-in also writes a row per tenant to the download database's user-token
        // table. Tenant 103's row must hold the email that was used.
        assertEquals("bob@example.org", DownloadRepository.INSTANCE.getUserTokenDao().findByTenantId(103).getEmailId());
    }
}
