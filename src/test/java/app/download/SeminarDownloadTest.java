/*
 * Drives SeminarDownloader end to end against the backend StandInDownloads starts: sign in,
 * request a seminar, let serve do the system download service's part, and poll with await while
 * the main looper runs, then check the rows in DownloadRepository, the files, the notifications
 * and offline playback. The first test goes from choosing a quality through download, playback
 * from the stored files and removal. The second finishes an earlier seminar, then pauses, resumes
 * and cancels a later one from its notification and checks that the earlier one is left intact.
 */
package app.download;

import static app.download.StandInDownloads.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.constants.DownloadStatus;
import app.constants.ProgramType;
import app.database.DownloadRepository;
import app.dialog.QualityDialog;
import app.player.PlayerController;

import com.allelix.app.R;
import com.allelix.app.activities.VideoViewerActivity;
import com.allelix.app.seminar.model.Captions;
import com.allelix.app.seminar.model.MediaClip;

import download.model.DownloadItem;
import download.model.UserDownload;

import host.Screens;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** J17: a whole seminar for offline viewing, and the notification's pause / resume / cancel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeminarDownloadTest {
    /**
     * SEMINAR is also the id its completion notification is looked up by in the first test.
     */
    private static final int SEMINAR = 9002;
    private static final int EARLIER = 9003;

    /**
     * The backend starts once for the class and serves both tests.
     */
    @BeforeClass
    public static void startStandIn() throws Exception {
        StandInDownloads.start();
    }

    private static UserDownload download() {
        return download(SEMINAR);
    }

    /**
     * Finds the registrant's download row for a seminar, or null when none is stored.
     */
    private static UserDownload download(int seminar) {
        return DownloadRepository.INSTANCE.getDownloadDao().getByProgram(ProgramType.Registrant.getValue(), seminar);
    }

    /**
     * Signs in first so the stored token is in place before the activity that starts the downloads
     * is built.
     */
    private static AppCompatActivity signedInScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDownloads.signIn(app);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        return activity;
    }

    /** Plays the download service: every queued request is fetched from the stand-in. */
    private static boolean serve(Context context) {
        try {
            for (long id = 0; id < 20; id++) StandInDownloads.complete(context, id);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return true;
    }

    @Test
    public void seminarIsQueuedAtAChosenQualitySizedDownloadedAndRemoved() throws Exception {
        AppCompatActivity activity = signedInScreen();
        SeminarDownloader.instance.fetchQualityOptions("Ethics On Demand", SEMINAR, activity, SEMINAR);
        // fetchQualityOptions shows the dialog later, so the test waits for it before reading its
        // views.
        await(() -> ShadowDialog.getLatestDialog() instanceof QualityDialog);
        QualityDialog dialog = (QualityDialog) ShadowDialog.getLatestDialog();
        TextView confirm = dialog.findViewById(R.id.list_footer_text);
        TextView close = dialog.findViewById(R.id.header_text);
        assertEquals("Download", confirm.getText().toString());
        assertEquals("Cancel", close.getText().toString());
        // 48 density-independent pixels in screen pixels; both the confirm and close texts must be
        // at least that tall.
        float finger = 48 * activity.getResources().getDisplayMetrics().density;
        assertTrue(confirm.getHeight() >= finger && close.getHeight() >= finger);
        Screens.draw(dialog.getWindow(), "quality-dialog");
        confirm.performClick();

        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // download() != null comes first so serve runs only once the row exists; each poll then
        // completes any newly queued request until the notification for SEMINAR appears.
        await(() -> download() != null && serve(activity) && shadowOf(notifications).getNotification(SEMINAR) != null);
        UserDownload done = download();
        List<DownloadItem> items = DownloadRepository.INSTANCE.getDownloadItemDao().getByUserDownloadId(done.getUserDownloadId());
        // Three items, two clips and one caption, each Complete with a file whose length equals
        // its recorded size.
        assertEquals(3, items.size());
        for (DownloadItem item : items) {
            assertEquals(Integer.valueOf(DownloadStatus.Complete.getValue()), item.getStatus());
            assertEquals(item.getFileSize().longValue(), new File(item.getFolderPath(), item.getFileName()).length());
        }
        // the caption's size came from HEAD
        assertEquals(Long.valueOf(4096 + 4096 + 61), done.getTotalSize());
        assertEquals("100%  |  VIDEO", done.getPerProgress());
        assertEquals(DownloadStatus.Complete.getValue(), done.getStatus());
        Notification completed = shadowOf(notifications).getNotification(SEMINAR);
        assertEquals("Seminar downloaded", shadowOf(completed).getContentText().toString());

        // opened OFFLINE for the registrant, as the row's Play opens it: every clip and caption is a stored file
        Intent offline = new Intent(activity, VideoViewerActivity.class).putExtra("data", SEMINAR).putExtra("is_from", "OFFLINE");
        VideoViewerActivity viewer = Robolectric.buildActivity(VideoViewerActivity.class, offline).setup().get();
        List<String> sources = new ArrayList<>();
        for (MediaClip clip : viewer.getSeminar().getMediaClips()) {
            sources.add(clip.getMedia().getSource());
            for (Captions caption : clip.getMedia().getCaptionList()) sources.add(caption.getSrc());
        }
        assertEquals(3, sources.size());
        for (String source : sources) assertTrue(source, source.startsWith(done.getFolderPath()) && new File(source).isFile());
        // the player gets them: the first clip with its caption, then the next clip when it ends
        PlayerController player = viewer.getPlayerController().getPlayer();
        // sources is filled clip by clip, each followed by its captions, so index 0 is the first
        // clip, 1 its caption and 2 the second clip, which onPlaybackEnded brings up.
        assertEquals(sources.get(0), player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(sources.get(1), player.getVideoDetails().getCaptionURI());
        viewer.getPlayerController().onPlaybackEnded();
        assertEquals(sources.get(2), player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());

        SeminarDownloader.instance.removeDownloadData(SEMINAR, activity);
        assertNull(download());
        assertFalse(new File(done.getFolderPath()).exists());
    }

    @Test
    public void notificationPausesResumesAndCancelsTheLaterDownloadOnly() throws Exception {
        AppCompatActivity activity = signedInScreen();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        SeminarDownloader.fetchSeminar(SeminarDownloader.instance, EARLIER, activity, "Pain Management Archive", EARLIER);
        await(() -> download(EARLIER) != null && serve(activity) && download(EARLIER).getStatus() == DownloadStatus.Complete.getValue());
        SeminarDownloader.fetchSeminar(SeminarDownloader.instance, SEMINAR, activity, "Ethics On Demand", SEMINAR);
        // serve is not called for this download, so its requests stay queued and it stays running
        // with its progress notification, found under its user download id.
        await(() -> download() != null && shadowOf(notifications).getNotification(download().getUserDownloadId()) != null);
        int id = download().getUserDownloadId();
        Notification progress = shadowOf(notifications).getNotification(id);
        // actions[1] toggles pause and resume and its label follows the status; actions[0]
        // cancels.
        assertEquals("Pause", progress.actions[1].title.toString());

        progress.actions[1].actionIntent.send();
        await(() -> download().getStatus() == DownloadStatus.Pause.getValue());
        assertEquals("Resume", shadowOf(notifications).getNotification(id).actions[1].title.toString());

        long shown = shadowOf(notifications).getNotification(id).when;
        // The same PendingIntent sent again resumes the paused download.
        progress.actions[1].actionIntent.send();
        await(() -> download().getStatus() == DownloadStatus.InProgress.getValue());
        // the resumed file's task shows the notification anew once its resume wait is over: cancel after that
        await(() -> shadowOf(notifications).getNotification(id).when != shown);
        assertEquals("Pause", shadowOf(notifications).getNotification(id).actions[1].title.toString());

        String folder = download().getFolderPath();
        // Cancelling deletes the row and the folder, and the test waits until no notification is
        // left at all.
        progress.actions[0].actionIntent.send();
        await(() -> download() == null);
        assertFalse(new File(folder).exists());
        await(() -> shadowOf(notifications).getAllNotifications().isEmpty());
        // The earlier, finished seminar keeps its Complete status and its folder, and is then
        // removed through removeDownloadData.
        assertEquals(DownloadStatus.Complete.getValue(), download(EARLIER).getStatus());
        assertTrue(new File(download(EARLIER).getFolderPath()).exists());
        SeminarDownloader.instance.removeDownloadData(EARLIER, activity);
    }
}
