/*
 * Checks the tenant chooser of a user with two tenants, using helpers inherited from
 * LoginScreensTest. A pick on a tenant with no stored token leads to the password screen. After
 * two sign-ins to tenant 101 and the removal of the "token" preference, a pick leads straight to
 * Home with the token rebuilt from the database. pick is the shared step: wait for both rows,
 * click one, and return the intent that followed.
 */
package com.allelix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import app.database.DbClient;
import app.database.DownloadRepository;
import app.util.AppUtils;

import com.allelix.app.R;
import com.allelix.app.database.login.UserToken;
import com.allelix.app.database.tenant.Tenant;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** J4: the tenant list of a user with several tenants, and what a pick leads to. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooseTenantTest extends LoginScreensTest {
    private static Intent pick(ChooseTenantActivity screen, int row) throws InterruptedException {
        ListView list = screen.findViewById(R.id.list_view);
        await(() -> list.getAdapter().getCount() == 2);
        // The row's view is built from the adapter, and the row number serves as both position and
        // id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return nextScreen(screen);
    }

    @Test
    public void tenantsAreListedAndStoredAndAPickWithoutTokenAsksForThePassword() throws Exception {
        ChooseTenantActivity screen = open(ChooseTenantActivity.class, submitEmail(openLogin(), "ann@example.org"));
        Intent password = pick(screen, 0);
        // Screens.draw is called after the pick, before the layout checks.
        host.Screens.draw(screen, "tenant-chooser");
        // The toolbar's bottom must not reach below the list's top.
        assertTrue(screen.findViewById(R.id.toolbar).getBottom() <= screen.findViewById(R.id.list_view).getTop());
        assertEquals(PasswordActivity.class.getName(), password.getComponent().getClassName());
        // Row 0 is tenant 101, handed on as JSON in the "tenant" extra.
        assertEquals(Integer.valueOf(101), new Gson().fromJson(password.getStringExtra("tenant"), Tenant.class).getTenantId());
        // Both tenants must be written to the Tenant table of the Room database.
        try (Cursor rows = DbClient.Companion.getInstance(RuntimeEnvironment.getApplication()).getDatabase().query("SELECT tenantName FROM Tenant", null)) {
            assertEquals(2, rows.getCount());
        }
    }

    @Test
    public void theTenantsStoredTokenIsReusedAfterSigningInAgain() throws Exception {
        Intent password = pick(open(ChooseTenantActivity.class, submitEmail(openLogin(), "ann@example.org")), 0);
        // The same password intent is submitted twice with secret1, so tenant 101 is signed in
        // again.
        for (int i = 0; i < 2; i++) {
            PasswordActivity screen = open(PasswordActivity.class, password);
            screen.<android.widget.EditText>findViewById(R.id.name_input).setText("secret1");
            screen.findViewById(R.id.submit_button).performClick();
            nextScreen(screen);
        }
        // The token the database now holds for tenant 101.
        UserToken stored = DownloadRepository.INSTANCE.getUserTokenDao().findByTenantId(101);
        // The "token" preference is removed, so any token present later must come from the stored
        // row.
        AppUtils.removePreferences(RuntimeEnvironment.getApplication(), "token");

        // With a stored token, the pick skips the password screen and goes to Home with IsLoggedIn
        // set.
        Intent home = pick(open(ChooseTenantActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChooseTenantActivity.class)), 0);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("IsLoggedIn", false));
        // The preference is rebuilt as "Bearer " plus the stored access token.
        assertEquals("Bearer " + stored.getAccessToken(), AppUtils.getStringPreference(RuntimeEnvironment.getApplication(), "token"));
    }
}
