/*
 * Opens a signed-in HomeActivity, toggles its navigation drawer and walks the drawer rows,
 * checking each row's first shown text, its 48dp minimum height and the screen or URL its click
 * starts. It then signs out through the confirm dialog and checks that the login flag and token
 * are cleared. The helpers next and label turn started intents and row views into comparable
 * strings. A second test stores an expire_time already past before HomeActivity is created and
 * expects it to go straight to LoginActivity.
 */
package com.allelix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import host.Screens;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.util.AppUtils;

import com.allelix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** J10: the drawer's profile header and rows, sign out, and the logout when the session has expired. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeDrawerTest {

    private static String next(HomeActivity home) {
        Intent i = shadowOf(home).getNextStartedActivity();
        // Gives the class name for an explicit intent, the data string for one with no component
        // such as a browser URL, and null when nothing was started; each call consumes the intent
        // it reads.
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getDataString();
    }

    /** The first text shown in the row. */
    private static String label(View v) {
        // Hidden views yield "", so a row's invisible text never becomes its label.
        if (!v.isShown()) return "";
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        // Depth-first over the children: the first non-empty label wins, and a leaf that is not a
        // TextView gives "".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String text = label(((ViewGroup) v).getChildAt(i));
            if (!text.isEmpty()) return text;
        }
        return "";
    }

    @Test
    public void headerRowsAndSignOut() throws Exception {
        HomeActivity home = HomeStandIn.home("ann@example.org", "secret1", 101);
        // The header name appears later, so the test waits for it before using the drawer.
        HomeStandIn.await(() -> "Ann Baker".contentEquals(((TextView) home.findViewById(R.id.info_msg)).getText()));
        DrawerLayout drawer = home.findViewById(R.id.drawer);
        home.findViewById(R.id.toolbarIvBack).performClick(); // the toolbar's menu icon
        HomeStandIn.settle(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        Screens.draw(home, "home-drawer");
        home.findViewById(R.id.profile_image).performClick(); // the drawer's close icon
        HomeStandIn.settle(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Reopened because label returns "" for views not shown, so the rows must be visible to be
        // checked.
        home.findViewById(R.id.toolbarIvBack).performClick();
        HomeStandIn.settle(home);

        String base = HomeStandIn.start();
        // rows, labels and opens are read in step: row i must show labels[i] and its click must
        // start opens[i].
        int[] rows = {R.id.mobile_layout, R.id.copy_basic_info_layout, R.id.copy_education_layout, R.id.copy_child_care_layout,
                R.id.copy_start_layout, R.id.copy_course_layout, R.id.copy_layout, R.id.email_txt};
        String[] labels = {"Ann Baker", "Messages", "My account", "Settings", "Contact support", "Switch catalogue",
                "Browse catalogue", "Privacy policy"};
        String[] opens = {MyAccountActivity.class.getName(), MessageCenterActivity.class.getName(), MyAccountActivity.class.getName(),
                SettingActivity.class.getName(), SupportActivity.class.getName(), ChooseTenantActivity.class.getName(),
                base + "catalog/101/account/login?ReturnUrl=/", base + "files/privacy.html"};
        for (int i = 0; i < rows.length; i++) {
            View row = home.findViewById(rows[i]);
            assertEquals(labels[i], label(row));
            // A minimum touch height of 48dp in pixels; at density 2.0 a row must be at least 96
            // px tall.
            assertTrue(labels[i], row.getHeight() >= 48 * home.getResources().getDisplayMetrics().density);
            row.performClick();
            // Each click's intent is consumed here, so the next row's check sees only its own
            // start.
            assertEquals(opens[i], next(home));
        }

        assertEquals("Sign out", label(home.findViewById(R.id.copy_my_course_oa_layout)));
        home.findViewById(R.id.copy_my_course_oa_layout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeStandIn.await(() -> home.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(home));
        // After the confirm button, the login flag is false and the token reads back empty.
        assertFalse(AppUtils.getBoolean(home, "is_login"));
        assertEquals("", AppUtils.getStringPreference(home, "token"));
    }

    @Test
    public void anExpiredSessionLogsOut() throws Exception {
        HomeStandIn.mainThreadCallbacks();
        HomeStandIn.signIn(RuntimeEnvironment.getApplication(), "ann@example.org", "secret1", 101);
        // expire_time is one second in the past, so the session counts as expired when
        // HomeActivity starts and setup alone leads to LoginActivity.
        AppUtils.saveLong(RuntimeEnvironment.getApplication(), "expire_time", System.currentTimeMillis() - 1000);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(home));
        assertFalse(AppUtils.getBoolean(home, "is_login"));
    }
}
