/*
 * A single test walks from the email form to the login-method chooser, then checks where each of
 * its two buttons leads. It relies on LoginScreensTest for the running backend, Picasso and an
 * empty database, and its intents come from the screens' startActivity calls recorded by
 * Robolectric rather than from a real launch.
 */
package com.allelix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.allelix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;

/** J5: the login-method chooser's buttons and the external sign-in page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginMethodTest extends LoginScreensTest {
    @Test
    public void standardButtonAsksForThePasswordAndMemberButtonShowsTheExternalSignInPage() throws Exception {
        // The chooser is built from the intent that submitting the email produced, as the system
        // would start it.
        YMLoginActivity chooser = open(YMLoginActivity.class, submitEmail(openLogin(), "cara@example.org"));
        Button member = chooser.findViewById(R.id.buttonExternal);
        assertEquals("Single sign-on", member.getText().toString());
        host.Screens.draw(chooser, "login-method");
        // These views exist in the chooser's layout but must stay hidden on this screen.
        for (int unused : new int[]{R.id.sortLabel, R.id.addAction, R.id.close_button}) {
            assertFalse(chooser.findViewById(unused).isShown());
        }

        chooser.findViewById(R.id.buttonStandard).performClick();
        Intent password = nextScreen(chooser);
        assertEquals(PasswordActivity.class.getName(), password.getComponent().getClassName());
        // The standard path opens the password screen without a "from" extra.
        assertFalse(password.hasExtra("from"));

        member.performClick();
        Intent external = nextScreen(chooser);
        assertEquals(base() + "sso/102", external.getStringExtra("url"));
        assertEquals("Member", external.getStringExtra("memberSelection"));
        ExternalLoginWebviewActivity page = open(ExternalLoginWebviewActivity.class, external);
        // The page adds its WebView as the first child of the content frame, and the shadow
        // records the last URL it was asked to load.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(base() + "sso/102", Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
