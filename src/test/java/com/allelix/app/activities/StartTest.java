/*
 * Follows the manifest's launcher intent through three starts of the login activity. The first run
 * shows onboarding and skips it. The second goes straight to the email form because the onboarding
 * flag persists in LocalPrefs. The third, after a stored sign-in, forwards to Home and finishes
 * itself. Home is then opened with that intent and must stay open once its startup work has run.
 */
package com.allelix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.player.LocalPrefs;

import com.allelix.app.MyApp;
import com.allelix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J1: MyApp starts from the manifest; its launcher shows onboarding once, then the email form; a stored login opens Home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends LoginScreensTest {
    /**
     * Asks the package manager for the launch intent the manifest declares, so each start goes
     * through the same entry as a home-screen tap.
     */
    private static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void firstRunShowsOnboardingThenTheEmailFormAndAStoredLoginOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        LoginActivity first = open(LoginActivity.class, launcher());
        assertEquals(View.VISIBLE, first.findViewById(R.id.empty_state).getVisibility());
        // The second pager button skips onboarding and sets the flag that the next launch reads.
        first.findViewById(R.id.tab_pager_second_button).performClick();
        assertTrue(LocalPrefs.getInstance(app).isOnBoarding());

        LoginActivity again = open(LoginActivity.class, launcher());
        assertEquals(View.GONE, again.findViewById(R.id.empty_state).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.emailEditText).getVisibility());

        // Stores a signed-in session for tenant 101, so the following launch forwards to Home
        // instead of showing the form.
        AccountSession.signIn(app, "ann@example.org", "secret1", 101);
        LoginActivity stored = open(LoginActivity.class, launcher());
        Intent home = nextScreen(stored);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(stored.isFinishing());
        HomeActivity screen = open(HomeActivity.class, home);
        // Fifty rounds of idling with a 20 ms sleep give Home about a second to run its startup
        // work. Afterwards Home must not have finished itself.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse(screen.isFinishing());
    }
}
