/*
 * Builds a version 2 database file by hand, with one Seminars row, then opens it through DbClient
 * so Room runs the migrations. It checks the result: version 7, the old row kept, and a Tenant
 * table that takes the tenant DAO's writes. A reflective reset of DbClient's instance field before
 * each test makes DbClient open the file again instead of handing back a database from an earlier
 * test.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allelix.app.database.AppDatabase;
import com.allelix.app.database.tenant.Tenant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A database file left by version 2 of the app opens through DbClient: the migrations bring it to
 * version 7 with the schema Room checks, and the tenant list can be stored in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DbClientMigrationTest {
    /**
     * The CREATE statements of the version 2 schema, run unchanged on the old file; the migrations
     * start from these tables.
     */
    private static final String[] VERSION_2_TABLES = {
                "CREATE TABLE IF NOT EXISTS `OfflineData` (`APIURI` TEXT, `HttpMethod` TEXT, `Headers` TEXT, `Parameter` TEXT, `CreatedOn` INTEGER, `ErrorStatusCode` TEXT, `RetryAttempt` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
                "CREATE TABLE IF NOT EXISTS `DownloadItems` (`ItemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `UserDownloadId` INTEGER, `DownloadId` INTEGER NOT NULL, `DownloadURL` TEXT NOT NULL, `FolderPath` TEXT NOT NULL, `FileName` TEXT NOT NULL, `FileType` INTEGER NOT NULL, `FileSize` INTEGER, `Progress` INTEGER, `Status` INTEGER, `MimeType` TEXT, `CreatedOn` INTEGER, `CompletedOn` INTEGER, FOREIGN KEY(`UserDownloadId`) REFERENCES `UserDownloads`(`UserDownloadId`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "CREATE TABLE IF NOT EXISTS `SeminarContent` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entityId` INTEGER, `parentEntityId` INTEGER, `DownloadId` INTEGER NOT NULL, `DownloadURL` TEXT NOT NULL, `FolderPath` TEXT NOT NULL, `FileName` TEXT NOT NULL, `FileType` INTEGER NOT NULL, `FileSize` INTEGER, `Progress` INTEGER, `Status` INTEGER, `MimeType` TEXT, `CreatedOn` INTEGER, `CompletedOn` INTEGER, `Title` TEXT, `JsonData` TEXT)",
                "CREATE TABLE IF NOT EXISTS `UserDownloads` (`UserDownloadId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `EntityType` INTEGER NOT NULL, `EntityId` INTEGER, `ParentEntityId` INTEGER, `FolderPath` TEXT NOT NULL, `TotalSize` INTEGER, `Progress` INTEGER, `PerProgress` TEXT, `TotalSlide` INTEGER NOT NULL, `DownloadedSlide` INTEGER NOT NULL, `Status` INTEGER NOT NULL, `CreatedOn` INTEGER, `CompletedOn` INTEGER, `StringSeminarData` TEXT)",
                "CREATE TABLE IF NOT EXISTS `Seminars` (`SeminarsID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `SeminarsListString` TEXT)",
                "CREATE TABLE IF NOT EXISTS `Classrooms` (`ProgramRegistrantId` INTEGER, `ClassroomsListString` TEXT, PRIMARY KEY(`ProgramRegistrantId`))",
                "CREATE TABLE IF NOT EXISTS `BookmarkSeminars` (`SeminarId` INTEGER, PRIMARY KEY(`SeminarId`))",
    };

    /** DbClient keeps the first database for the process; each test here runs in a new application. */
    @Before
    public void forgetDbClient() throws Exception {
        java.lang.reflect.Field instance = DbClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void version2FileIsMigratedAndTakesTenants() {
        Context context = RuntimeEnvironment.getApplication();
        // The databases folder may not exist yet in a fresh application, and
        // SQLiteDatabase.openOrCreateDatabase does not create parent folders.
        context.getDatabasePath("CE21").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("CE21"), null);
        for (String sql : VERSION_2_TABLES) {
            old.execSQL(sql);
        }
        old.execSQL("INSERT INTO Seminars (SeminarsListString) VALUES ('{}')");
        // The user version of 2 is what makes the open helper treat the file as version 2 and
        // migrate from there.
        old.setVersion(2);
        old.close();

        AppDatabase db = DbClient.Companion.getInstance(context).getDatabase();
        Tenant tenant = new Tenant();
        tenant.setTenantId(4);
        tenant.setTenantName("Acme");
        tenant.setPesiUser(true);
        // Mirrors how the tenant list is stored: the table is emptied first, then the new tenants
        // are inserted.
        db.getTenantDao().deleteAll();
        db.getTenantDao().insert(tenant);

        assertEquals(7, db.getOpenHelper().getReadableDatabase().getVersion());
        // The Seminars row written into the old file is still there after the migrations.
        assertEquals(1, db.getSeminarsDao().getSeminarsListStrings().size());
        try (Cursor c = db.query("SELECT tenantName, isPesiUser, enableExternalLogin FROM Tenant WHERE tenantId = 4", null)) {
            c.moveToFirst();
            assertEquals("Acme", c.getString(0));
            assertEquals(1, c.getInt(1));
            // setPesiUser(true) reads back as 1; enableExternalLogin, never set, reads back as 0,
            // since the DAO stores that flag as 1 or 0 with no null case.
            assertEquals(0, c.getInt(2));
        }
    }
}
