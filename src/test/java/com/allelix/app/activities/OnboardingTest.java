package com.allelix.app.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import app.player.LocalPrefs;
import app.util.StoragePermissions;

import com.allelix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** J2: the first run's onboarding pager, its permission and notify-me buttons, then the email form. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest extends LoginScreensTest {
    @Test
    public void pagesAskForStorageAndCalendarThenNotifyMeAndMaybeLaterLeadToTheEmailForm() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewPager2 pager = login.findViewById(R.id.tab_pager_view_pager);
        Button primary = login.findViewById(R.id.tab_pager_first_button);
        View permissionButton = login.findViewById(R.id.tab_pager_action_row);
        assertEquals(5, pager.getAdapter().getItemCount());

        primary.performClick();
        await(() -> pager.getCurrentItem() == 1);
        permissionButton.performClick();
        PermissionsRequest storage = Shadows.shadowOf(login).getLastRequestedPermission();
        assertEquals(8, storage.requestCode);
        assertArrayEquals(StoragePermissions.getStoragePermissions(), storage.requestedPermissions);
        login.onRequestPermissionsResult(8, storage.requestedPermissions, new int[storage.requestedPermissions.length]);
        await(() -> pager.getCurrentItem() == 2);

        permissionButton.performClick();
        PermissionsRequest calendar = Shadows.shadowOf(login).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, calendar.requestedPermissions);
        login.onRequestPermissionsResult(calendar.requestCode, calendar.requestedPermissions, new int[2]);
        await(() -> pager.getCurrentItem() == 3);

        assertEquals(login.getString(R.string.notify_me), primary.getText().toString());
        primary.performClick();
        long inThirtyDays = System.currentTimeMillis() / 1000 + 30L * 24 * 60 * 60;
        assertTrue(Math.abs(LocalPrefs.getInstance(login).getNotificationDate() - inThirtyDays) < 60);
        await(() -> pager.getCurrentItem() == 4);

        assertEquals(login.getString(R.string.maybe_later), primary.getText().toString());
        primary.performClick();
        assertTrue(LocalPrefs.getInstance(login).isOnBoarding());
        assertEquals(View.GONE, login.findViewById(R.id.empty_state).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.emailEditText).getVisibility());
    }
}
