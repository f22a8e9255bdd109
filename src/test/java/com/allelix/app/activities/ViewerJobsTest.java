/*
 * Runs the seminar viewer against the StandIn backend in several entry modes: a demo, a signed-in
 * streamed seminar, stored downloads given as a seminar JSON extra, and live streams. Stored
 * seminars are built with start times relative to the wall clock, so alerts, codes, attendance
 * prompts, slides, polls and popups fall due at known seconds. Each test then polls with await
 * until the viewer reaches the expected state. Presenter actions are posted to the hub URL named
 * in the backend's settings and reach the viewers that joined a group. Because the backend and
 * some statics outlive a test, several tests retry until their own viewer reacts or reset a shared
 * static first.
 */
package com.allelix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import host.Screens;
import host.StandIn;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import api.ApiClientFactory;
import app.dialog.AttendancePopupDialog;
import app.dialog.LoadingWebDialog;
import app.player.PlayerNotification;
import app.popup.PopupButtonType;
import app.player.PlayerController;
import app.util.AppUtils;

import com.allelix.app.R;
import com.allelix.app.database.login.UserToken;
import com.allelix.app.seminar.model.AttendanceStatus;
import com.allelix.app.seminar.service.PlayerNotificationClearService;
import com.squareup.picasso.PicassoProvider;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** J18/J19/J20/J22/J23: the seminar viewer started with its extras against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerJobsTest {

    /**
     * Starts the backend once for the class. Later tests call StandIn.start() again and use its
     * return value as the server base URL.
     */
    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    /**
     * Polls at most 250 times, idling the main looper and sleeping 20 ms each round, so at least 5
     * s of sleep. It returns silently on timeout, which is why callers assert the condition again.
     * await(() -> false) simply runs the viewer for the whole period.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Before
    public void startPicasso() {
        // on a device the manifest's provider starts Picasso before the app; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Puts the seminar or registrant id under "data" and the entry mode under "is_from", then runs
     * the activity through create, start and resume.
     */
    private static VideoViewerActivity open(String mode, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewerActivity.class)
                .putExtra("data", id).putExtra("is_from", mode);
        return Robolectric.buildActivity(VideoViewerActivity.class, intent).setup().get();
    }

    private static VideoViewerActivity signedIn(String mode, int id) throws Exception {
        signIn();
        return open(mode, id);
    }

    /**
     * Signs in directly through the API client with HTTP Basic credentials, user and password
     * joined by a colon and Base64-encoded, for tenant 101. It stores "type token" and an expiry
     * one hour ahead, 3,600,000 ms. execute() runs synchronously, and a null body makes the next
     * line throw.
     */
    private static void signIn() throws Exception {
        String basic = "Basic " + Base64.getEncoder().encodeToString("ann@example.org:secret1".getBytes(StandardCharsets.UTF_8));
        UserToken token = ApiClientFactory.instance.createAuthenticatedApi().signIn(basic, 101, "").execute().body();
        AppUtils.saveString(RuntimeEnvironment.getApplication(), "token", token.getTokenType() + " " + token.getAccessToken());
        AppUtils.saveLong(RuntimeEnvironment.getApplication(), "expire_time", System.currentTimeMillis() + 3_600_000L);
    }

    /**
     * The controller, its player and the player's video details appear asynchronously after setup.
     * If the wait times out, the return line can throw NullPointerException.
     */
    private static PlayerController player(VideoViewerActivity viewer) throws InterruptedException {
        await(() -> viewer.getPlayerController() != null && viewer.getPlayerController().getPlayer() != null
                && viewer.getPlayerController().getPlayer().getVideoDetails() != null);
        return viewer.getPlayerController().getPlayer();
    }

    @Test
    public void viewerLoadsTheDemoAndASignedInSeminarAndPlaysTheirClips() throws Exception {
        VideoViewerActivity demo = open("DEMO", 1);
        assertTrue(player(demo).getVideoDetails().getSourceURI().endsWith("files/demo.mp4"));
        assertEquals("Try the viewer", demo.getSeminar().getTitle());

        // NORMAL mode streams from the backend and needs the signed-in token. The 9002 passed as
        // "data" is the registrant id the loaded seminar reports.
        VideoViewerActivity normal = signedIn("NORMAL", 9002);
        PlayerController controller = player(normal);
        assertEquals(9002, normal.getSeminar().getProgramRegistrantId());
        assertNotNull(controller.getPlayer().getCurrentMediaItem());
    }

    @Test
    public void onDemandSeminarOpensWhereItWasLeftAndItsSeekBarKeepsToTheFurthestPointWatched() throws Exception {
        // the stand-in's "Ethics On Demand": last watched at 120 s, furthest at 300 s, skipping ahead past it not allowed
        VideoViewerActivity viewer = signedIn("NORMAL", 9002);
        ExoPlayer exo = player(viewer).getPlayer();
        // The player's position is in milliseconds and the seek bar in seconds: 120 s on the bar
        // is 120,000 ms.
        assertEquals(Integer.valueOf(21), viewer.getPlayerController().getCurrentClip().getMediaClipId());
        assertEquals(120_000, exo.getCurrentPosition());

        SeekBar bar = viewer.getSeekBar();
        assertTrue(bar.isEnabled()); // the user can drag it: the seminar's rule decides
        // setProgress alone does not end a drag, so the listener is fetched and
        // onStopTrackingTouch is called by hand after each move.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        bar.setProgress(1000); // past the furthest point: refused, the bar goes back
        drag.onStopTrackingTouch(bar);
        assertEquals(120, bar.getProgress());
        assertEquals(120_000, exo.getCurrentPosition());
        bar.setProgress(60); // back: followed
        drag.onStopTrackingTouch(bar);
        assertEquals(Integer.valueOf(21), viewer.getPlayerController().getCurrentClip().getMediaClipId());
        assertEquals(60_000, exo.getCurrentPosition());
        // The right control steps 10 s ahead: 60,000 ms becomes 70,000 ms, still short of the
        // furthest point at 300 s.
        viewer.getRlRightControl().performClick(); // forward inside what was watched: followed
        assertEquals(70_000, exo.getCurrentPosition());
    }

    @Test
    public void playbackPastThreeAndAHalfMinutesIsTrackedAtItsOwnTime() throws Exception {
        // offline the tracker queues its row; leaving the viewer tracks the position once more
        VideoViewerActivity viewer = signedIn("NORMAL", 9002);
        player(viewer);
        // The network is removed only after the player is ready, so loading the seminar still
        // reached the backend.
        shadowOf(viewer.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SeekBar bar = viewer.getSeekBar();
        // Moves to 250 s, which is past the 210 s of three and a half minutes in the test name and
        // within the furthest point of 300 s.
        bar.setProgress(250);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        viewer.onBackPressed();
        // Each retryable row's parameter is JSON. The test passes if any row's RowKey equals the
        // key expected for clip 21 at the dragged position.
        assertTrue(offline.OfflineQueue.INSTANCE.getDao().getRetryable().stream()
                .map(row -> com.google.gson.JsonParser.parseString(row.getParameter()).getAsJsonObject().get("RowKey").getAsString())
                .anyMatch("000000021-000000002500000000"::equals));
    }

    /** Sends a presenter action to a group through the hub stand-in the settings name; gives how many connections it reached. */
    private static int presenterAction(String group, String action) throws Exception {
        // Reads the backend's mobileappsettings.json and takes the hub URL from signalRURL. It
        // then posts the action JSON as the body with the group in the query string and reads the
        // "sent" count from the JSON reply.
        java.net.http.HttpClient http = java.net.http.HttpClient.newHttpClient();
        String settings = http.send(java.net.http.HttpRequest.newBuilder(URI.create(System.getProperty("allelix.server") + "mobileappsettings.json")).build(),
                java.net.http.HttpResponse.BodyHandlers.ofString()).body();
        String hub = com.google.gson.JsonParser.parseString(settings).getAsJsonObject().get("signalRURL").getAsString();
        String sent = http.send(java.net.http.HttpRequest.newBuilder(URI.create(hub + "signalr/action?group=" + group))
                .POST(java.net.http.HttpRequest.BodyPublishers.ofString(action)).build(), java.net.http.HttpResponse.BodyHandlers.ofString()).body();
        return com.google.gson.JsonParser.parseString(sent).getAsJsonObject().get("sent").getAsInt();
    }

    @Test
    public void presenterAlertReachesTheLiveViewerThroughTheHub() throws Exception {
        signIn();
        ActivityController<VideoViewerActivity> screen = Robolectric.buildActivity(VideoViewerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoViewerActivity.class).putExtra("data", 9001).putExtra("is_from", "NORMAL")).setup();
        VideoViewerActivity viewer = screen.get();
        String group = "000000-000000000-000000000"; // the stand-in's seminar has no parent ids
        // The action's Data is itself JSON, escaped inside the outer JSON, describing alert 77
        // with display duration 5 and its text.
        String alert = "{\"Action\":\"alert:showAlert\",\"ProductTime\":0,\"Data\":\"{\\\"alertId\\\":77,\\\"alertText\\\":\\\"Breakout at 3\\\",\\\"displayDuration\\\":5}\"}";
        // sent until this viewer has it: the group can also hold a viewer an earlier test left connected
        BooleanSupplier sentAndShown = () -> {
            // A BooleanSupplier cannot throw checked exceptions, so a failed request is rethrown
            // unchecked and ends the wait with that error.
            try {
                presenterAction(group, alert);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return viewer.getSeminar().getAlerts().stream().anyMatch(a -> "Breakout at 3".equals(a.getAlertText()));
        };
        // Every await round posts again, so the alert may be sent several times before this
        // viewer's list holds it.
        await(sentAndShown);
        assertTrue(viewer.getSeminar().getAlerts().stream().anyMatch(a -> "Breakout at 3".equals(a.getAlertText())));
        screen.destroy(); // closes its hub connection and page tabs before the next test
    }

    /** Signed in, on Wi-Fi (attendance checks run only there). */
    private static void signInOnWifi() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        // Sets both the active network and the Wi-Fi connection info to connected, the latter with
        // a COMPLETED supplicant state.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
    }

    @Test
    public void unansweredAttendancePromptTimesOutAsMissedAtTheStandIn() throws Exception {
        signInOnWifi();
        // A replay at 120 s with one attendance check due at 115 s and a popupDisplayTime of 1. No
        // answer is given, so the check must time out and be recorded as missed.
        VideoViewerActivity viewer = replay(120_000, " \"attendanceSetting\": {\"allowedMissedCount\": 2, \"totalMissedCount\": 0, \"noOfAttempts\": 3, \"currentAttempt\": 1},"
                + " \"attendanceRequirements\": [{\"registrantAttendanceId\": 9, \"relativeTime\": 115, \"popupType\": 1, \"popupDisplayTime\": 1, \"status\": 0}],");
        // isComplete is compared with Boolean.TRUE because it can be null before the outcome is
        // known.
        await(() -> Boolean.TRUE.equals(viewer.getSeminar().getAttendanceRequirements().get(0).isComplete()));
        assertEquals(AttendanceStatus.missed, viewer.getSeminar().getAttendanceRequirements().get(0).getStatusEnum());
        // Once the check has timed out, no attendance prompt may still be showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AttendancePopupDialog && d.isShowing()));
    }

    @Test
    public void participationCodeShowsInItsWindowAndAttendanceIsConfirmedAtTheStandIn() throws Exception {
        signInOnWifi();
        // at 120 s: the code of 100..160 is open, the one of 500 is not; the attendance check of 115 is due
        VideoViewerActivity viewer = replay(120_000, " \"alerts\": [], \"certCodeTimes\": [{\"certCodeTimeId\": 11, \"displayDuration\": 60, \"triggerTime\": 100,"
                + " \"certCode\": {\"certCodeId\": 1, \"code\": \"4821\", \"order\": 1, \"minProductParticipationCodeID\": 5}},"
                + " {\"certCodeTimeId\": 12, \"displayDuration\": 60, \"triggerTime\": 500, \"certCode\": {\"certCodeId\": 2, \"code\": \"7777\", \"order\": 2}}],"
                + " \"attendanceSetting\": {\"allowedMissedCount\": 2, \"totalMissedCount\": 0, \"noOfAttempts\": 3, \"currentAttempt\": 1},"
                + " \"attendanceRequirements\": [{\"registrantAttendanceId\": 8, \"relativeTime\": 115, \"popupType\": 1, \"popupDisplayTime\": 30, \"status\": 0}],");
        // Both the code overlay and the attendance prompt are due at 120 s, so the wait requires
        // both before going on.
        await(() -> viewer.getCaptionOverlay().getVisibility() == View.VISIBLE && ShadowDialog.getShownDialogs().stream().anyMatch(AttendancePopupDialog.class::isInstance));
        assertEquals("4821", viewer.getCertificateCode().getText().toString());

        // as streamed: no stored download here to write the saved code back to
        java.lang.reflect.Field source = VideoViewerActivity.class.getDeclaredField("fromSource");
        // The private field is changed by reflection after setup. Loading already used OFFLINE,
        // and only the save path sees NORMAL.
        source.setAccessible(true);
        source.set(viewer, "NORMAL");
        viewer.getSaveButton().performClick();
        await(() -> viewer.getCaptionOverlay().getVisibility() != View.VISIBLE);
        assertTrue("saved only on the stand-in's TRUE", viewer.getSeminar().getCertCodeTimes().get(0).getCertCode().isCompleted());
        // A successful save also adds an alert whose text contains the saved code.
        assertTrue(viewer.getSeminar().getAlerts().stream().anyMatch(a -> a.getAlertText().contains("4821")));

        // The prompt is searched for among all shown dialogs rather than taken as the latest one.
        AttendancePopupDialog prompt = (AttendancePopupDialog) ShadowDialog.getShownDialogs().stream().filter(AttendancePopupDialog.class::isInstance).findFirst().get();
        prompt.findButton(PopupButtonType.confirmAttendance).getButton().performClick();
        assertTrue(!prompt.isShowing());
        // Confirming closes the prompt at once. The confirmed status follows only after the
        // backend answers, so the test polls for it.
        await(() -> viewer.getSeminar().getAttendanceRequirements().get(0).getStatusEnum() == AttendanceStatus.confirmed);
        assertEquals(AttendanceStatus.confirmed, viewer.getSeminar().getAttendanceRequirements().get(0).getStatusEnum());
    }

    @Test
    public void backgroundPlayerNotificationAndItsBroadcastsReachThePlayer() throws Exception {
        // a stored download with background play, opened from Downloads
        String seminar = "{\"productId\": 900, \"title\": \"Stored\", \"playInBackground\": true, \"mediaClips\": [{\"mediaClipId\": 91,"
                + " \"inPoint\": 0, \"outPoint\": 60, \"triggerTime\": 0, \"media\": {\"mediaId\": 92, \"source\": \"demo.mp4\", \"duration\": 60, \"isNormalFile\": true}}]}";
        // Opened as a download: the seminar arrives as JSON with playInBackground true, and the
        // video as a local file URI.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewerActivity.class).putExtra("data", 9002)
                .putExtra("is_from", "OFFLINE").putExtra("seminar_gson", seminar).putExtra("offline_video_uri", "file:///sdcard/demo.mp4");
        ActivityController<VideoViewerActivity> screen = Robolectric.buildActivity(VideoViewerActivity.class, intent).setup();
        ExoPlayer exo = player(screen.get()).getPlayer();
        // Pausing the activity must start PlayerNotificationClearService and post the player
        // notification under its fixed id.
        screen.pause();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(PlayerNotificationClearService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(PlayerNotification.Companion.getNotificationId()));

        // Playback is stopped by hand, then the notification's play action is broadcast. The
        // player must set playWhenReady again, which happens asynchronously.
        exo.setPlayWhenReady(false);
        app.sendBroadcast(new Intent(PlayerNotification.Companion.getPlayAction()));
        await(exo::getPlayWhenReady);
        assertTrue(exo.getPlayWhenReady());
    }

    @Test
    public void seminarClockShowsTheDueAlertAndMarksTheRatingWindow() throws Exception {
        // a replay that started 120 s ago: the clock runs from the wall clock; the alert of 30 s ended at 90 s
        VideoViewerActivity viewer = replay(120_000, " \"presenterDuration\": 300,"
                + " \"alerts\": [{\"alertId\": 1, \"alertText\": \"Ended\", \"displayDuration\": 1, \"triggerTime\": 30},"
                + " {\"alertId\": 3, \"alertText\": \"Due now\", \"displayDuration\": 1, \"triggerTime\": 100},"
                + " {\"alertId\": 2, \"alertText\": \"Later\", \"displayDuration\": 1, \"triggerTime\": 500}],");
        // Of the triggers 30, 100 and 500 s, the 100 s alert is the one due at 120 s. The 500 s
        // alert is not yet due.
        await(() -> "Due now".contentEquals(viewer.getTvAlert().getText()));
        assertEquals("Due now", viewer.getTvAlert().getText().toString());
        assertEquals(View.VISIBLE, viewer.getTvAlert().getVisibility());

        viewer.onBackPressed();
        // onBackPressed finishes with a result intent. Its rating extra is read with false as the
        // default, so a missing extra fails the check.
        assertTrue(shadowOf(viewer).getResultIntent().getBooleanExtra("is_open_rating_dialog", false));
    }

    @Test
    public void anAlertWithoutADurationShowsUntilClosed() throws Exception {
        // With displayDuration null the alert has no end, so it still shows at 120 s, 20 s after
        // its 100 s trigger.
        VideoViewerActivity viewer = replay(120_000, " \"alerts\": [{\"alertId\": 4, \"alertText\": \"No end\", \"displayDuration\": null, \"triggerTime\": 100}],");
        await(() -> "No end".contentEquals(viewer.getTvAlert().getText()));
        assertEquals("No end", viewer.getTvAlert().getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void aDueSpeakerGraphicShowsTheSpeakersNameAndCompany() throws Exception {
        // The speaker's details are a JSON string inside alertText. The viewer shows its name and
        // company in two text views of the block. @Config sets a screen 360 dp wide and 1400 dp
        // high.
        VideoViewerActivity viewer = replay(120_000, " \"speakerGraphicAlerts\": [{\"alertId\": 5, \"displayDuration\": 100, \"triggerTime\": 100,"
                + " \"alertText\": \"{\\\"name\\\": \\\"Dr. Rosa Hall\\\", \\\"company\\\": \\\"Wound Care Unit\\\"}\"}],");
        View speaker = viewer.findViewById(R.id.layout_volume);
        await(speaker::isShown);
        Screens.draw(viewer, "viewer-speaker");
        assertEquals("Dr. Rosa Hall", ((TextView) speaker.findViewById(R.id.text_artist)).getText().toString());
        assertEquals("Wound Care Unit", ((TextView) speaker.findViewById(R.id.text_duration)).getText().toString());
    }

    /**
     * Every replay uses the local demo file URI. Callers differ only in the start offset and the
     * extra JSON.
     */
    private static VideoViewerActivity replay(long startedAgoMillis, String more) {
        return stored(startedAgoMillis, more, "file:///sdcard/demo.mp4");
    }

    /** A stored seminar (a replay unless more says otherwise) that started that long ago, opened from Downloads. */
    private static VideoViewerActivity stored(long startedAgoMillis, String more, String video) {
        // startTimeUtc is written without a zone, so the formatter is pinned to UTC, and
        // utcMilliseconds carries the same now. Example: a startedAgoMillis of 120,000 puts the
        // start two minutes back, so the replay's clock reads about 120 s.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        // "more" is spliced in after startTimeUtc and must end with a comma, as every caller's
        // does, because mediaClips follows. The single clip runs from 0 to 600 s.
        String seminar = "{\"programRegistrantId\": 9002, \"productId\": 900, \"title\": \"Replay\", \"replay\": true, \"utcMilliseconds\": " + now
                + ", \"startTimeUtc\": \"" + utc.format(new Date(now - startedAgoMillis)) + "\"," + more
                + " \"mediaClips\": [{\"mediaClipId\": 91, \"inPoint\": 0, \"outPoint\": 600, \"triggerTime\": 0,"
                + " \"media\": {\"mediaId\": 92, \"source\": \"demo.mp4\", \"duration\": 600, \"isNormalFile\": true}}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewerActivity.class).putExtra("data", 9002)
                .putExtra("is_from", "OFFLINE").putExtra("seminar_gson", seminar).putExtra("offline_video_uri", video);
        return Robolectric.buildActivity(VideoViewerActivity.class, intent).setup().get();
    }

    @Test
    public void preAndPostPopupsEachShowUntilTheirOwnButtonIsPressed() throws Exception {
        String popups = " \"prePostPopUp\": [{\"popupTitle\": \"Before\", \"triggerTime\": 0}, {\"popupTitle\": \"After\", \"triggerTime\": 200}],";
        // Two seconds in, the pre-popup at 0 s is due and the post-popup at 200 s is not.
        replay(2_000, popups);
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.web_view_layout_action_button).performClick();

        // Clears Robolectric's record of dialogs, so only the next viewer's dialogs are seen.
        ShadowDialog.reset();
        replay(2_000, popups);
        // Runs the second viewer for the whole await period. The pre-popup pressed in the first
        // viewer must not return, so its dismissal outlives that viewer.
        await(() -> false);
        assertNull("the pre-popup pressed once stays away", ShadowDialog.getLatestDialog());
        // At 201 s the post-popup, triggered at 200 s, is due.
        replay(201_000, popups);
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull("the post-popup still shows", ShadowDialog.getLatestDialog());
    }

    @Test
    public void viewerShowsItsTitleBannerAndCodeUncoveredAndItsMoreIconOpensTheMenu() throws Exception {
        VideoViewerActivity viewer = replay(120_000, " \"alerts\": [{\"alertId\": 3, \"alertText\": \"Due now\", \"displayDuration\": 100, \"triggerTime\": 100}],"
                + " \"certCodeTimes\": [{\"certCodeTimeId\": 11, \"displayDuration\": 60, \"triggerTime\": 100, \"certCode\": {\"certCodeId\": 1, \"code\": \"6135\", \"order\": 1}}],");
        // The alert and the code are both triggered at 100 s. The wait requires the code overlay
        // and the alert text before drawing.
        await(() -> viewer.getCaptionOverlay().getVisibility() == View.VISIBLE && "Due now".contentEquals(viewer.getTvAlert().getText()));
        Screens.draw(viewer, "viewer");
        // The footer title, the alert and the code must each be fully visible and not painted
        // over.
        for (TextView text : new TextView[]{viewer.getFooterBinding().textTitle, viewer.getTvAlert(), viewer.getCertificateCode()}) {
            assertUncovered(viewer.getWindow().getDecorView(), text);
        }

        // The more icon must open the quality popup.
        viewer.getMoreIcon().performClick();
        assertTrue(viewer.getQualityPopup().isShowing());
    }

    /** The text shows whole in the window, and nothing drawn after it (a view, or a layout's background) overlaps it. */
    private static void assertUncovered(View root, TextView text) {
        // The visible rectangle must equal the view's full width and height; a smaller one means
        // part of the text is clipped.
        Rect at = new Rect();
        assertTrue(text.getText() + " shows whole", text.isShown() && text.getGlobalVisibleRect(at) && at.width() == text.getWidth() && at.height() == text.getHeight());
        // Views after the text in the pre-order list are taken as drawn later. The text's own
        // subtree comes right after it.
        List<View> drawn = new ArrayList<>();
        preOrder(root, drawn);
        for (View later : drawn.subList(drawn.indexOf(text) + 1, drawn.size())) {
            Rect over = new Rect();
            // A ViewGroup counts only if it has a background, and any other view always counts. A
            // counting view fails the check only if it is shown, has a visible rectangle and that
            // rectangle intersects the text's.
            boolean paints = !(later instanceof ViewGroup) || later.getBackground() != null;
            assertTrue(text.getText() + " covered by " + later, !paints || !later.isShown() || !later.getGlobalVisibleRect(over) || !Rect.intersects(at, over));
        }
    }

    /**
     * Adds the view, then each child's subtree in index order.
     */
    private static void preOrder(View view, List<View> out) {
        out.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) preOrder(((ViewGroup) view).getChildAt(i), out);
    }

    @Test
    public void liveHlsSeminarsClockKeepsTickingPastItsFirstMinute() throws Exception {
        // a live stream (.m3u8) that started 58 s ago: the live clock runs 40 s behind, so its clip is due at once
        VideoViewerActivity viewer = stored(58_000, " \"live\": true, \"replay\": false,", StandIn.start() + "files/live-301.m3u8");
        // Polls until the relative time passes 60 s, the end of the first minute in the test name.
        await(() -> viewer.getSeminar().getRelativeTimeSecond() > 60);
        assertTrue(viewer.getSeminar().getRelativeTimeSecond() > 60);
        assertTrue(player(viewer).getVideoDetails().getSourceURI().endsWith(".m3u8"));
    }

    /** Taps the slide (the slide controller's tap) and gives the link it opened, if any. */
    private static String tapSlide(VideoViewerActivity viewer) {
        // onSlideClick opens the current slide's marketing URL. getNextStartedActivity removes the
        // intent it returns, so each call sees only its own tap and gets null when nothing opened.
        viewer.getTabsController().getVideoState().onSlideClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return opened == null ? null : opened.getDataString();
    }

    @Test
    public void slidesAdvanceAtTheirTimesAndASlideChangeSentThroughTheHubShows() throws Exception {
        // live, started 160 s ago: its clock runs 40 s behind, at 120 s
        VideoViewerActivity viewer = stored(160_000, " \"live\": true, \"replay\": false, \"parentTenantId\": 7, \"parentProductId\": 70, \"parentEventTimeId\": 700,"
                + " \"slideTimes\": [{\"slideTimeId\": 1, \"triggerTime\": 0, \"slide\": {\"slideId\": 1, \"marketingUrl\": \"https://example.org/first\"}},"
                + " {\"slideTimeId\": 2, \"triggerTime\": 100, \"slide\": {\"slideId\": 2, \"marketingUrl\": \"https://example.org/second\"}},"
                + " {\"slideTimeId\": 4, \"triggerTime\": 500, \"slide\": {\"slideId\": 4, \"marketingUrl\": \"https://example.org/later\"}}],", "file:///sdcard/demo.mp4");
        // Of the slide times 0, 100 and 500 s, the latest not after 120 s is 100 s, so the second
        // slide is current.
        await(() -> "https://example.org/second".equals(tapSlide(viewer)));
        assertEquals("https://example.org/second", tapSlide(viewer));

        // A changeSlide action for slide time 3 at product time 110 s, with its payload again
        // escaped JSON inside Data. The group string holds the seminar's parent ids 7, 70 and 700,
        // zero-padded to 6, 9 and 9 digits.
        String change = "{\"Action\":\"slide:changeSlide\",\"ProductTime\":110,\"Data\":\"{\\\"SlideTimeId\\\":3,\\\"ProductTime\\\":110,"
                + "\\\"MarketingUrl\\\":\\\"https://example.org/third\\\",\\\"Slide\\\":{\\\"SlideSetId\\\":1}}\"}";
        // Retries until the hub reports at least one connection reached.
        await(() -> {
            try {
                return presenterAction("000007-000000070-000000700", change) > 0;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The wait and the assertion each call tapSlide, because every call consumes the intent it
        // opened.
        await(() -> "https://example.org/third".equals(tapSlide(viewer)));
        assertEquals("https://example.org/third", tapSlide(viewer));
    }

    /** The first child of a control laid out as a layout with its label inside. */
    private static String label(View control) {
        // Expects a ViewGroup whose first child is a TextView. Any other shape throws
        // ClassCastException.
        return ((TextView) ((ViewGroup) control).getChildAt(0)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void rewindAndForwardMoveTheViewersClockAndNoSecondaryButtonShows() throws Exception {
        // The stored seminar has a single 600 s clip and no video URI extra. Its total of 10:00 is
        // the second half of the elapsed label checked below.
        String seminar = "{\"productId\": 900, \"title\": \"Stored\", \"mediaClips\": [{\"mediaClipId\": 91, \"inPoint\": 0, \"outPoint\": 600,"
                + " \"totalDuration\": 600, \"triggerTime\": 0, \"media\": {\"mediaId\": 92, \"source\": \"demo.mp4\", \"duration\": 600, \"isNormalFile\": true}}]}";
        VideoViewerActivity viewer = Robolectric.buildActivity(VideoViewerActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoViewerActivity.class)
                .putExtra("data", 9002).putExtra("is_from", "OFFLINE").putExtra("seminar_gson", seminar)).setup().get();
        ExoPlayer exo = player(viewer).getPlayer();
        Screens.draw(viewer, "viewer-controls");
        assertEquals("Rewind 10 s", label(viewer.getRlLeftControl()));
        assertEquals("Forward 10 s", label(viewer.getRlRightControl()));
        AccountSession.assertPressable(viewer.getRlLeftControl());
        AccountSession.assertPressable(viewer.getRlRightControl());
        assertTrue(!viewer.getBtnAction().isShown());

        // Two forward steps of 10 s give 20,000 ms, and one rewind gives 10,000 ms. Against the
        // 600 s total, the label reads 00:10 / 10:00.
        viewer.getRlRightControl().performClick();
        viewer.getRlRightControl().performClick();
        assertEquals(20_000, exo.getCurrentPosition());
        viewer.getRlLeftControl().performClick();
        assertEquals(10_000, exo.getCurrentPosition());
        assertEquals("00:10 / 10:00", viewer.getTvElapsed().getText().toString());
    }

    @Test
    public void afterASlideSwipeTheSyncBoxBringsBackTheVideosSlides() throws Exception {
        // a replay at 120 s: the second slide (due at 100 s) follows the video
        VideoViewerActivity viewer = replay(120_000, " \"defaultSlideSource\": \"default.png\", \"slides\": [{\"slideId\": 1, \"marketingUrl\": \"https://example.org/first\"},"
                + " {\"slideId\": 2, \"marketingUrl\": \"https://example.org/second\"}],"
                + " \"slideTimes\": [{\"slideTimeId\": 1, \"triggerTime\": 0, \"slide\": {\"slideId\": 1, \"marketingUrl\": \"https://example.org/first\"}},"
                + " {\"slideTimeId\": 2, \"triggerTime\": 100, \"slide\": {\"slideId\": 2, \"marketingUrl\": \"https://example.org/second\"}}],");
        // The wait ends once the second slide, due at 100 s, has become current at 120 s.
        await(() -> "https://example.org/second".equals(tapSlide(viewer)));
        View box = viewer.getLlOverlayBox();
        assertTrue(!box.isShown());

        // After the swipe the slide no longer follows the video's clock. It stays on the first
        // slide until the sync box is pressed.
        viewer.getTabsController().getVideoState().onSwipeRight(); // back to the first slide, by hand
        assertEquals("https://example.org/first", tapSlide(viewer));
        await(() -> false); // the video runs on: the swiped slide stays
        assertEquals("https://example.org/first", tapSlide(viewer));
        Screens.draw(viewer, "viewer-slide-swiped");
        assertEquals("Sync slides with video", label(box));
        AccountSession.assertPressable(box);

        // Pressing the box returns to the video's current slide, the second, and hides the box
        // again.
        box.performClick();
        assertEquals("https://example.org/second", tapSlide(viewer));
        assertTrue(!box.isShown());
    }

    @Test
    @Config(qualifiers = "land")
    public void aMessageTypedInTheChatsInputBarIsSentWithItsSendButton() throws Exception {
        // viewers earlier tests left open keep their forum tab resumed (a static the chat's keyboard check reads); a device runs one viewer
        java.lang.reflect.Field forumResumed = app.chat.ForumFragment.class.getDeclaredField("isResumed");
        // isResumed is a static field, so set is called with null in place of an instance.
        forumResumed.setAccessible(true);
        forumResumed.setBoolean(null, false);
        // A live seminar whose chat tab points at the backend's chat page for product 900 and is
        // enabled from zero minutes before the start.
        ActivityController<VideoViewerActivity> screen = Robolectric.buildActivity(VideoViewerActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoViewerActivity.class)
                .putExtra("data", 9002).putExtra("is_from", "OFFLINE").putExtra("offline_video_uri", "file:///sdcard/demo.mp4").putExtra("seminar_gson",
                        "{\"programRegistrantId\": 9002, \"productId\": 900, \"title\": \"Live\", \"live\": true, \"startTimeUtc\": \"2020-01-01T00:00:00\","
                        + " \"viewerTabSettings\": {\"chatTabSettings\": {\"tabName\": \"Chat\", \"url\": \"" + StandIn.start() + "chat/900\", \"enableBeforeInMinutes\": 0}}}")).setup();
        VideoViewerActivity viewer = screen.get();
        // The tabs controller and the chat tab's view are created after setup, so the test waits
        // for both.
        await(() -> viewer.getTabsController() != null && viewer.getTabsController().getChatTab().getView() != null);
        // the page's message field takes focus, and the keyboard covers the lower part of the screen
        viewer.getTabsController().getChatTab().postMessage("{\"type\": \"chat\", \"id\": \"TextInput\", \"val\": \"\", \"placeholder\": \"Type a message\"}");
        // Shrinking the display to 170 px and dispatching a global layout pass lets layout
        // listeners see the reduced height. Idling then runs whatever they posted.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(170);
        viewer.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.draw(viewer, "viewer-chat-input");
        View send = viewer.getWindow().getDecorView().findViewById(R.id.dayLayout);
        assertEquals("Send", label(send));
        AccountSession.assertPressable(send);

        viewer.getChatEditText().setText("Hello from the app");
        send.performClick();
        // Advances the main looper by 300 ms, so delayed work posted by the send runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // The last script evaluated in the chat web view must click the page's send button, and
        // the native input bar must then be gone.
        assertEquals("$('.form-buttons .send-btn').click();", shadowOf(app.chat.ChatFragment.getWebView()).getLastEvaluatedJavascript());
        assertEquals(View.GONE, viewer.getChatInputLayout().getVisibility());
        screen.destroy();
    }

    @Test
    public void pollAnsweredThroughItsPageIsMarkedAnswered() throws Exception {
        signInOnWifi();
        // The poll is set to display automatically at 121 s, one second past the replay's 120 s
        // position. The viewer opens its page in a LoadingWebDialog shortly after starting.
        VideoViewerActivity viewer = replay(120_000, " \"certificateLink\": \"" + StandIn.start() + "\","
                + " \"popUpPollingQuestions\": [{\"pollQuestionId\": 501, \"pollingId\": 50, \"autoDisplayTime\": 121, \"displayResultTime\": -1}],");
        await(() -> ShadowDialog.getLatestDialog() instanceof LoadingWebDialog);
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.web_view);
        // the page answers the poll at the stand-in, then closes itself
        String url = shadowOf(page).getLastLoadedUrl();
        // Requests the page URL over real HTTP so the backend records the answer, because
        // Robolectric's WebView does not fetch pages.
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(URI.create(url)).build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        // Calling onPageStarted with the ClosePopUp path acts as the page navigating there. The
        // dialog's client reacts by closing and marking the poll answered.
        shadowOf(page).getWebViewClient().onPageStarted(page, StandIn.start() + "Viewer/ClosePopUp", null);
        await(() -> viewer.getSeminar().getPopUpPollingQuestions().get(0).isAnswered());
        assertTrue(viewer.getSeminar().getPopUpPollingQuestions().get(0).isAnswered());
    }
}
