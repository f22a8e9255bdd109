/*
 * Drives the rows on HomeActivity's All tab, found through HomeListsTest's helpers, and the
 * screens and dialogs they open: seminar detail and its result, a deferred certificate dialog, a
 * classroom's sessions and handouts, the Wi-Fi-only warning, download dialogs, and adding a live
 * seminar to the calendar. rowOf, row and button find a row by content description and a shown
 * button by label; contrast and option check readability and touch size on drawn bitmaps. Download
 * tests insert records into DownloadRepository before opening Home and delete them in finally
 * blocks. CalendarStandIn answers calendar provider calls from an in-memory SQLite database.
 */
package com.allelix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import host.Screens;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.DownloadStatus;
import app.constants.ProgramType;
import app.database.DownloadRepository;
import app.dialog.DownloadDialog;
import app.dialog.MessageDialog;
import app.download.SeminarDownloader;
import app.download.StandInDownloads;
import app.fragments.HandoutsFragment;
import app.fragments.WebViewDialogFragment;

import com.allelix.app.R;
import com.allelix.app.models.SeminarList;
import com.google.gson.Gson;

import download.model.SeminarContent;
import download.model.UserDownload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Date;

/** J9: a row opens the seminar's detail (not when expired), and the detail answers Home; a classroom's detail lists its sessions, each titled above its buttons with its tracked progress, and the classroom's Handouts opens the classroom handouts; the row's title and buttons; a live row adds its event to the calendar; the row's download controls; on mobile data with Wi-Fi only on, the warning and its Settings button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class HomeRowActionsTest {

    /**
     * Index among the laid-out children whose content description equals name, or -1;
     * getChildAt(-1) gives null, so a missing row surfaces as a null in the caller.
     */
    private static int rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (String.valueOf(row.getContentDescription()).equals(name)) return i;
        }
        return -1;
    }

    /** WCAG contrast of the view's text against its drawn background, just above the bottom edge. */
    private static double contrast(TextView v) {
        // The text and its background are drawn together into an ARGB bitmap the size of the view.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        // The background is sampled at the horizontal centre, 8dp above the bottom; at density 2
        // on a 96 px tall button that is y = 80.
        int back = bitmap.getPixel(v.getWidth() / 2, v.getHeight() - (int) (8 * v.getResources().getDisplayMetrics().density));
        // The sample is composited over white first because calculateContrast requires an opaque
        // background and the drawn pixel may be translucent.
        return ColorUtils.calculateContrast(v.getCurrentTextColor(), ColorUtils.compositeColors(back, Color.WHITE));
    }

    /** The laid-out row of the seminar on the All tab. */
    private static View row(HomeActivity home, String name) {
        RecyclerView list = HomeListsTest.list(home, 0);
        // An unspecified measure and a 1000 by 100000 layout make the RecyclerView lay out every
        // row at once, so rows below the screen are children too.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        return list.getChildAt(rowOf(list, name));
    }

    /** The row's shown button with that label. */
    private static View button(View row, String label) {
        ViewGroup buttons = row.findViewById(R.id.keypad_flex_layout);
        for (int b = 0; b < buttons.getChildCount(); b++) {
            // Every child of keypad_flex_layout is cast to TextView; hidden buttons are skipped,
            // so only a visible label matches.
            TextView button = (TextView) buttons.getChildAt(b);
            if (button.isShown() && label.contentEquals(button.getText())) return button;
        }
        throw new AssertionError("no shown " + label);
    }

    /** The download dialog's option: shown, labelled, a finger's size and readable on the drawn sheet. */
    private static View option(DownloadDialog dialog, int id, String label) {
        // Idling the looper first lets the dialog finish showing and laying out before its sizes
        // are read.
        ShadowLooper.idleMainLooper();
        ViewGroup option = dialog.findViewById(id);
        TextView text = (TextView) option.getChildAt(0);
        assertTrue(label, option.isShown());
        assertEquals(label, text.getText().toString());
        assertTrue(label, option.getHeight() >= 48 * option.getResources().getDisplayMetrics().density);
        View sheet = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(sheet.getWidth(), sheet.getHeight(), Bitmap.Config.ARGB_8888);
        sheet.draw(new Canvas(bitmap));
        int[] at = new int[2];
        option.getLocationInWindow(at);
        // The background is taken 2 px inside the option's top-left corner and composited over
        // black, and the text must reach a 4.5:1 contrast ratio against it.
        int back = ColorUtils.compositeColors(bitmap.getPixel(at[0] + 2, at[1] + 2), Color.BLACK);
        assertTrue(label + " is hard to read", ColorUtils.calculateContrast(text.getCurrentTextColor(), back) >= 4.5);
        return option;
    }

    @Test
    public void aRowOpensItsDetailButAnExpiredOneDoesNot() throws Exception {
        HomeActivity home = HomeStandIn.home("ann@example.org", "secret1", 101);
        HomeStandIn.await(() -> HomeListsTest.rows(home, 0) == 6);
        RecyclerView list = HomeListsTest.list(home, 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);

        list.getChildAt(rowOf(list, "Documentation Basics (expired)")).performClick();
        // An expired row's click starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // rows take one click a second
        list.getChildAt(rowOf(list, "Ethics On Demand")).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SeminarDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The data extra carries the clicked row's SeminarList as JSON; its registrant id here is
        // 9002.
        assertEquals(9002, new Gson().fromJson(opened.getStringExtra("data"), SeminarList.class).getProgramRegistrantId());
        assertEquals("All", opened.getStringExtra("isFrom"));

        SeminarDetailActivity detail = Robolectric.buildActivity(SeminarDetailActivity.class, opened).setup().get();
        detail.finish();
        // Finishing the detail screen returns RESULT_OK with the registrant id under
        // registration_id.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(9002, shadowOf(detail).getResultIntent().getIntExtra("registration_id", 0));
    }

    @Test
    public void aCertificateOpenedWhileTheDetailScreenIsStoppedShowsWhenItReturns() throws Exception {
        HomeActivity home = HomeStandIn.home("ann@example.org", "secret1", 101);
        HomeStandIn.await(() -> HomeListsTest.rows(home, 0) == 6);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // rows take one click a second
        row(home, "Ethics On Demand").performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        ActivityController<SeminarDetailActivity> detail = Robolectric.buildActivity(SeminarDetailActivity.class, opened).setup();
        // The detail is stopped before showCertificateDialog runs; the dialog fragment must still
        // be present after restart, resume and an idle looper.
        detail.pause().stop();
        detail.get().showCertificateDialog(new Gson().fromJson(opened.getStringExtra("data"), SeminarList.class));
        detail.restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(detail.get().getSupportFragmentManager().findFragmentByTag(WebViewDialogFragment.class.getSimpleName()) instanceof WebViewDialogFragment);
    }

    @Test
    public void aClassroomRowOpensItsSessionsTitledAboveTheirButtonsWithTheirTrackedProgressAndItsClassroomHandouts() throws Exception {
        track(9007, 300); // the viewer's tracking writes for the classroom's practice session: the last one counts
        track(9007, 600);
        HomeActivity home = HomeStandIn.home("ann@example.org", "secret1", 101);
        HomeStandIn.await(() -> HomeListsTest.rows(home, 0) == 6);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // rows take one click a second
        row(home, "Hands-on Classroom Day").performClick();
        SeminarDetailActivity detail = Robolectric.buildActivity(SeminarDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView sessions = detail.findViewById(R.id.screen_list);
        // Waits for the three rows and for the third row's progress bar to be shown, since that
        // bar stays hidden for a session never tracked.
        HomeStandIn.await(() -> sessions.getChildCount() == 3 && sessions.getChildAt(2).findViewById(R.id.player_controls2_progress_bar).isShown());
        HomeStandIn.settle(detail);
        Screens.draw(detail, "seminar-detail");
        assertEquals(3, sessions.getChildCount()); // the classroom and its two sessions
        for (int i = 0; i < 3; i++) {
            View row = sessions.getChildAt(i);
            View title = row.findViewById(R.id.status_text);
            // Each title must end at or above the top of its buttons panel, and the action button
            // and thumbnail stay hidden in these rows.
            assertTrue(title.isShown() && title.getBottom() <= row.findViewById(R.id.seminar_buttons_panel).getTop());
            assertFalse(row.findViewById(R.id.action_button).isShown());
            assertFalse(row.findViewById(R.id.player_controls2_thumbnail).isShown());
        }
        SeekBar tracked = sessions.getChildAt(2).findViewById(R.id.player_controls2_progress_bar);
        // Two writes of 300 and 600 were sent; the bar shows the later one, 600 of 1800.
        assertEquals(600, tracked.getProgress());
        assertEquals(1800, tracked.getMax()); // the session's mediaDuration
        assertEquals(sessions.getChildAt(2).getWidth(), tracked.getWidth()); // across the row
        assertFalse(sessions.getChildAt(1).findViewById(R.id.player_controls2_progress_bar).isShown()); // never tracked

        View handouts = sessions.getChildAt(0).findViewById(R.id.handOutLayout);
        assertTrue(handouts.isShown());
        // The classroom row's handouts control opens HandoutsFragment, and the test waits until
        // its first file row exists.
        handouts.performClick();
        HomeStandIn.await(() -> handout(detail) != null);
        assertTrue(handout(detail).getText().toString().startsWith("Day plan"));
    }

    /** Writes a playback event to the stand-in's tracking table, as the viewer's tracker sends it. */
    private static void track(int programRegistrantId, int productTime) throws Exception {
        // Posts the JSON body to tracking/session on HomeStandIn's base URL and discards the
        // reply; for example track(9007, 600) sends
        // {"ProgramRegistrantId":9007,"ProductTime":600}.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(HomeStandIn.start() + "tracking/session?sv=stub"))
                .POST(HttpRequest.BodyPublishers.ofString("{\"ProgramRegistrantId\":" + programRegistrantId + ",\"ProductTime\":" + productTime + "}")).build(),
                HttpResponse.BodyHandlers.discarding());
    }

    /** The first handout's name in the shown handouts dialog, once listed. */
    private static TextView handout(SeminarDetailActivity detail) {
        HandoutsFragment dialog = (HandoutsFragment) detail.getSupportFragmentManager().findFragmentByTag(HandoutsFragment.class.getSimpleName());
        // Both levels use the id rvHandouts: the outer list holds groups and each group holds its
        // own file list; null is returned at any level not yet filled, so await keeps polling.
        RecyclerView groups = dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.rvHandouts);
        if (groups == null || groups.getChildCount() == 0) return null;
        RecyclerView files = groups.getChildAt(0).findViewById(R.id.rvHandouts);
        return files.getChildCount() == 0 ? null : files.getChildAt(0).findViewById(R.id.name);
    }

    @Test
    public void rowsShowTitleDateAndReadableLabelledButtonsAndTheFilesButtonOpensTheMaterials() throws Exception {
        HomeActivity home = HomeStandIn.home("ann@example.org", "secret1", 101);
        HomeStandIn.await(() -> HomeListsTest.rows(home, 0) == 6);
        HomeStandIn.settle(home);
        Screens.draw(home, "home");
        assertEquals(View.GONE, home.getOverlayLayout().getVisibility()); // the offline banner, online

        RecyclerView list = HomeListsTest.list(home, 0);
        float dp = home.getResources().getDisplayMetrics().density;
        assertTrue(list.getChildCount() >= 3);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.recordingLayout);
            assertTrue(title.isShown());
            // Each row's content description equals its shown title, which is what rowOf matches
            // on.
            assertEquals(row.getContentDescription(), title.getText().toString());
            ViewGroup buttons = row.findViewById(R.id.keypad_flex_layout);
            for (int b = 0; b < buttons.getChildCount(); b++) {
                TextView button = (TextView) buttons.getChildAt(b);
                // Only shown buttons are checked: each needs a label, a 48dp height and 4.5:1
                // contrast.
                if (!button.isShown()) continue;
                assertFalse(button.getText().toString().isEmpty());
                assertTrue(button.getHeight() >= 48 * dp);
                assertTrue(button.getText() + " is hard to read", contrast(button) >= 4.5);
            }
        }
        View live = list.getChildAt(rowOf(list, "Wound Care Live"));
        assertTrue(live.findViewById(R.id.seminar_min_text).isShown());
        assertEquals("Dec 20, 3:00 PM", ((TextView) live.findViewById(R.id.seminar_min_text)).getText().toString());
        assertEquals("Join live", ((TextView) live.findViewById(R.id.btnViewLessons)).getText().toString());
        live.findViewById(R.id.btnEventLocation).performClick(); // an in-person seminar's venue on the map
        // The location button starts a view of a map URL built from the allelix.server system
        // property plus map/71.
        assertEquals(System.getProperty("allelix.server") + "map/71", shadowOf(home).getNextStartedActivity().getDataString());

        list.getChildAt(rowOf(list, "Ethics On Demand")).findViewById(R.id.btnDownloadAgenda).performClick();
        Intent files = shadowOf(home).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), files.getComponent().getClassName());
        // The files button passes the registrant id under the extra key resistant_id.
        assertEquals(9002, files.getIntExtra("resistant_id", 0));
    }

    @Test
    public void playOnACompletedDownloadOpensTheOfflineViewer() throws Exception {
        // A completed download record for registrant 9003 is inserted before Home opens, so that
        // row offers Play.
        DownloadRepository.INSTANCE.getDownloadDao().insert(new UserDownload(0, ProgramType.Registrant.getValue(), 9003, 9003,
                "", null, null, null, 0, 0, DownloadStatus.Complete.getValue(), new Date(), new Date(), null));
        HomeActivity home = HomeStandIn.home("ann@example.org", "secret1", 101);
        try {
            HomeStandIn.await(() -> HomeListsTest.rows(home, 0) == 6);
            RecyclerView list = HomeListsTest.list(home, 0);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 100000);
            TextView launch = list.getChildAt(rowOf(list, "Pain Management Archive")).findViewById(R.id.btnViewLessons);
            assertEquals("Play", launch.getText().toString());

            ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // rows take one click a second
            launch.performClick();
            Intent viewer = shadowOf(home).getNextStartedActivity();
            assertEquals(VideoViewerActivity.class.getName(), viewer.getComponent().getClassName());
            // Playing a completed download opens VideoViewerActivity marked OFFLINE with the
            // registrant id as data.
            assertEquals("OFFLINE", viewer.getStringExtra("is_from"));
            assertEquals(9003, viewer.getIntExtra("data", 0));
        } finally {
            // Removed even when an assertion fails, so the record does not carry into other tests.
            DownloadRepository.INSTANCE.getDownloadDao().deleteById(
                    DownloadRepository.INSTANCE.getDownloadDao().getByRegistrantId(9003).getUserDownloadId());
        }
    }

    @Test
    public void onMobileDataWithWifiOnlyALaunchWarnsAndTheWarningsSettingsButtonOpensSettings() throws Exception {
        HomeActivity home = HomeStandIn.home("ann@example.org", "secret1", 101);
        HomeStandIn.await(() -> HomeListsTest.rows(home, 0) == 6);
        // The active network becomes a connected mobile network only after the list has loaded, so
        // only the launch click sees it.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // rows take one click a second
        row(home, "Ethics On Demand").findViewById(R.id.btnViewLessons).performClick();
        HomeStandIn.settle(home);

        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning instanceof MessageDialog);
        Screens.draw(warning.getWindow(), "wifi-warning");
        String message = ((TextView) warning.findViewById(R.id.image_text_layout_subtitle_text)).getText().toString();
        // The warning's text must include the settings_wifi_only string, and its footer Settings
        // button must be pressable and readable.
        assertTrue(message, message.contains(home.getString(R.string.settings_wifi_only)));
        TextView settings = warning.findViewById(R.id.image_text_layout_footer_text);
        AccountSession.assertPressable(settings, "Settings");
        assertTrue(contrast(settings) >= 4.5);
        settings.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDownloadBeingPreparedShowsPreparingOnItsRow() throws Exception {
        // A record in Preparing status makes the row's download button read Preparing...
        DownloadRepository.INSTANCE.getDownloadDao().insert(new UserDownload(0, ProgramType.Registrant.getValue(), 9002, 9002,
                "", null, null, null, 0, 0, DownloadStatus.Preparing.getValue(), new Date(), new Date(), null));
        try {
            HomeActivity home = HomeStandIn.home("ann@example.org", "secret1", 101);
            HomeStandIn.await(() -> HomeListsTest.rows(home, 0) == 6);
            RecyclerView list = HomeListsTest.list(home, 0);
            TextView downloading = list.getChildAt(rowOf(list, "Ethics On Demand")).findViewById(R.id.btn_delete_download);
            assertEquals("Preparing...", downloading.getText().toString());
        } finally {
            DownloadRepository.INSTANCE.getDownloadDao().deleteById(
                    DownloadRepository.INSTANCE.getDownloadDao().getByRegistrantId(9002).getUserDownloadId());
        }
    }

    @Test
    public void removeDownloadAsksAndRemovesTheDownloadAndAFilesRemovalAsksNothingMore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two separate files: clip.mp4 in the folder the UserDownload record points to, and
        // notes.pdf in the folder the SeminarContent record points to.
        File folder = new File(app.getExternalFilesDir(null), "downloads/9002");
        File file = new File(app.getExternalFilesDir(null), "9002/content/notes.pdf");
        folder.mkdirs();
        file.getParentFile().mkdirs();
        Files.write(new File(folder, "clip.mp4").toPath(), new byte[10]);
        Files.write(file.toPath(), new byte[10]);
        DownloadRepository.INSTANCE.getDownloadDao().insert(new UserDownload(0, ProgramType.Registrant.getValue(), 9002, 9002,
                folder.getPath(), null, null, null, 0, 0, DownloadStatus.Complete.getValue(), new Date(), new Date(), null));
        DownloadRepository.INSTANCE.getDao().insert(new SeminarContent(0, 9002, 9002, 5L, "http://x", file.getParent(), "notes.pdf",
                0, null, null, DownloadStatus.Complete.getValue(), null, new Date(), null, null, null));
        try {
            HomeActivity home = HomeStandIn.home("ann@example.org", "secret1", 101);
            HomeStandIn.await(() -> HomeListsTest.rows(home, 0) == 6);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // rows take one click a second
            // Remove with its confirmation deletes the content file notes.pdf only, and opens no
            // DownloadDialog.
            button(row(home, "Ethics On Demand"), "Remove").performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(file.exists());
            assertFalse(ShadowDialog.getLatestDialog() instanceof DownloadDialog);

            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            // The row then offers Remove download; its dialog's Remove deletes the download record
            // and the whole downloads/9002 folder.
            button(row(home, "Ethics On Demand"), "Remove download").performClick();
            DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
            option(dialog, R.id.btnCancel, "Cancel");
            Screens.draw(dialog.getWindow(), "remove-download");
            option(dialog, R.id.btnRemoveDownload, "Remove").performClick();
            assertNull(DownloadRepository.INSTANCE.getDownloadDao().getByRegistrantId(9002));
            assertFalse(folder.exists());
        } finally {
            // Cleanup runs whether or not the test passed, clearing download data and content
            // records for 9002.
            SeminarDownloader.instance.removeDownloadData(9002, app);
            DownloadRepository.INSTANCE.getDao().deleteByRegistrantId(9002);
        }
    }

    @Test
    public void aRunningDownloadsRowDialogPausesResumesAndDeletesIt() throws Exception {
        HomeActivity home = HomeStandIn.home("ann@example.org", "secret1", 101);
        HomeStandIn.await(() -> HomeListsTest.rows(home, 0) == 6);
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Starts a download of registrant 9002 through SeminarDownloader; the wait ends once a
        // record exists and a notification is posted under its userDownloadId.
        SeminarDownloader.fetchSeminar(SeminarDownloader.instance, 9002, home, "Ethics On Demand", 9002);
        StandInDownloads.await(() -> status() != -1
                && shadowOf(notifications).getNotification(DownloadRepository.INSTANCE.getDownloadDao().getByRegistrantId(9002).getUserDownloadId()) != null);
        long first = 0;
        while (!StandInDownloads.complete(home, first)) first++; // the first file arrives: the row shows the progress
        StandInDownloads.await(() -> row(home, "Ethics On Demand").findViewById(R.id.downloadProgressLayout).isShown());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // rows take one click a second
        // Tapping the progress area opens a DownloadDialog with Delete and a Pause or Resume
        // option.
        row(home, "Ethics On Demand").findViewById(R.id.downloadProgressLayout).performClick();
        DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
        option(dialog, R.id.delete_text, "Delete");
        Screens.draw(dialog.getWindow(), "download-dialog");
        option(dialog, R.id.download_text, "Pause").performClick();
        StandInDownloads.await(() -> status() == DownloadStatus.Pause.getValue());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        row(home, "Ethics On Demand").findViewById(R.id.downloadProgressLayout).performClick();
        // Each step reopens the dialog from the row; its download_text option reads Resume while
        // paused and Pause while running.
        option((DownloadDialog) ShadowDialog.getLatestDialog(), R.id.download_text, "Resume").performClick();
        StandInDownloads.await(() -> status() == DownloadStatus.InProgress.getValue());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        row(home, "Ethics On Demand").findViewById(R.id.downloadProgressLayout).performClick();
        option((DownloadDialog) ShadowDialog.getLatestDialog(), R.id.delete_text, "Delete").performClick();
        // Delete leads to a second dialog whose Remove confirms, after which the record for 9002
        // disappears.
        option((DownloadDialog) ShadowDialog.getLatestDialog(), R.id.btnRemoveDownload, "Remove").performClick();
        StandInDownloads.await(() -> DownloadRepository.INSTANCE.getDownloadDao().getByRegistrantId(9002) == null);
    }

    private static int status() {
        UserDownload download = DownloadRepository.INSTANCE.getDownloadDao().getByRegistrantId(9002);
        // Gives -1 for no record and the stored status otherwise, so awaits can tell a download
        // not yet started from any DownloadStatus value.
        return download == null ? -1 : download.getStatus();
    }

    @Test
    public void addToCalendarAddsTheLiveSeminarsEventOnce() throws Exception {
        // Registers CalendarStandIn under CalendarContract.AUTHORITY so the app's calendar calls
        // reach it.
        CalendarStandIn calendar = Robolectric.setupContentProvider(CalendarStandIn.class, CalendarContract.AUTHORITY);
        // The one calendar row inserted here receives _id 1, which is the calendar_id the event is
        // expected to get.
        calendar.db.execSQL("INSERT INTO calendars (account_name, account_type, ownerAccount) VALUES ('CE21_APP', 'LOCAL', 'CE21_APP')");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        HomeActivity home = HomeStandIn.home("ann@example.org", "secret1", 101);
        HomeStandIn.await(() -> HomeListsTest.rows(home, 0) == 6);

        // The same row is clicked twice: the first click adds the event, the second finds it and
        // only reports it.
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
            // dtend minus dtstart must be 90 minutes: 90 * 60000 = 5,400,000 ms.
            assertEquals(90 * 60_000, events.getLong(1));
            assertEquals(1, events.getLong(2));
        }
    }

    /** The phone's calendar, which Robolectric lacks: calendars and events, an event seen with its calendar's owner. */
    public static class CalendarStandIn extends ContentProvider {
        /**
         * In-memory SQLite database made in onCreate and shared by query and insert; the test also
         * reads and writes it directly.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, account_name, account_type, calendar_displayName, ownerAccount)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id, title, dtstart, dtend, eventLocation, description, eventTimezone)");
            // events_view adds each event's calendar ownerAccount through a join on calendar_id,
            // so event queries can select by owner.
            db.execSQL("CREATE VIEW events_view AS SELECT events.*, ownerAccount FROM events JOIN calendars ON calendar_id = calendars._id");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String table = uri.getLastPathSegment();
            // The URI's last segment picks the table: events reads through events_view, and any
            // other segment, such as calendars, reads the table of that name.
            return db.query(table.equals("events") ? "events_view" : table, projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts into the table named by the last segment and returns the URI with the new
            // row id appended, such as .../events/1; insertOrThrow throws on a failed insert
            // instead of returning -1.
            return ContentUris.withAppendedId(uri, db.insertOrThrow(uri.getLastPathSegment(), null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Deletes and updates change nothing and report 0 rows.
         */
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
