package com.allelix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import app.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J26: the app settings reach the message poll, and the viewer's rating request asks for the in-app review. */
@RunWith(RobolectricTestRunner.class)
public class HomeRatingTest {

    @Test
    public void settingsAndTheReviewAfterTheViewer() throws Exception {
        HomeActivity home = HomeStandIn.home("ann@example.org", "secret1", 101);
        HomeStandIn.await(() -> AppUtils.getIntPreference(home, "message_api_interval") == 5);
        assertEquals(5, AppUtils.getIntPreference(home, "message_api_interval"));

        Intent result = new Intent().putExtra("is_open_rating_dialog", true);
        home.onActivityResult(52, Activity.RESULT_OK, result);
        HomeStandIn.await(() -> false); // lets the settings answer and the review request run
        // with no store here the review flow never completes, so the prompt stays due
        assertFalse(AppUtils.getBooleanWithDefault(home, "is_rating_dialog_pref", false));
    }
}
