/*
 * Adds a seminar to the device calendar without blocking the UI thread. onPreExecute shows a
 * progress dialog. doInBackground reads the seminar's start time, duration, name and venue, makes
 * sure the app's local calendar exists, and inserts an event unless a matching one is found.
 * onPostExecute closes the dialog, then passes the result message and new event id to the listener
 * or shows an error toast. resultMessage and eventId are written in the background and read back
 * in onPostExecute.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CalendarContract;
import android.text.TextUtils;

import app.player.AlertDialogHelper;

import com.allelix.app.models.SeminarList;

import java.util.Date;
import java.util.TimeZone;

public final class CalendarEventTask extends AsyncTask<Void, Void, Void> {

    private final Context context;
    private SeminarList seminar;
    private EventAddedListener listener;

    private ProgressDialog progressDialog;

    /**
     * Stays null when the seminar or its time is missing and is empty when insertion throws; both
     * cases lead to the error toast.
     */
    private String resultMessage;
    /**
     * Stays 0 unless a new event row is inserted, so the listener gets 0 when the event was
     * already present.
     */
    private long eventId;

    public CalendarEventTask(Context context, SeminarList seminar, EventAddedListener listener) {
        this.context = context;
        this.seminar = seminar;
        this.listener = listener;
    }

    /**
     * Returns "Event Added Successfully." after an insert, "Event Already Added" when the event
     * lookup gives a nonzero id, or an empty string when anything throws.
     */
    private String addCalendarEvent(final Context context, final Date eventStartDate, final int duration, final String eventTitle, final String location) {
        String msg = "";
        try {
            ContentValues contentValues;
            long calId = findCalendarId(context);
            // A result of 0 means no calendar with the app's account was found, so one is created
            // before the event insert needs its id.
            if (calId == 0) {
                createCalendar(context);
            }

            long eventId = AppUtils.findEventId(context, eventTitle, eventTitle);
            if (eventId == 0) {
                contentValues = new ContentValues();

                // Duration is taken as minutes, so a duration of 90 sets the end 5,400,000 ms
                // after the start.
                long endTime = eventStartDate.getTime() + (duration * 60 * 1000);

                // The id is queried again so that a calendar created just above is the one used.
                contentValues.put(CalendarContract.Events.CALENDAR_ID, findCalendarId(context));
                contentValues.put(CalendarContract.Events.TITLE, eventTitle);
                contentValues.put(CalendarContract.Events.DTSTART, eventStartDate.getTime());
                contentValues.put(CalendarContract.Events.DTEND, endTime);
                contentValues.put(CalendarContract.Events.EVENT_LOCATION, location);
                contentValues.put(CalendarContract.Events.DESCRIPTION, eventTitle);
                contentValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

                final Uri uri = context.getContentResolver().insert(AppUtils.buildSyncAdapterUri(), contentValues);
                // The provider returns the new row's URI, and its last segment is the numeric
                // event id.
                final String eventID = uri.getLastPathSegment();
                this.eventId = Long.parseLong(eventID);
                DialogUtils.logDebug("eventID " + this.eventId);
                msg = "Event Added Successfully.";
            } else {
                msg = "Event Already Added";
            }

        } catch (Exception e) {
            // Any failure, including a null URI from the insert, leaves msg empty.
            e.printStackTrace();
        }
        return msg;
    }

    private Uri buildEventsUri() {
        // Calendars can only be inserted by a sync adapter, so the URI marks the caller as one for
        // the app's local account.
        return AppConstants.calendarsUri
                .buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "CE21_APP")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL")
                .build();
    }

    private ContentValues buildCalendarValues() {
        final ContentValues values = new ContentValues();

        // These account values match the selection in findCalendarId, which lets the created
        // calendar be found afterwards.
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, "CE21_APP");
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL");

        values.put(CalendarContract.Calendars.NAME, "CE21_APP");
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "CE21_APP");

        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xea8561);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_EDITOR);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, "CE21_APP");

        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);

        return values;
    }

    private void createCalendar(Context context) {
        ContentResolver contentResolver = context.getContentResolver();

        final ContentValues contentValues = buildCalendarValues();
        final Uri calendarUri = buildEventsUri();
        contentResolver.insert(calendarUri, contentValues);
    }

    /**
     * Returns the _ID of a calendar owned by the app's local account, or 0 when there is none.
     */
    private long findCalendarId(Context context) {

        long calendarId = 0L;

        try {
            final String[] projection = new String[]{
                    CalendarContract.Calendars._ID,
                    CalendarContract.Calendars.ACCOUNT_NAME,
                    CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                    CalendarContract.Calendars.OWNER_ACCOUNT
            };

            final Uri contentUri = CalendarContract.Calendars.CONTENT_URI;

            final String selection = "((" + CalendarContract.Calendars.ACCOUNT_NAME + " = ?) AND ("
                    + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?) AND ("
                    + CalendarContract.Calendars.OWNER_ACCOUNT + " = ?))";

            final String[] selectionArgs = new String[]{
                    "CE21_APP", "LOCAL", "CE21_APP"
            };

            Cursor query = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);


            // If several rows match, the last one's id is kept.
            while (query.moveToNext()) {
                calendarId = query.getLong(0);
            }

            query.close();

        } catch (SecurityException e) {
            // Without calendar permission the query throws, and 0 is returned as if no calendar
            // existed.
            e.printStackTrace();
        }
        return calendarId;

    }

    @Override
    public Void doInBackground(Void... params) {
        return addEventInBackground(params);
    }

    protected Void addEventInBackground(Void... params) {
        // A missing or empty venue becomes an empty location string.
        final String venueAddress = seminar != null && !TextUtils.isEmpty(seminar.getSeminarVenueAddress()) ? seminar.getSeminarVenueAddress() : "";

        // Returning here leaves resultMessage null, so onPostExecute shows the error toast.
        if (seminar == null || seminar.getEventTimeUTC() == null)
            return null;

        final Date eventTimeUTC = new Date(AlertDialogHelper.parseUtcMillis(seminar != null ? seminar.getEventTimeUTC() : null));
        final int duration = seminar != null ? seminar.getSeminarDuration() : 0;

        resultMessage = addCalendarEvent(context, eventTimeUTC, duration, seminar != null ? seminar.getName() : null, venueAddress);
        return null;
    }

    protected void handleResult(Void voids) {
        super.onPostExecute(voids);
        DialogUtils.dismissProgress(progressDialog);
        // Only a nonempty message counts as success; null and empty both fall to the toast.
        if (!TextUtils.isEmpty(resultMessage)) {
            if (listener != null)
                listener.onEventAdded(resultMessage, eventId);
        } else
            DialogUtils.showToast(context, "Some error occur.");
    }

    @Override
    public void onPostExecute(Void result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Created on the UI thread before doInBackground starts and dismissed in handleResult.
        progressDialog = DialogUtils.createProgressDialog(context);
    }



    public interface EventAddedListener {
        void onEventAdded(String msg, long eventId);
    }
}
