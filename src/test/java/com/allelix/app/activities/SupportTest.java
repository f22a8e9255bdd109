/*
 * Checks the support screen, which after sign-in loads the tenant's contacts from the backend
 * started once for the class. Each contact acts by its kind: a phone value starts a dial intent,
 * an email value a chooser around a send intent, and the outage entry a dialog with a web view.
 * The FAQ row and the feedback row are also checked. A second test makes intents without a handler
 * throw, then taps a phone value; the screen must stay open. Contacts are found by their visible
 * text with withText.
 */
package com.allelix.app.activities;

import static com.allelix.app.activities.AccountSession.assertPressable;
import static com.allelix.app.activities.AccountSession.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.allelix.app.R;

import host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** J14: the tenant's support contacts from the stand-in, their actions, FAQ and feedback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SupportTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void standIn() throws Exception {
        AccountSession.startStandIn();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string exactly. It returns null when nothing matches, which is what callers poll on
     * while the contacts load.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void contactsAndTheirActionsFaqAndFeedback() throws Exception {
        AccountSession.signIn(app, "ann@example.org", "secret1", 101);
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // Contacts arrive asynchronously. The phone value appearing in the tree is the sign that
        // the list has been built.
        await(() -> withText(root, "+1 555 0100") != null);
        Screens.draw(screen, "support");
        // each row shows its label beside its value; values, FAQ and feedback take a finger
        assertTrue(withText(root, "Urgent").getWidth() > 0);
        for (String value : new String[]{"+1 555 0100", "help@example.org", "Report an outage"}) assertPressable(withText(root, value));
        assertPressable(screen.findViewById(R.id.sectionEight));
        assertTrue(withText(screen.findViewById(R.id.sectionEight), "FAQ").isShown());
        assertPressable(screen.findViewById(R.id.titleLabel), "Send feedback");

        withText(root, "+1 555 0100").performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+1 555 0100", dial.getDataString());

        withText(root, "help@example.org").performClick();
        // The email tap starts a chooser, so the send intent is read from the chooser's
        // EXTRA_INTENT extra.
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"help@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        withText(root, "Report an outage").performClick();
        Dialog pager = ShadowDialog.getLatestDialog();
        // The outage entry opens a dialog whose web view loads the server base plus "pager".
        assertEquals(System.getProperty("allelix.server") + "pager", shadowOf((WebView) pager.findViewById(R.id.sphere_layout)).getLastLoadedUrl());

        screen.findViewById(R.id.sectionEight).performClick();
        assertEquals("https://www.continuing-ed.example/customercare/faq", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.titleLabel).performClick();
        Intent feedback = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        // Everything from the first "?" onward is dropped before comparing, so only the mailto
        // recipient is checked.
        assertEquals("mailto:mobileapp@vendor.example", feedback.getDataString().replaceFirst("\\?.*", ""));
    }

    @Test
    public void aPhoneContactOnADeviceWithoutADialerLeavesTheScreenOpen() throws Exception {
        AccountSession.signIn(app, "ann@example.org", "secret1", 101);
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        await(() -> withText(root, "+1 555 0100") != null);
        // With checkActivities(true), starting an intent that no activity resolves throws, as on a
        // device without a dialer. The tap must not finish the screen.
        shadowOf(app).checkActivities(true);
        withText(root, "+1 555 0100").performClick();
        assertFalse(screen.isFinishing());
    }
}
