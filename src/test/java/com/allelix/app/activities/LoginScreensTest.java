package com.allelix.app.activities;

import static org.junit.Assert.assertTrue;

import host.StandIn;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.database.DbClient;
import app.player.LocalPrefs;


import com.allelix.app.R;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Base of the sign-in screen tests: the stand-in backend, started once for the test run (the app
 * reaches it through allelix.server), and the login screen as the app starts it. On a device
 * Retrofit answers on the main thread; it does so here once the VM reads as Dalvik.
 */
public abstract class LoginScreensTest {
    @BeforeClass
    public static void startBackend() throws IOException {
        StandIn.start();
    }


    /** On a device the manifest's provider starts Picasso before the app; Robolectric leaves that to the test. */
    @Before
    public void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * The app keeps its database and LocalPrefs' preferences in statics that outlive a test: each test starts
     * with empty tables and this test's preferences, as an install does.
     */
    @Before
    public void freshInstall() throws ReflectiveOperationException {
        DbClient.Companion.getInstance(RuntimeEnvironment.getApplication()).getDatabase().clearAllTables();
        AccountSession.forgetLocalPrefs();
    }

    static String base() {
        return System.getProperty("allelix.server");
    }

    /** Runs the main looper until the app's calls have answered and the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for the backend", System.currentTimeMillis() < end);
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The launcher screen with its email form (a first run skips the onboarding pager). */
    static LoginActivity openLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (!LocalPrefs.getInstance(activity).isOnBoarding()) {
            activity.findViewById(R.id.tab_pager_second_button).performClick();
        }
        return activity;
    }

    /** Waits for the screen the activity opens next and returns its intent. */
    static Intent nextScreen(Activity activity) throws InterruptedException {
        await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Submits the email and returns the screen the app opens next. */
    static Intent submitEmail(LoginActivity activity, String email) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.emailEditText)).setText(email);
        activity.findViewById(R.id.btnSubmit).performClick();
        return nextScreen(activity);
    }

    /** Starts the screen an intent names, as the system would. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
