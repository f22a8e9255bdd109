package com.allelix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.allelix.app.R;
import com.allelix.app.models.SeminarList;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J9: a row opens the seminar's detail (not when expired), and the detail answers Home; a live row adds its event to the calendar. */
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

    @Test
    public void addToCalendarAddsTheLiveSeminarsEventOnce() throws Exception {
        CalendarStandIn calendar = Robolectric.setupContentProvider(CalendarStandIn.class, CalendarContract.AUTHORITY);
        calendar.db.execSQL("INSERT INTO calendars (account_name, account_type, ownerAccount) VALUES ('CE21_APP', 'LOCAL', 'CE21_APP')");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        HomeActivity home = HomeStandIn.home("ann@example.org", "secret1", 101);
        HomeStandIn.await(() -> HomeListsTest.rows(home, 0) == 6);

        for (String said : new String[]{"Event Added Successfully.", "Event Already Added"}) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // rows take one click a second
            RecyclerView list = HomeListsTest.list(home, 0);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 100000);
            list.getChildAt(rowOf(list, "Wound Care Live")).findViewById(R.id.calenderLayout).performClick();
            HomeStandIn.await(() -> said.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(said, ShadowToast.getTextOfLatestToast());
        }
        try (Cursor events = calendar.db.rawQuery("SELECT title, dtend - dtstart, calendar_id FROM events", null)) {
            assertEquals(1, events.getCount());
            events.moveToFirst();
            assertEquals("Wound Care Live", events.getString(0));
            assertEquals(90 * 60_000, events.getLong(1));
            assertEquals(1, events.getLong(2));
        }
    }

    /** The phone's calendar, which Robolectric lacks: calendars and events, an event seen with its calendar's owner. */
    public static class CalendarStandIn extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, account_name, account_type, calendar_displayName, ownerAccount)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id, title, dtstart, dtend, eventLocation, description, eventTimezone)");
            db.execSQL("CREATE VIEW events_view AS SELECT events.*, ownerAccount FROM events JOIN calendars ON calendar_id = calendars._id");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String table = uri.getLastPathSegment();
            return db.query(table.equals("events") ? "events_view" : table, projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insertOrThrow(uri.getLastPathSegment(), null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
