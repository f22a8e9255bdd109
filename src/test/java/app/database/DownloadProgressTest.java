/*
 * Each test opens an empty in-memory Room database, adds downloads and file items through
 * addDownload and addItem, runs the DAO update queries and reads the rows back. A download's
 * derived columns change only when the matching update call runs after its items change, so the
 * tests keep that order. A second download is often added beside the first to show that the
 * queries keep to the id they are given.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import app.constants.DownloadStatus;
import app.constants.DownloadType;
import app.database.dao.DownloadDao;
import app.database.dao.DownloadItemDao;
import app.database.dao.SeminarContentDao;

import com.allelix.app.database.AppDatabase;

import download.model.DownloadItem;
import download.model.SeminarContent;
import download.model.UserDownload;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The progress and status rules the download jobs rest on, through the DAOs' own SQL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadProgressTest {
    private AppDatabase db;
    private DownloadDao downloads;
    private DownloadItemDao items;

    @Before
    public void open() {
        // Room otherwise refuses queries on the main thread, and Robolectric runs each test there;
        // because open runs before every test, each one starts from an empty database.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class).allowMainThreadQueries().build();
        downloads = db.getDownloadDao();
        items = db.getDownloadItemDao();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Inserts with row id 0 so the database assigns one, then finds that id again through
     * getIdByEntityId; each test gives its downloads different seminar ids so the lookup meets a
     * single row.
     */
    private int addDownload(int seminarId, int status) {
        downloads.insert(new UserDownload(0, 1, seminarId, seminarId, "/d", null, null, null, 0, 0, status, new Date(), null, "{}"));
        return downloads.getIdByEntityId(seminarId);
    }

    /**
     * The size also goes into the URL and file name, so items of one download stay distinct only
     * while their sizes differ; every item starts in Preparing.
     */
    private void addItem(int userDownloadId, int fileType, long size) {
        items.insertAll(new DownloadItem(0, userDownloadId, 0L, "http://x/" + size, "/d", "f" + size, fileType, size, 0L, DownloadStatus.Preparing.getValue(), null, new Date(), null));
    }

    @Test
    public void itemStatusFollowsItsBytes() {
        int id = addDownload(7, DownloadStatus.Preparing.getValue());
        addItem(id, DownloadType.OTHER.getValue(), 100L);
        DownloadItem item = items.getItemsByUserDownloadId(id).get(0);

        // 40 of 100 bytes moves the item to InProgress and 100 of 100 to Complete; sumProgress
        // then reads 100, not 140, so updateProgress sets the byte count rather than adding to it.
        items.updateProgress(40L, item.getItemId());
        assertEquals(Integer.valueOf(DownloadStatus.InProgress.getValue()), items.getItemsByUserDownloadId(id).get(0).getStatus());
        items.updateProgress(100L, item.getItemId());
        assertEquals(Integer.valueOf(DownloadStatus.Complete.getValue()), items.getItemsByUserDownloadId(id).get(0).getStatus());
        assertEquals(100L, items.sumProgress(id));
    }

    @Test
    public void downloadTotalsAndStatusAreRecomputedFromItsItems() {
        int id = addDownload(7, DownloadStatus.Preparing.getValue());
        int other = addDownload(8, DownloadStatus.Preparing.getValue());
        addItem(id, DownloadType.OTHER.getValue(), 100L);
        addItem(id, DownloadType.OTHER.getValue(), 50L);
        addItem(id, DownloadType.SLIDE.getValue(), 10L);
        addItem(id, DownloadType.SLIDE.getValue(), 20L);
        addItem(other, DownloadType.OTHER.getValue(), 999L);

        // Only the two OTHER items add up, 100 + 50 = 150; the slides of 10 and 20 bytes and the
        // other download's 999 stay out.
        downloads.updateTotalSize(id);   // TotalSize: videos only
        downloads.updateTotalSlide(id);     // TotalSlide
        assertEquals(150L, downloads.getTotalSize(id));
        assertEquals(2, downloads.getTotalSlide(id));

        // Both OTHER items reach their full size, while only the 10-byte slide is marked complete,
        // leaving one slide of two unfinished.
        for (DownloadItem item : items.getItemsByUserDownloadId(id)) {
            if (item.getFileType() == DownloadType.OTHER.getValue()) {
                items.updateProgress(item.getFileSize(), item.getItemId());
            } else if (item.getFileSize() == 10L) {
                items.markCompleted(item.getItemId());
            }
        }
        downloads.updateProgress(id);   // Progress
        downloads.updateDownloadedSlide(id);   // DownloadedSlide
        // Expects 1, the slide passed to markCompleted; the two OTHER items, Complete through
        // their bytes, do not add to this count.
        assertEquals(1, items.countCompletedFiles(id));

        // All video bytes but one slide missing: still in progress.
        downloads.updatePerProgress(id, "100%  |  VIDEO");
        // Progress 150 matches TotalSize 150, yet the status stays InProgress because
        // DownloadedSlide is 1 while TotalSlide is 2.
        UserDownload row = downloads.getById(id);
        assertEquals(Long.valueOf(150L), row.getProgress());
        assertEquals(DownloadStatus.InProgress.getValue(), row.getStatus());
        assertEquals("100%  |  VIDEO", row.getProgressText());

        // updateDownloadedSlide runs before updatePerProgress so the status is worked out from the
        // new slide count of 2.
        for (DownloadItem item : items.getItemsByUserDownloadId(id)) {
            items.markCompleted(item.getItemId());
        }
        downloads.updateDownloadedSlide(id);
        downloads.updatePerProgress(id, "100%  |  SLIDES");
        assertEquals(DownloadStatus.Complete.getValue(), downloads.getById(id).getStatus());
        // The other download was never recomputed and its item never touched, so it keeps the
        // status it was inserted with.
        assertEquals(DownloadStatus.Preparing.getValue(), downloads.getById(other).getStatus());
    }

    @Test
    public void completedDownloadsAndFilesKeepTheTimeTheyCompleted() {
        // Taken before the rows exist, so both stamped completion times must be at or after it.
        long before = System.currentTimeMillis();
        int id = addDownload(7, DownloadStatus.Preparing.getValue());
        addItem(id, DownloadType.OTHER.getValue(), 100L);
        items.markCompleted(items.getItemsByUserDownloadId(id).get(0).getItemId());
        downloads.markCompleted(id, "100%");

        assertTrue(items.getItemsByUserDownloadId(id).get(0).getCompletedOn().getTime() >= before);
        assertTrue(downloads.getById(id).getCompletedOn().getTime() >= before);
    }

    @Test
    public void listsAndCascadeKeepToTheStoredDownloads() {
        int paused = addDownload(7, DownloadStatus.Pause.getValue());
        addDownload(8, DownloadStatus.Complete.getValue());
        addDownload(9, DownloadStatus.Preparing.getValue());
        addItem(paused, DownloadType.OTHER.getValue(), 10L);

        // getCompleted returns the paused seminar 7 as well as the complete 8, but not the
        // preparing 9; sets are compared so row order is not checked.
        assertEquals(new HashSet<>(Arrays.asList(7, 8)), new HashSet<>(downloads.getCompleted()));
        assertEquals(DownloadStatus.Complete.getValue(), downloads.getCompletedByEntityId(8).getStatus());
        // getCompletedByEntityId is stricter: seminar 7, though listed above, is paused and so is
        // not found.
        assertNull(downloads.getCompletedByEntityId(7));

        // Deleting a download drops its files (ON DELETE CASCADE with foreign keys on).
        downloads.deleteById(paused);
        assertTrue(items.getAllItemsByUserDownloadId(paused).isEmpty());
    }

    @Test
    public void singleFileDownloadsAreFoundByDownloadIdAndListedWhenComplete() {
        SeminarContentDao contents = db.getSeminarContentDao();
        contents.insertAll(new SeminarContent(0, 5, 6, 0L, "http://x/a.pdf", "/d", "a.pdf", 0, 10L, 0L, DownloadStatus.Preparing.getValue(), null, new Date(), null, "A", "{\"a\":1}"));
        SeminarContent stored = contents.getByFileName("a.pdf");
        // Gives the row download id 77, the key updateStatusByDownloadId finds it by; while the
        // row is still Preparing, getAllPrograms lists nothing.
        contents.updateDownloadId(77L, stored.getId());
        assertTrue(contents.getAllPrograms().isEmpty());

        contents.updateStatusByDownloadId(DownloadStatus.Complete.getValue(), 77L);
        // Once Complete, entity id 5 is listed and its JSON is read back unchanged.
        assertEquals(Arrays.asList(5), contents.getAllPrograms());
        assertEquals("{\"a\":1}", contents.getJsonDataByEntityId(5));
    }
}
