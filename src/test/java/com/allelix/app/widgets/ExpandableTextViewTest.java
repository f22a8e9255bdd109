/*
 * Checks that ExpandableTextView shortens long text and adds "...More", shows the full text after
 * a click, and shows short text unchanged.
 */
package com.allelix.app.widgets;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.allelix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExpandableTextViewTest {

    /** Text over the trim length shows its first trimLength + 1 characters and "...More"; a click shows it whole. */
    @Test
    public void trimsLongTextAndExpandsOnClick() {
        // Wraps the application in AppTheme so that the view is built with the app's theme
        // attributes.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ExpandableTextView view = new ExpandableTextView(context, null);
        String longText = "x".repeat(500);

        view.setText(longText);
        // 500 characters give 201 characters plus the suffix, which puts the trim length at 200.
        assertEquals("x".repeat(201) + "...More", view.getText().toString());

        view.performClick();
        assertEquals(longText, view.getText().toString());

        // "short" is under the trim length, so it appears with no suffix, even after the earlier
        // click expanded the view.
        view.setText("short");
        assertEquals("short", view.getText().toString());
    }
}
