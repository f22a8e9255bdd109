/*
 * Drives the first-run onboarding pager of the login screen through its five pages. The pages
 * advance through the primary and Next buttons, through permission results fed back by hand, and
 * through a swipe. The storage and calendar pages request permissions, and granting them moves the
 * pager on. The notify-me page stores a reminder date 30 days ahead. "Maybe later" marks
 * onboarding done and reveals the email form. The class extends LoginScreensTest, whose await it
 * uses to poll for animated page changes.
 */
package com.allelix.app.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.player.LocalPrefs;
import app.util.StoragePermissions;

import com.allelix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** J2: the first run's onboarding pager, its permission and notify-me buttons, then the email form. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnboardingTest extends LoginScreensTest {
    @Test
    public void pagesAskForStorageAndCalendarThenNotifyMeAndMaybeLaterLeadToTheEmailForm() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewPager2 pager = login.findViewById(R.id.tab_pager_view_pager);
        Button primary = login.findViewById(R.id.tab_pager_first_button);
        View permissionButton = login.findViewById(R.id.tab_pager_action_row);
        assertEquals(5, pager.getAdapter().getItemCount());
        host.Screens.draw(login, "first-run");
        View onboarding = login.findViewById(R.id.empty_state);
        // The onboarding container fills its parent's full height. While it shows, neither the
        // continue button nor the email field is visible.
        assertEquals(((View) onboarding.getParent()).getHeight(), onboarding.getHeight());
        assertFalse(login.findViewById(R.id.button).isShown() || login.findViewById(R.id.emailEditText).isShown());
        // Collects the on-screen rectangle of each of the three bottom buttons. The pairs 0-1, 0-2
        // and 1-2 cover every pair, so no two buttons may overlap.
        Rect[] buttons = new Rect[3];
        int[] ids = {R.id.tab_pager_first_button, R.id.tab_pager_second_button, R.id.tab_pager_third_button};
        for (int i = 0; i < 3; i++) {
            login.findViewById(ids[i]).getGlobalVisibleRect(buttons[i] = new Rect());
        }
        assertFalse(Rect.intersects(buttons[0], buttons[1]) || Rect.intersects(buttons[0], buttons[2]) || Rect.intersects(buttons[1], buttons[2]));

        // The primary button moves from page 0 to page 1. The page change animates, so the test
        // polls instead of reading the current item at once.
        primary.performClick();
        await(() -> pager.getCurrentItem() == 1);
        permissionButton.performClick();
        // The storage request must use request code 8 and exactly the permission list
        // StoragePermissions gives for this SDK. Robolectric only records the request, so the test
        // calls onRequestPermissionsResult itself.
        PermissionsRequest storage = Shadows.shadowOf(login).getLastRequestedPermission();
        assertEquals(8, storage.requestCode);
        assertArrayEquals(StoragePermissions.getStoragePermissions(), storage.requestedPermissions);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED for every entry. So every
        // storage permission counts as granted and the pager moves to page 2.
        login.onRequestPermissionsResult(8, storage.requestedPermissions, new int[storage.requestedPermissions.length]);
        await(() -> pager.getCurrentItem() == 2);

        permissionButton.performClick();
        PermissionsRequest calendar = Shadows.shadowOf(login).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, calendar.requestedPermissions);
        // Answers with the calendar request's own code, whatever it is, and grants both
        // permissions.
        login.onRequestPermissionsResult(calendar.requestCode, calendar.requestedPermissions, new int[2]);
        await(() -> pager.getCurrentItem() == 3);

        assertEquals(login.getString(R.string.notify_me), primary.getText().toString());
        primary.performClick();
        // Expected reminder time in epoch seconds: now plus 30 × 24 × 60 × 60 = 2,592,000 s. The
        // stored date may differ by less than 60 s to allow for the time the click took.
        long inThirtyDays = System.currentTimeMillis() / 1000 + 30L * 24 * 60 * 60;
        assertTrue(Math.abs(LocalPrefs.getInstance(login).getNotificationDate() - inThirtyDays) < 60);
        await(() -> pager.getCurrentItem() == 4);

        assertEquals(login.getString(R.string.maybe_later), primary.getText().toString());
        primary.performClick();
        // On the last page, "maybe later" sets the onboarding flag, hides the pager's container
        // and shows the email form in its place.
        assertTrue(LocalPrefs.getInstance(login).isOnBoarding());
        assertEquals(View.GONE, login.findViewById(R.id.empty_state).getVisibility());
        assertTrue(login.findViewById(R.id.emailEditText).isShown());
        RecyclerView tiles = login.findViewById(R.id.recyclerView);
        // The tile list fills asynchronously, so the screen is drawn only after its two children
        // exist.
        await(() -> tiles.getChildCount() == 2);
        host.Screens.draw(login, "email-form");
    }

    @Test
    public void nextLeavesTheFirstPageAndASwipeOnThePagerPastTheCalendarPageAsksForTheCalendar() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewPager2 pager = login.findViewById(R.id.tab_pager_view_pager);
        // In this test the third button acts as Next. Two clicks reach page 2, the calendar page,
        // without pressing its permission button.
        View next = login.findViewById(R.id.tab_pager_third_button);
        next.performClick();
        await(() -> pager.getCurrentItem() == 1);
        next.performClick();
        await(() -> pager.getCurrentItem() == 2);

        // Builds a right-to-left swipe of five events at the pager's mid-height. x runs at 90, 70,
        // 50, 30 and 10 percent of the pager width, 20 ms apart: DOWN first, UP last and MOVE
        // between.
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i <= 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            login.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * i, action,
                    at[0] + pager.getWidth() * (0.9f - 0.2f * i), at[1] + pager.getHeight() / 2f, 0));
        }
        // Swiping off the calendar page still asks for the calendar, with request code 10003, and
        // the pager still reaches page 3.
        assertEquals(10003, Shadows.shadowOf(login).getLastRequestedPermission().requestCode);
        await(() -> pager.getCurrentItem() == 3);
    }
}
