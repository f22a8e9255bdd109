package com.allelix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.AppUtils;

import com.allelix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J10: the drawer's profile header and rows, sign out, and the logout when the session has expired. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {

    private static String next(HomeActivity home) {
        Intent i = shadowOf(home).getNextStartedActivity();
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getDataString();
    }

    @Test
    public void headerRowsAndSignOut() throws Exception {
        HomeActivity home = HomeStandIn.home("ann@example.org", "secret1", 101);
        HomeStandIn.await(() -> "Ann Baker".contentEquals(((TextView) home.findViewById(R.id.info_msg)).getText()));
        assertEquals("Ann Baker", ((TextView) home.findViewById(R.id.info_msg)).getText().toString());

        home.findViewById(R.id.copy_education_layout).performClick();
        assertEquals(MyAccountActivity.class.getName(), next(home));
        home.findViewById(R.id.copy_basic_info_layout).performClick();
        assertEquals(MessageCenterActivity.class.getName(), next(home));
        home.findViewById(R.id.email_txt).performClick();
        assertEquals(HomeStandIn.start() + "files/privacy.html", next(home));

        home.findViewById(R.id.copy_my_course_oa_layout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeStandIn.await(() -> home.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(home));
        assertFalse(AppUtils.getBoolean(home, "is_login"));
        assertEquals("", AppUtils.getStringPreference(home, "token"));
    }

    @Test
    public void anExpiredSessionLogsOut() throws Exception {
        HomeStandIn.mainThreadCallbacks();
        HomeStandIn.signIn(RuntimeEnvironment.getApplication(), "ann@example.org", "secret1", 101);
        AppUtils.saveLong(RuntimeEnvironment.getApplication(), "expire_time", System.currentTimeMillis() - 1000);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(home));
        assertFalse(AppUtils.getBoolean(home, "is_login"));
    }
}
