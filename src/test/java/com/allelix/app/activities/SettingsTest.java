/*
 * Exercises the settings screen through its binding. It covers the four switches and their stored
 * keys, and the notifications switch that follows the system setting. It also covers the
 * caption-size dialog, the legal links and the version row's update check. Before each test it
 * signs in against the backend started once for the class and stores a minimal profile.
 * UpdateCheckCallback is also driven directly: an equal store version gives the up-to-date toast,
 * and a higher one gives a dialog leading to the store page.
 */
package com.allelix.app.activities;

import static com.allelix.app.activities.AccountSession.assertPressable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.dialog.OptionDialog;
import app.player.LocalPrefs;
import app.ui.binding.SettingsBinding;
import app.util.AppUtils;
import app.util.NotificationSettingsDialog;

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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** J13: the switches, the caption size, the legal links and the update check of the settings screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void standIn() throws Exception {
        AccountSession.startStandIn();
    }

    @Before
    public void signIn() throws Exception {
        // Signs in for tenant 18 before each test. The stored profile carries customer 5005, the
        // key the caption size is stored under.
        AccountSession.signIn(app, "eve@example.org", "secret5", 18);
        // the profile My Account keeps; the caption size is stored per customer
        AppUtils.saveString(app, "users", "{\"customerId\":5005,\"firstName\":\"Eve\"}");
    }

    @Test
    public void switchesCaptionSizeLinksAndUpdateCheck() throws Exception {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The binding comes from a static accessor, so the test can reach every switch and row
        // without looking them up by id.
        SettingsBinding b = SettingActivity.getBinding(screen);
        Screens.draw(screen, "settings");
        // each switch says what it sets; the legal links sit below the toolbar; every row takes a finger
        assertPressable(b.switchOne, "Notifications");
        assertPressable(b.switchTwo, "Wi-Fi only");
        assertPressable(b.switchThree, "Closed captions");
        assertPressable(b.switchFour, "Download to SD card");
        // The bottom of the links row may be at most the top of the first title, so the two cannot
        // overlap vertically.
        assertTrue(b.rowBinding.getRoot().getBottom() <= b.titleOne.getTop());
        for (View row : new View[]{b.titleOne, b.titleTwo, b.titleThree, b.summaryView, b.footerView}) assertPressable(row);
        // Wi-Fi only and captions start on and are kept as switched; one storage volume: no SD card
        b.switchTwo.performClick();
        b.switchThree.performClick();
        // Reading with a default of true proves a stored false rather than a missing key: each
        // switch started on and one click turned it off.
        assertFalse(AppUtils.getBooleanWithDefault(app, "is_wi_fi", true));
        assertFalse(AppUtils.getBooleanWithDefault(app, "is_closed_captions", true));
        assertFalse(b.switchFour.isEnabled());

        // notifications follow the system setting: the user's toggle is put back and the prompt, titled with the device's state, opens
        b.switchOne.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // The CANCEL event first clears any pressed state. The click then toggles the switch, and
        // the screen puts it back to the system state, which is left on in this test.
        b.switchOne.performClick();
        assertTrue(b.switchOne.isChecked());
        assertTrue(ShadowDialog.getLatestDialog() instanceof NotificationSettingsDialog);
        assertEquals("Notifications are on", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dual_button_layout_title_text)).getText().toString());

        b.footerView.performClick();
        // Picking the third radio option selects Large. The dialog closes itself, LocalPrefs keeps
        // the size, and the footer label shows it in parentheses.
        OptionDialog sizes = (OptionDialog) ShadowDialog.getLatestDialog();
        sizes.findViewById(R.id.radio_options_layout_third_option).performClick();
        assertFalse(sizes.isShowing());
        assertEquals("Large", LocalPrefs.getInstance(app).getCaptionSize());
        assertEquals(screen.getString(R.string.caption_size) + " (Large)", b.footerView.getText().toString());

        // the tenant's terms, privacy and event-terms links
        assertEquals("Terms of Use", b.titleThree.getText().toString());
        assertEquals("Privacy Notice", b.titleTwo.getText().toString());
        assertEquals("Event Terms", b.titleOne.getText().toString());

        // the version row asks the update library; with no store here it answers nothing
        assertTrue(b.summaryView.getText().toString().startsWith("Version : "));
        b.summaryView.performClick();
        // Idling the main looper runs the posted update-check work, so its log line exists before
        // the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("Update").stream().anyMatch(log -> log.msg.equals("Checking for updates")));
        // The update callback has two outcomes, the store AlertDialog and the up-to-date toast,
        // shown in the last test. With no status reported, neither may appear.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AlertDialog));
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void withTheDevicesNotificationsOffTheSwitchStaysOffAndThePromptSaysSo() throws Exception {
        // Turns off the device's notifications before the activity is created, so the switch
        // starts unchecked.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        SettingsBinding b = SettingActivity.getBinding(Robolectric.buildActivity(SettingActivity.class).setup().get());
        assertFalse(b.switchOne.isChecked());
        b.switchOne.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // The click would check the switch, but the screen returns it to off to match the system
        // and then opens the prompt.
        b.switchOne.performClick();
        assertFalse(b.switchOne.isChecked());
        shadowOf(Looper.getMainLooper()).idle();
        // The prompt's window is drawn only after idling, so its layout is complete.
        Screens.draw(ShadowDialog.getLatestDialog().getWindow(), "notification-prompt");
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.dual_button_layout_title_text);
        assertEquals("Notifications are off", title.getText().toString());
        assertTrue(title.getBottom() <= ShadowDialog.getLatestDialog().findViewById(R.id.button_layout).getTop()); // the title heads the prompt
    }

    @Test
    public void onlyAHigherStoreVersionOffersTheStorePage() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Current version 7 against a reported 7: nothing newer exists, so only the up-to-date
        // toast appears.
        new UpdateCheckCallback(7, screen, "com.allelix.app").onStatusChanged(7);
        assertEquals(screen.getString(R.string.up_to_date), ShadowToast.getTextOfLatestToast());

        // A reported 8 is higher than 7, so a dialog offers the store. Its positive button opens
        // the market URL built from the package name given to the callback.
        new UpdateCheckCallback(7, screen, "com.allelix.app").onStatusChanged(8);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.allelix.app", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
