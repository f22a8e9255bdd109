/*
 * Runs the materials screen of product 302 against the StandInDownloads backend, which is started
 * once per class. Each test signs in, grants the storage permissions, opens DownloadActivity and
 * waits for its two rows. Progress is followed through DownloadRepository's DAO rows, keyed by
 * file name. A row reaches InProgress, then Complete after StandInDownloads.complete and the
 * completion broadcast, and is gone right after a cancel. StandInDownloads.complete returns false
 * for a cancelled id. FileRoots.forget runs before each test.
 */
package com.allelix.app.activities;

import static app.download.StandInDownloads.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.constants.DownloadStatus;
import app.database.DownloadRepository;
import app.download.StandInDownloads;
import app.ui.binding.FlexTagsBinding;
import app.util.StoragePermissions;

import com.allelix.app.R;

import download.model.SeminarContent;

import host.FileRoots;
import host.Screens;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** J16: a seminar's materials, one downloaded, viewed, and one cancelled while it runs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadActivityTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        // One start serves every test in the class.
        StandInDownloads.start();
    }

    /** The first card of the first row: the audio format's (primary tags) or the video's. */
    private static Button card(DownloadActivity activity, boolean audio) {
        // The row is bound again on every call, so the button always comes from the current views.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        FlexTagsBinding row = FlexTagsBinding.bind(list.getChildAt(0));
        // audio picks the first card in primaryTags, video the first in secondaryTags.
        return (audio ? row.primaryTags : row.secondaryTags).getChildAt(0).findViewById(R.id.downloadNow_btn);
    }

    @Before
    public void forgetFileRoots() throws ReflectiveOperationException {
        FileRoots.forget();
    }

    @Test
    public void materialIsDownloadedViewedAndARunningOneCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDownloads.signIn(app);
        // The permissions are granted before the activity is built, so they are already held when
        // it starts.
        shadowOf(app).grantPermissions(StoragePermissions.companion.getRequiredPermissions());
        // "data" is product 302, "resistant_id" is 9002 and "seminar_gson" is an empty JSON
        // object.
        Intent intent = new Intent(app, DownloadActivity.class).putExtra("data", 302).putExtra("resistant_id", 9002).putExtra("seminar_gson", "{}");
        // setup() takes the activity through create, start and resume.
        ActivityController<DownloadActivity> controller = Robolectric.buildActivity(DownloadActivity.class, intent).setup();
        DownloadActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() == 2);
        Screens.draw(activity, "materials");
        TextView title = activity.findViewById(R.id.title_view);
        assertEquals("Download", title.getText().toString());
        assertTrue(title.isShown() && title.getHeight() > 0);
        FlexTagsBinding first = FlexTagsBinding.bind(list.getChildAt(0));
        // The first row's count text must be non-empty and end above the primary tags.
        assertTrue(first.countText.getText().length() > 0 && first.countText.getBottom() <= first.primaryTags.getTop());

        Button video = card(activity, false);
        assertEquals("Download", video.getText().toString());
        video.performClick();
        // The file name under which the DAO keeps this download.
        String name = "Part_1___-720-4KB.mp4";
        // The DAO row is written asynchronously after the click, so the wait covers both its
        // absence and a status that is not yet InProgress.
        await(() -> {
            SeminarContent row = DownloadRepository.INSTANCE.getDao().getByFileName(name);
            return row != null && row.getStatus() == DownloadStatus.InProgress.getValue();
        });
        long id = DownloadRepository.INSTANCE.getDao().getByFileName(name).getDownloadId();
        // complete() comes before the broadcast, so the receiver sees a finished download.
        StandInDownloads.complete(app, id);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        await(() -> DownloadRepository.INSTANCE.getDao().getByFileName(name).getStatus() == DownloadStatus.Complete.getValue());
        // The card is read again because the list rebinds it to show View.
        await(() -> "View".contentEquals(card(activity, false).getText()));

        card(activity, false).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.allelix.app.activities.VideoViewerActivity", viewer.getComponent().getClassName());
        // A finished download opens the viewer with is_from set to "OFFLINE".
        assertEquals("OFFLINE", viewer.getStringExtra("is_from"));

        Button audio = card(activity, true);
        audio.performClick();
        // The label changes to Cancel at once on the click, before the DAO row exists.
        assertEquals("Cancel", audio.getText().toString());
        String audioName = "Part_1___-null-2KB.mp3";
        await(() -> DownloadRepository.INSTANCE.getDao().getByFileName(audioName) != null
                && DownloadRepository.INSTANCE.getDao().getByFileName(audioName).getStatus() == DownloadStatus.InProgress.getValue());
        long audioId = DownloadRepository.INSTANCE.getDao().getByFileName(audioName).getDownloadId();
        audio.performClick();
        // A cancel deletes the DAO row synchronously, since the test checks straight after the
        // click with no wait.
        assertNull(DownloadRepository.INSTANCE.getDao().getByFileName(audioName));
        assertFalse(StandInDownloads.complete(app, audioId));
        // The activity is taken down through pause, stop and destroy so it does not outlive the
        // test.
        controller.pause().stop().destroy();
    }

    @Test
    public void aRunningFileWithoutFormatsIsCancelled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInDownloads.signIn(app);
        shadowOf(app).grantPermissions(StoragePermissions.companion.getRequiredPermissions());
        Intent intent = new Intent(app, DownloadActivity.class).putExtra("data", 302).putExtra("resistant_id", 9002).putExtra("seminar_gson", "{}");
        ActivityController<DownloadActivity> controller = Robolectric.buildActivity(DownloadActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() == 2);

        // The first card in the second row's secondary tags is Workbook.pdf, a file without
        // formats.
        Button workbook = FlexTagsBinding.bind(list.getChildAt(1)).secondaryTags.getChildAt(0).findViewById(R.id.downloadNow_btn);
        workbook.performClick();
        assertEquals("Cancel", workbook.getText().toString());
        String name = "Workbook.pdf";
        await(() -> DownloadRepository.INSTANCE.getDao().getByFileName(name) != null
                && DownloadRepository.INSTANCE.getDao().getByFileName(name).getStatus() == DownloadStatus.InProgress.getValue());
        long id = DownloadRepository.INSTANCE.getDao().getByFileName(name).getDownloadId();
        // The second click on the same button cancels the running download.
        workbook.performClick();
        assertNull(DownloadRepository.INSTANCE.getDao().getByFileName(name));
        assertFalse(StandInDownloads.complete(app, id));
        controller.pause().stop().destroy();
    }
}
