/*
 * The FileBackup tests write a file into the app's files dir, back it up, which stores a Base64
 * copy of its first bytes in the default shared preferences under the file's path, then restore
 * it, which puts the file back and empties that entry. The card test binds a DownloadAdapter
 * holding one content with one format and reads its button label as the stored SeminarContent row
 * and the file on disk change.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;

import android.preference.PreferenceManager;

import app.adapters.DownloadAdapter;
import app.constants.DownloadStatus;
import app.database.DownloadRepository;
import app.util.FileBackup;

import com.allelix.app.models.AvailableFormat;
import com.allelix.app.models.DownloadContents;

import download.model.SeminarContent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the download jobs rest on: stored file headers, the material cards' button states. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {

    @Test
    public void fileBackupKeepsTheHeaderAndPutsItBack() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        byte[] bytes = new byte[300];
        // Values 0 to 299 cast to byte, so each position differs from its neighbours and a shifted
        // or cut restore would not match.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        Files.write(file.toPath(), bytes);

        FileBackup.companion.backupToBase64(RuntimeEnvironment.getApplication(), file.getPath());
        String stored = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(file.getPath(), "");
        // The stored entry decodes to exactly the first 100 of the 300 bytes.
        assertArrayEquals(Arrays.copyOf(bytes, 100), android.util.Base64.decode(stored, 2));

        FileBackup.companion.restoreFromBase64(RuntimeEnvironment.getApplication(), file.getPath());
        // After restoring, the whole 300-byte file equals the original byte for byte and the
        // preference for its path reads as empty.
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(file.getPath(), ""));
    }

    @Test
    public void fileBackupPutsAShortFileOrARetriedDownloadBackAsItWas() throws Exception {
        // Five bytes, fewer than the 100 a stored header holds.
        byte[] bytes = {1, 2, 3, 4, 5};
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "short.mp4");
        File retried = new File(RuntimeEnvironment.getApplication().getFilesDir(), "retried.mp4");
        Files.write(file.toPath(), bytes);
        FileBackup.companion.backupToBase64(RuntimeEnvironment.getApplication(), retried.getPath()); // it failed: no file yet
        Files.write(retried.toPath(), bytes);
        // Both files must come back as their five bytes: the short one though it lacks a full
        // header, and the retried one despite the earlier backup attempt on its missing path.
        for (File f : new File[] {file, retried}) {
            FileBackup.companion.backupToBase64(RuntimeEnvironment.getApplication(), f.getPath());
            FileBackup.companion.restoreFromBase64(RuntimeEnvironment.getApplication(), f.getPath());
            assertArrayEquals(f.getName(), bytes, Files.readAllBytes(f.toPath()));
        }
    }

    /**
     * Binds a new holder at position 0 on each call, so the label reflects the database row and
     * the files at that moment; the button sits in the first child of secondaryTags.
     */
    private static String label(DownloadAdapter adapter, Activity activity) {
        DownloadAdapter.DownloadViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        return ((Button) holder.getBinding().secondaryTags.getChildAt(0).findViewById(com.allelix.app.R.id.downloadNow_btn)).getText().toString();
    }

    @Test
    public void cardShowsViewWhenDoneCancelWhileRunningElseDownload() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = activity.getExternalFilesDir(null);
        // Part_1-720-4KB.mp4 is also the file name given to the row and to the file written into
        // dir below.
        AvailableFormat format = new AvailableFormat(false, null, "4 KB", null, null, "31", "http://x/ethics-1.mp4", "Part 1", "720", "en", "Part 1", null, "Part_1-720-4KB.mp4", -1L);
        DownloadContents contents = new DownloadContents(new ArrayList<>(Arrays.asList(format)), true, null, "Part 1", "31", null, "");
        DownloadAdapter adapter = new DownloadAdapter(activity, new ArrayList<>(Arrays.asList(contents)));
        adapter.setContentDir(dir);

        // No row and no file gives Download; an InProgress row under download id 5 gives Cancel;
        // that row set to Complete together with the file in dir gives View.
        assertEquals("Download", label(adapter, activity));

        DownloadRepository.INSTANCE.getDao().insert(new SeminarContent(0, 1, 1, 5L, "http://x", dir.getPath(), "Part_1-720-4KB.mp4", 0, null, null, DownloadStatus.InProgress.getValue(), null, new Date(), null, null, null));
        assertEquals("Cancel", label(adapter, activity));

        DownloadRepository.INSTANCE.getDao().updateStatus(DownloadStatus.Complete.getValue(), 5L);
        Files.write(new File(dir, "Part_1-720-4KB.mp4").toPath(), new byte[10]);
        assertEquals("View", label(adapter, activity));
    }
}
