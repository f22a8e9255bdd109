/*
 * Defines the app's SQLite schema of nine tables and hands out one data-access object per area,
 * each built over this database. Opening starts in createOpenHelper: it wraps a RoomOpenHelper
 * delegate in the configured open helper, so the delegate creates the tables on a fresh file,
 * drops them on a destructive migration, checks the stored schema after a migration, and turns on
 * foreign keys each time a connection opens. clearAllTables empties every table in one
 * transaction, then checkpoints and vacuums. The DAO getters share the pattern of a volatile field
 * filled once under a lock on this instance.
 */
package com.allelix.app.database;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.database.dao.BookmarkSeminarDao;
import app.database.dao.BookmarkSeminarDaoImpl;
import app.database.dao.ClassroomDao;
import app.database.dao.ClassroomDaoImpl;
import app.database.dao.DownloadDao;
import app.database.dao.DownloadItemDao;
import app.database.dao.DownloadItemDaoImpl;
import offline.OfflineDao;
import offline.OfflineDaoImpl;
import app.database.dao.SeminarsDao;
import app.database.dao.SeminarsDaoImpl;
import app.database.dao.UserDownloadDaoImpl;
import app.database.usertoken.UserTokenDao;
import app.database.usertoken.UserTokenDaoImpl;
import tenant.TenantDao;
import tenant.TenantDaoImpl;
import app.database.dao.SeminarContentDao;
import app.database.dao.SeminarContentDaoImpl;

/**
 * Concrete database class; every DAO getter passes this instance to the DAO it builds, so all DAOs
 * share the same open helper, transactions and invalidation tracker.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Every DAO field starts null and is set once by its getter; volatile lets a thread on a
   * getter's unlocked fast path see the fully constructed instance another thread published.
   */
  private volatile BookmarkSeminarDao bookmarkDao;

  private volatile ClassroomDao classroomDao;

  private volatile UserTokenDao userTokenDao;

  /**
   * Caches the UserDownloadDaoImpl returned by getDownloadDao.
   */
  private volatile DownloadDao userDownloadDao;

  /**
   * Caches the DownloadItemDaoImpl returned by getDownloadItemDao.
   */
  private volatile DownloadItemDao seminarDao;

  /**
   * Caches the OfflineDaoImpl returned by getOfflineDao.
   */
  private volatile OfflineDao loginDao;

  /**
   * Caches the SeminarsDaoImpl returned by getSeminarsDao.
   */
  private volatile SeminarsDao offlineDataDao;

  /**
   * Caches the TenantDaoImpl returned by getTenantDao.
   */
  private volatile TenantDao downloadDao;

  private volatile SeminarContentDao seminarContentDao;

  /**
   * Called by the base class when it first needs an open helper; the helper returned here is what
   * getOpenHelper gives back later, including inside clearAllTables.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 7 passed to the Delegate is the schema version RoomOpenHelper creates or migrates to;
    // the first hash after the delegate must match the value written into room_master_table,
    // because on open the helper compares the stored hash with it to decide whether the file's
    // schema is the one this class expects.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Tables are created in a fixed order that dropAllTables, clearAllTables and the
        // invalidation tracker repeat; IF NOT EXISTS keeps a second run from failing on tables
        // that already exist.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineData` (`APIURI` TEXT, `HttpMethod` TEXT, `Headers` TEXT, `Parameter` TEXT, `CreatedOn` INTEGER, `ErrorStatusCode` TEXT, `RetryAttempt` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // DownloadItems names UserDownloads in its foreign key although UserDownloads is created
        // two statements later; SQLite only checks foreign keys when rows change, so creation
        // order does not matter here. With ON DELETE CASCADE, deleting a UserDownloads row removes
        // its DownloadItems rows, but only while foreign keys are on, which onOpen arranges.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadItems` (`ItemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `UserDownloadId` INTEGER, `DownloadId` INTEGER NOT NULL, `DownloadURL` TEXT NOT NULL, `FolderPath` TEXT NOT NULL, `FileName` TEXT NOT NULL, `FileType` INTEGER NOT NULL, `FileSize` INTEGER, `Progress` INTEGER, `Status` INTEGER, `MimeType` TEXT, `CreatedOn` INTEGER, `CompletedOn` INTEGER, FOREIGN KEY(`UserDownloadId`) REFERENCES `UserDownloads`(`UserDownloadId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SeminarContent` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entityId` INTEGER, `parentEntityId` INTEGER, `DownloadId` INTEGER NOT NULL, `DownloadURL` TEXT NOT NULL, `FolderPath` TEXT NOT NULL, `FileName` TEXT NOT NULL, `FileType` INTEGER NOT NULL, `FileSize` INTEGER, `Progress` INTEGER, `Status` INTEGER, `MimeType` TEXT, `CreatedOn` INTEGER, `CompletedOn` INTEGER, `Title` TEXT, `JsonData` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserDownloads` (`UserDownloadId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `EntityType` INTEGER NOT NULL, `EntityId` INTEGER, `ParentEntityId` INTEGER, `FolderPath` TEXT NOT NULL, `TotalSize` INTEGER, `Progress` INTEGER, `PerProgress` TEXT, `TotalSlide` INTEGER NOT NULL, `DownloadedSlide` INTEGER NOT NULL, `Status` INTEGER NOT NULL, `CreatedOn` INTEGER, `CompletedOn` INTEGER, `StringSeminarData` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Seminars` (`SeminarsID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `SeminarsListString` TEXT)");
        // The primary key is declared as a table constraint without NOT NULL, so onValidateSchema
        // below must expect this column as nullable with key position 1; changing the DDL means
        // changing that check too.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Classrooms` (`ProgramRegistrantId` INTEGER, `ClassroomsListString` TEXT, PRIMARY KEY(`ProgramRegistrantId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `BookmarkSeminars` (`SeminarId` INTEGER, PRIMARY KEY(`SeminarId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Tenant` (`tenantId` INTEGER, `logo` TEXT, `tenantName` TEXT, `catalogLocation` TEXT, `ymUrl` TEXT, `loginInstructions` TEXT, `isYmEnabled` INTEGER, `isStandardLoginEnabled` INTEGER, `privacyPolicyLink` TEXT, `privacyPolicyOpenInBrowser` INTEGER NOT NULL, `enableExternalLogin` INTEGER NOT NULL, `externalLoginLink` TEXT, `externalLoginButtonText` TEXT, `standardLoginButtonText` TEXT, `isPesiUser` INTEGER NOT NULL, PRIMARY KEY(`tenantId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserToken` (`tenantid` INTEGER, `scope` TEXT, `accessToken` TEXT, `tokenType` TEXT, `tenant` TEXT, `customerid` INTEGER, `expiresIn` INTEGER, `webLoginLink` TEXT, `supportCE21` INTEGER, `enablePushNotification` INTEGER, `enableRating` INTEGER NOT NULL, `isMember` INTEGER NOT NULL, `emailId` TEXT, `facultyLable` TEXT, PRIMARY KEY(`tenantid`))");
        // Holds the single identity row that RoomOpenHelper reads back on later opens to confirm
        // the schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the existing row rather than failing or adding a second
        // one, so rerunning createAllTables after dropAllTables leaves exactly one identity row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9175290d6f2c7bad829b435f37fbb563')");
      }

      // Runs for a destructive migration: all nine app tables are dropped, room_master_table is
      // left in place, and the helper then recreates everything through createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `OfflineData`");
        db.execSQL("DROP TABLE IF EXISTS `DownloadItems`");
        db.execSQL("DROP TABLE IF EXISTS `SeminarContent`");
        db.execSQL("DROP TABLE IF EXISTS `UserDownloads`");
        db.execSQL("DROP TABLE IF EXISTS `Seminars`");
        db.execSQL("DROP TABLE IF EXISTS `Classrooms`");
        db.execSQL("DROP TABLE IF EXISTS `BookmarkSeminars`");
        db.execSQL("DROP TABLE IF EXISTS `Tenant`");
        db.execSQL("DROP TABLE IF EXISTS `UserToken`");
        // Registered database callbacks are told after the drops, so they see an empty schema; a
        // null list just skips notification.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs once when a new database file is created, after createAllTables; it only forwards to
      // any registered callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after creation or migration, and the order of its steps matters.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stored first so the base class has a live database before the tracker and callbacks
        // below run queries against it.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking for the tables listed in createInvalidationTracker, before user
        // callbacks run so their writes are already observed.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      // Called after migrations run; removes any full-text sync triggers so the tracker can
      // install its own, and this schema declares no shadow tables.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Called after a migration to confirm the database now matches the schema compiled into this
      // class. Each table is checked in the same order as createAllTables, and the first mismatch
      // returns a failure, so a broken OfflineData hides any later table's problem.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Initial capacity equals the column count, 8 here. Each Column gives the name, declared
        // type, NOT NULL flag and primary-key position, where 0 means not part of the key.
        final HashMap<String, TableInfo.Column> _columnsOfflineData = new HashMap<String, TableInfo.Column>(8);
        _columnsOfflineData.put("APIURI", new TableInfo.Column("APIURI", "TEXT", false, 0, null, 1));
        _columnsOfflineData.put("HttpMethod", new TableInfo.Column("HttpMethod", "TEXT", false, 0, null, 1));
        _columnsOfflineData.put("Headers", new TableInfo.Column("Headers", "TEXT", false, 0, null, 1));
        _columnsOfflineData.put("Parameter", new TableInfo.Column("Parameter", "TEXT", false, 0, null, 1));
        _columnsOfflineData.put("CreatedOn", new TableInfo.Column("CreatedOn", "INTEGER", false, 0, null, 1));
        _columnsOfflineData.put("ErrorStatusCode", new TableInfo.Column("ErrorStatusCode", "TEXT", false, 0, null, 1));
        _columnsOfflineData.put("RetryAttempt", new TableInfo.Column("RetryAttempt", "INTEGER", false, 0, null, 1));
        // Position 1 with NOT NULL true matches `id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL` in
        // createAllTables.
        _columnsOfflineData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineData = new TableInfo("OfflineData", _columnsOfflineData, _foreignKeysOfflineData, _indicesOfflineData);
        // Reads the table's actual columns, foreign keys and indices from the open database; a
        // table that does not exist reads back with none, so the comparison below fails rather
        // than throwing.
        final TableInfo _existingOfflineData = TableInfo.read(db, "OfflineData");
        // Equality covers columns, foreign keys and indices together, so a change in any one of
        // them, such as a nullable column becoming NOT NULL, fails validation.
        if (!_infoOfflineData.equals(_existingOfflineData)) {
          // The message carries the expected and found descriptions so a failed migration shows
          // exactly which part of this table differs.
          return new RoomOpenHelper.ValidationResult(false, "OfflineData(com.allelix.app.database.tracking.OfflineApiDetailPojo).\n"
                  + " Expected:\n" + _infoOfflineData + "\n"
                  + " Found:\n" + _existingOfflineData);
        }
        final HashMap<String, TableInfo.Column> _columnsDownloadItems = new HashMap<String, TableInfo.Column>(13);
        _columnsDownloadItems.put("ItemId", new TableInfo.Column("ItemId", "INTEGER", true, 1, null, 1));
        _columnsDownloadItems.put("UserDownloadId", new TableInfo.Column("UserDownloadId", "INTEGER", false, 0, null, 1));
        // NOT NULL true here matches `DownloadId INTEGER NOT NULL`; the nullable UserDownloadId
        // above matches a column without NOT NULL.
        _columnsDownloadItems.put("DownloadId", new TableInfo.Column("DownloadId", "INTEGER", true, 0, null, 1));
        _columnsDownloadItems.put("DownloadURL", new TableInfo.Column("DownloadURL", "TEXT", true, 0, null, 1));
        _columnsDownloadItems.put("FolderPath", new TableInfo.Column("FolderPath", "TEXT", true, 0, null, 1));
        _columnsDownloadItems.put("FileName", new TableInfo.Column("FileName", "TEXT", true, 0, null, 1));
        _columnsDownloadItems.put("FileType", new TableInfo.Column("FileType", "INTEGER", true, 0, null, 1));
        _columnsDownloadItems.put("FileSize", new TableInfo.Column("FileSize", "INTEGER", false, 0, null, 1));
        _columnsDownloadItems.put("Progress", new TableInfo.Column("Progress", "INTEGER", false, 0, null, 1));
        _columnsDownloadItems.put("Status", new TableInfo.Column("Status", "INTEGER", false, 0, null, 1));
        _columnsDownloadItems.put("MimeType", new TableInfo.Column("MimeType", "TEXT", false, 0, null, 1));
        _columnsDownloadItems.put("CreatedOn", new TableInfo.Column("CreatedOn", "INTEGER", false, 0, null, 1));
        _columnsDownloadItems.put("CompletedOn", new TableInfo.Column("CompletedOn", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadItems = new HashSet<TableInfo.ForeignKey>(1);
        // Traced against the DDL: referenced table UserDownloads, on delete CASCADE, on update NO
        // ACTION, local column UserDownloadId pointing at UserDownloads.UserDownloadId; this must
        // change in step with the FOREIGN KEY clause in createAllTables.
        _foreignKeysDownloadItems.add(new TableInfo.ForeignKey("UserDownloads", "CASCADE", "NO ACTION", Arrays.asList("UserDownloadId"), Arrays.asList("UserDownloadId")));
        final HashSet<TableInfo.Index> _indicesDownloadItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadItems = new TableInfo("DownloadItems", _columnsDownloadItems, _foreignKeysDownloadItems, _indicesDownloadItems);
        final TableInfo _existingDownloadItems = TableInfo.read(db, "DownloadItems");
        if (!_infoDownloadItems.equals(_existingDownloadItems)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadItems(com.allelix.app.database.download.entity.DownloadItems).\n"
                  + " Expected:\n" + _infoDownloadItems + "\n"
                  + " Found:\n" + _existingDownloadItems);
        }
        // Capacity 16 matches the sixteen columns of SeminarContent, which shares most of its
        // download columns with DownloadItems but declares no foreign key.
        final HashMap<String, TableInfo.Column> _columnsSeminarContent = new HashMap<String, TableInfo.Column>(16);
        _columnsSeminarContent.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, 1));
        _columnsSeminarContent.put("entityId", new TableInfo.Column("entityId", "INTEGER", false, 0, null, 1));
        _columnsSeminarContent.put("parentEntityId", new TableInfo.Column("parentEntityId", "INTEGER", false, 0, null, 1));
        _columnsSeminarContent.put("DownloadId", new TableInfo.Column("DownloadId", "INTEGER", true, 0, null, 1));
        _columnsSeminarContent.put("DownloadURL", new TableInfo.Column("DownloadURL", "TEXT", true, 0, null, 1));
        _columnsSeminarContent.put("FolderPath", new TableInfo.Column("FolderPath", "TEXT", true, 0, null, 1));
        _columnsSeminarContent.put("FileName", new TableInfo.Column("FileName", "TEXT", true, 0, null, 1));
        _columnsSeminarContent.put("FileType", new TableInfo.Column("FileType", "INTEGER", true, 0, null, 1));
        _columnsSeminarContent.put("FileSize", new TableInfo.Column("FileSize", "INTEGER", false, 0, null, 1));
        _columnsSeminarContent.put("Progress", new TableInfo.Column("Progress", "INTEGER", false, 0, null, 1));
        _columnsSeminarContent.put("Status", new TableInfo.Column("Status", "INTEGER", false, 0, null, 1));
        _columnsSeminarContent.put("MimeType", new TableInfo.Column("MimeType", "TEXT", false, 0, null, 1));
        _columnsSeminarContent.put("CreatedOn", new TableInfo.Column("CreatedOn", "INTEGER", false, 0, null, 1));
        _columnsSeminarContent.put("CompletedOn", new TableInfo.Column("CompletedOn", "INTEGER", false, 0, null, 1));
        _columnsSeminarContent.put("Title", new TableInfo.Column("Title", "TEXT", false, 0, null, 1));
        _columnsSeminarContent.put("JsonData", new TableInfo.Column("JsonData", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeminarContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSeminarContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeminarContent = new TableInfo("SeminarContent", _columnsSeminarContent, _foreignKeysSeminarContent, _indicesSeminarContent);
        final TableInfo _existingSeminarContent = TableInfo.read(db, "SeminarContent");
        if (!_infoSeminarContent.equals(_existingSeminarContent)) {
          return new RoomOpenHelper.ValidationResult(false, "SeminarContent(com.allelix.app.database.download.entity.SeminarContent).\n"
                  + " Expected:\n" + _infoSeminarContent + "\n"
                  + " Found:\n" + _existingSeminarContent);
        }
        // UserDownloads has no foreign keys of its own; it is only referenced, by DownloadItems.
        final HashMap<String, TableInfo.Column> _columnsUserDownloads = new HashMap<String, TableInfo.Column>(14);
        _columnsUserDownloads.put("UserDownloadId", new TableInfo.Column("UserDownloadId", "INTEGER", true, 1, null, 1));
        _columnsUserDownloads.put("EntityType", new TableInfo.Column("EntityType", "INTEGER", true, 0, null, 1));
        _columnsUserDownloads.put("EntityId", new TableInfo.Column("EntityId", "INTEGER", false, 0, null, 1));
        _columnsUserDownloads.put("ParentEntityId", new TableInfo.Column("ParentEntityId", "INTEGER", false, 0, null, 1));
        _columnsUserDownloads.put("FolderPath", new TableInfo.Column("FolderPath", "TEXT", true, 0, null, 1));
        _columnsUserDownloads.put("TotalSize", new TableInfo.Column("TotalSize", "INTEGER", false, 0, null, 1));
        _columnsUserDownloads.put("Progress", new TableInfo.Column("Progress", "INTEGER", false, 0, null, 1));
        _columnsUserDownloads.put("PerProgress", new TableInfo.Column("PerProgress", "TEXT", false, 0, null, 1));
        // TotalSlide, DownloadedSlide and Status are the NOT NULL integers in this table, matching
        // the DDL.
        _columnsUserDownloads.put("TotalSlide", new TableInfo.Column("TotalSlide", "INTEGER", true, 0, null, 1));
        _columnsUserDownloads.put("DownloadedSlide", new TableInfo.Column("DownloadedSlide", "INTEGER", true, 0, null, 1));
        _columnsUserDownloads.put("Status", new TableInfo.Column("Status", "INTEGER", true, 0, null, 1));
        _columnsUserDownloads.put("CreatedOn", new TableInfo.Column("CreatedOn", "INTEGER", false, 0, null, 1));
        _columnsUserDownloads.put("CompletedOn", new TableInfo.Column("CompletedOn", "INTEGER", false, 0, null, 1));
        _columnsUserDownloads.put("StringSeminarData", new TableInfo.Column("StringSeminarData", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserDownloads = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserDownloads = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserDownloads = new TableInfo("UserDownloads", _columnsUserDownloads, _foreignKeysUserDownloads, _indicesUserDownloads);
        final TableInfo _existingUserDownloads = TableInfo.read(db, "UserDownloads");
        if (!_infoUserDownloads.equals(_existingUserDownloads)) {
          return new RoomOpenHelper.ValidationResult(false, "UserDownloads(com.allelix.app.database.download.entity.UserDownloads).\n"
                  + " Expected:\n" + _infoUserDownloads + "\n"
                  + " Found:\n" + _existingUserDownloads);
        }
        final HashMap<String, TableInfo.Column> _columnsSeminars = new HashMap<String, TableInfo.Column>(2);
        _columnsSeminars.put("SeminarsID", new TableInfo.Column("SeminarsID", "INTEGER", true, 1, null, 1));
        _columnsSeminars.put("SeminarsListString", new TableInfo.Column("SeminarsListString", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeminars = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSeminars = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeminars = new TableInfo("Seminars", _columnsSeminars, _foreignKeysSeminars, _indicesSeminars);
        final TableInfo _existingSeminars = TableInfo.read(db, "Seminars");
        if (!_infoSeminars.equals(_existingSeminars)) {
          return new RoomOpenHelper.ValidationResult(false, "Seminars(com.allelix.app.database.download.entity.SeminarOffline).\n"
                  + " Expected:\n" + _infoSeminars + "\n"
                  + " Found:\n" + _existingSeminars);
        }
        final HashMap<String, TableInfo.Column> _columnsClassrooms = new HashMap<String, TableInfo.Column>(2);
        // Nullable with primary-key position 1, mirroring the table-level PRIMARY KEY in the
        // Classrooms DDL.
        _columnsClassrooms.put("ProgramRegistrantId", new TableInfo.Column("ProgramRegistrantId", "INTEGER", false, 1, null, 1));
        _columnsClassrooms.put("ClassroomsListString", new TableInfo.Column("ClassroomsListString", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClassrooms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClassrooms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClassrooms = new TableInfo("Classrooms", _columnsClassrooms, _foreignKeysClassrooms, _indicesClassrooms);
        final TableInfo _existingClassrooms = TableInfo.read(db, "Classrooms");
        if (!_infoClassrooms.equals(_existingClassrooms)) {
          return new RoomOpenHelper.ValidationResult(false, "Classrooms(com.allelix.app.database.download.entity.ClassRoomOffline).\n"
                  + " Expected:\n" + _infoClassrooms + "\n"
                  + " Found:\n" + _existingClassrooms);
        }
        final HashMap<String, TableInfo.Column> _columnsBookmarkSeminars = new HashMap<String, TableInfo.Column>(1);
        // The table's only column is also its key, so validation expects a single nullable key
        // column at position 1.
        _columnsBookmarkSeminars.put("SeminarId", new TableInfo.Column("SeminarId", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmarkSeminars = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmarkSeminars = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmarkSeminars = new TableInfo("BookmarkSeminars", _columnsBookmarkSeminars, _foreignKeysBookmarkSeminars, _indicesBookmarkSeminars);
        final TableInfo _existingBookmarkSeminars = TableInfo.read(db, "BookmarkSeminars");
        if (!_infoBookmarkSeminars.equals(_existingBookmarkSeminars)) {
          return new RoomOpenHelper.ValidationResult(false, "BookmarkSeminars(com.allelix.app.database.download.entity.BookmarkSeminars).\n"
                  + " Expected:\n" + _infoBookmarkSeminars + "\n"
                  + " Found:\n" + _existingBookmarkSeminars);
        }
        final HashMap<String, TableInfo.Column> _columnsTenant = new HashMap<String, TableInfo.Column>(15);
        _columnsTenant.put("tenantId", new TableInfo.Column("tenantId", "INTEGER", false, 1, null, 1));
        _columnsTenant.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, 1));
        _columnsTenant.put("tenantName", new TableInfo.Column("tenantName", "TEXT", false, 0, null, 1));
        _columnsTenant.put("catalogLocation", new TableInfo.Column("catalogLocation", "TEXT", false, 0, null, 1));
        _columnsTenant.put("ymUrl", new TableInfo.Column("ymUrl", "TEXT", false, 0, null, 1));
        _columnsTenant.put("loginInstructions", new TableInfo.Column("loginInstructions", "TEXT", false, 0, null, 1));
        _columnsTenant.put("isYmEnabled", new TableInfo.Column("isYmEnabled", "INTEGER", false, 0, null, 1));
        _columnsTenant.put("isStandardLoginEnabled", new TableInfo.Column("isStandardLoginEnabled", "INTEGER", false, 0, null, 1));
        _columnsTenant.put("privacyPolicyLink", new TableInfo.Column("privacyPolicyLink", "TEXT", false, 0, null, 1));
        // privacyPolicyOpenInBrowser, enableExternalLogin and isPesiUser are the three NOT NULL
        // columns of Tenant; the rest are nullable.
        _columnsTenant.put("privacyPolicyOpenInBrowser", new TableInfo.Column("privacyPolicyOpenInBrowser", "INTEGER", true, 0, null, 1));
        _columnsTenant.put("enableExternalLogin", new TableInfo.Column("enableExternalLogin", "INTEGER", true, 0, null, 1));
        _columnsTenant.put("externalLoginLink", new TableInfo.Column("externalLoginLink", "TEXT", false, 0, null, 1));
        _columnsTenant.put("externalLoginButtonText", new TableInfo.Column("externalLoginButtonText", "TEXT", false, 0, null, 1));
        _columnsTenant.put("standardLoginButtonText", new TableInfo.Column("standardLoginButtonText", "TEXT", false, 0, null, 1));
        _columnsTenant.put("isPesiUser", new TableInfo.Column("isPesiUser", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTenant = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTenant = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTenant = new TableInfo("Tenant", _columnsTenant, _foreignKeysTenant, _indicesTenant);
        final TableInfo _existingTenant = TableInfo.read(db, "Tenant");
        if (!_infoTenant.equals(_existingTenant)) {
          return new RoomOpenHelper.ValidationResult(false, "Tenant(com.allelix.app.database.tenant.Tenant).\n"
                  + " Expected:\n" + _infoTenant + "\n"
                  + " Found:\n" + _existingTenant);
        }
        final HashMap<String, TableInfo.Column> _columnsUserToken = new HashMap<String, TableInfo.Column>(14);
        // Key column spelled tenantid in lowercase; the check matches the name exactly as written
        // in the DDL.
        _columnsUserToken.put("tenantid", new TableInfo.Column("tenantid", "INTEGER", false, 1, null, 1));
        _columnsUserToken.put("scope", new TableInfo.Column("scope", "TEXT", false, 0, null, 1));
        _columnsUserToken.put("accessToken", new TableInfo.Column("accessToken", "TEXT", false, 0, null, 1));
        _columnsUserToken.put("tokenType", new TableInfo.Column("tokenType", "TEXT", false, 0, null, 1));
        _columnsUserToken.put("tenant", new TableInfo.Column("tenant", "TEXT", false, 0, null, 1));
        _columnsUserToken.put("customerid", new TableInfo.Column("customerid", "INTEGER", false, 0, null, 1));
        _columnsUserToken.put("expiresIn", new TableInfo.Column("expiresIn", "INTEGER", false, 0, null, 1));
        _columnsUserToken.put("webLoginLink", new TableInfo.Column("webLoginLink", "TEXT", false, 0, null, 1));
        _columnsUserToken.put("supportCE21", new TableInfo.Column("supportCE21", "INTEGER", false, 0, null, 1));
        _columnsUserToken.put("enablePushNotification", new TableInfo.Column("enablePushNotification", "INTEGER", false, 0, null, 1));
        // enableRating and isMember are the only NOT NULL columns of UserToken, matching
        // createAllTables.
        _columnsUserToken.put("enableRating", new TableInfo.Column("enableRating", "INTEGER", true, 0, null, 1));
        _columnsUserToken.put("isMember", new TableInfo.Column("isMember", "INTEGER", true, 0, null, 1));
        _columnsUserToken.put("emailId", new TableInfo.Column("emailId", "TEXT", false, 0, null, 1));
        _columnsUserToken.put("facultyLable", new TableInfo.Column("facultyLable", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserToken = new TableInfo("UserToken", _columnsUserToken, _foreignKeysUserToken, _indicesUserToken);
        final TableInfo _existingUserToken = TableInfo.read(db, "UserToken");
        if (!_infoUserToken.equals(_existingUserToken)) {
          return new RoomOpenHelper.ValidationResult(false, "UserToken(com.allelix.app.database.login.UserToken).\n"
                  + " Expected:\n" + _infoUserToken + "\n"
                  + " Found:\n" + _existingUserToken);
        }
        // Reached only when all nine tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9175290d6f2c7bad829b435f37fbb563", "f0ccf7f35a3a07217ffffcaae0b069ac");
    // Puts the delegate-backed callback into a configuration for the configured context and file
    // name, so the factory's helper drives createAllTables, migrations and onOpen through it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
        .builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Empties every table but keeps the schema.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the configuration allows main-thread queries,
    // because the deletes and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so either every table is emptied or, if a statement
      // throws, none are.
      super.beginTransaction();
      // Deferred so DownloadItems and UserDownloads can be emptied in either order.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Deletes follow the creation order; with foreign-key checks deferred, any violation is
      // judged only at commit, when both DownloadItems and UserDownloads are already empty.
      _db.execSQL("DELETE FROM `OfflineData`");
      _db.execSQL("DELETE FROM `DownloadItems`");
      _db.execSQL("DELETE FROM `SeminarContent`");
      _db.execSQL("DELETE FROM `UserDownloads`");
      _db.execSQL("DELETE FROM `Seminars`");
      _db.execSQL("DELETE FROM `Classrooms`");
      _db.execSQL("DELETE FROM `BookmarkSeminars`");
      _db.execSQL("DELETE FROM `Tenant`");
      _db.execSQL("DELETE FROM `UserToken`");
      // Marks the work for commit; if any DELETE threw before this, endTransaction rolls
      // everything back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failure, so the transaction is always closed before the cleanup steps
      // below.
      super.endTransaction();
      // A full WAL checkpoint writes the logged changes back into the main database file; the
      // returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still holds
      // an outer transaction; otherwise it rebuilds the file to release space freed by the
      // deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker that notifies observers when these tables change. The shadow-table and view
   * maps are empty because the schema defines no full-text tables or views, and the names listed
   * must match the CREATE TABLE names exactly or changes to a table go unreported.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "OfflineData","DownloadItems","SeminarContent","UserDownloads","Seminars","Classrooms","BookmarkSeminars","Tenant","UserToken");
  }

  @Override
  public BookmarkSeminarDao getBookmarkSeminarDao() {
    if (this.bookmarkDao != null) {
      return this.bookmarkDao;
    } else {
      synchronized(this) {
        // Rechecked inside the lock because another thread may have filled the field between the
        // unlocked check and acquiring the monitor.
        if(this.bookmarkDao == null) {
          this.bookmarkDao = new BookmarkSeminarDaoImpl(this);
        }
        return this.bookmarkDao;
      }
    }
  }

  @Override
  public ClassroomDao getClassroomDao() {
    if (this.classroomDao != null) {
      return this.classroomDao;
    } else {
      synchronized(this) {
        if(this.classroomDao == null) {
          this.classroomDao = new ClassroomDaoImpl(this);
        }
        return this.classroomDao;
      }
    }
  }

  @Override
  public SeminarContentDao getSeminarContentDao() {
    if (this.seminarContentDao != null) {
      return this.seminarContentDao;
    } else {
      synchronized(this) {
        if(this.seminarContentDao == null) {
          // The SeminarContentDao handed out is a SeminarContentDaoImpl, created once and cached in
          // seminarContentDao.
          this.seminarContentDao = new SeminarContentDaoImpl(this);
        }
        return this.seminarContentDao;
      }
    }
  }

  @Override
  public DownloadItemDao getDownloadItemDao() {
    if (this.seminarDao != null) {
      return this.seminarDao;
    } else {
      synchronized(this) {
        if(this.seminarDao == null) {
          this.seminarDao = new DownloadItemDaoImpl(this);
        }
        return this.seminarDao;
      }
    }
  }

  @Override
  public DownloadDao getDownloadDao() {
    if (this.userDownloadDao != null) {
      return this.userDownloadDao;
    } else {
      synchronized(this) {
        if(this.userDownloadDao == null) {
          this.userDownloadDao = new UserDownloadDaoImpl(this);
        }
        return this.userDownloadDao;
      }
    }
  }

  @Override
  public UserTokenDao getUserTokenDao() {
    if (this.userTokenDao != null) {
      return this.userTokenDao;
    } else {
      synchronized(this) {
        if(this.userTokenDao == null) {
          this.userTokenDao = new UserTokenDaoImpl(this);
        }
        return this.userTokenDao;
      }
    }
  }

  @Override
  public OfflineDao getOfflineDao() {
    if (this.loginDao != null) {
      return this.loginDao;
    } else {
      synchronized(this) {
        if(this.loginDao == null) {
          this.loginDao = new OfflineDaoImpl(this);
        }
        return this.loginDao;
      }
    }
  }

  @Override
  public SeminarsDao getSeminarsDao() {
    if (this.offlineDataDao != null) {
      return this.offlineDataDao;
    } else {
      synchronized(this) {
        if(this.offlineDataDao == null) {
          this.offlineDataDao = new SeminarsDaoImpl(this);
        }
        return this.offlineDataDao;
      }
    }
  }

  @Override
  public TenantDao getTenantDao() {
    if (this.downloadDao != null) {
      return this.downloadDao;
    } else {
      synchronized(this) {
        if(this.downloadDao == null) {
          this.downloadDao = new TenantDaoImpl(this);
        }
        return this.downloadDao;
      }
    }
  }
}
