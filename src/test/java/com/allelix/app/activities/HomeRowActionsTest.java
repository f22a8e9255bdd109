package com.allelix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.allelix.app.R;
import com.allelix.app.models.SeminarList;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** J9: a row opens the seminar's detail (not when expired), and the detail answers Home. */
@RunWith(RobolectricTestRunner.class)
public class HomeRowActionsTest {

    private static int rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (String.valueOf(row.getContentDescription()).equals(name)) return i;
        }
        return -1;
    }

    @Test
    public void aRowOpensItsDetailButAnExpiredOneDoesNot() throws Exception {
        HomeActivity home = HomeStandIn.home("ann@example.org", "secret1", 101);
        HomeStandIn.await(() -> HomeListsTest.rows(home, 0) == 6);
        RecyclerView list = HomeListsTest.list(home, 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);

        list.getChildAt(rowOf(list, "Documentation Basics (expired)")).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // rows take one click a second
        list.getChildAt(rowOf(list, "Ethics On Demand")).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SeminarDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9002, new Gson().fromJson(opened.getStringExtra("data"), SeminarList.class).getProgramRegistrantId());
        assertEquals("All", opened.getStringExtra("isFrom"));

        SeminarDetailActivity detail = Robolectric.buildActivity(SeminarDetailActivity.class, opened).setup().get();
        detail.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(9002, shadowOf(detail).getResultIntent().getIntExtra("registration_id", 0));
    }
}
