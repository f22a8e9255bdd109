/*
 * Stores and reads download records in the UserDownloads table through Room, turning each row into
 * a UserDownload and back. Each write acquires a precompiled shared statement, binds its arguments
 * and runs it in its own transaction. Each read builds a pooled query, maps cursor columns by name
 * and then closes the cursor. Four update methods rebuild TotalSize, Progress, TotalSlide and
 * DownloadedSlide from DownloadItems rows that share the UserDownloadId. updatePerProgress derives
 * Status from those stored values. Dates pass through one DateConverter as Long timestamps, and
 * every call blocks the caller.
 */
package app.database.dao;

import android.database.Cursor;

import download.model.UserDownload;
import offline.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements DownloadDao on top of one RoomDatabase. The constructor builds the insertion adapter
 * and one shared statement for each fixed write. All later calls reuse these objects, so the class
 * keeps no other mutable state of its own.
 */
public final class UserDownloadDaoImpl implements DownloadDao {
  /**
   * Every query, statement and transaction in this class runs against this database. The adapter
   * and shared statements built in the constructor are tied to it as well.
   */
  private final androidx.room.RoomDatabase database;

  /**
   * Inserts UserDownload rows in batches. Its createQuery and bind, defined in the constructor,
   * fix the column order that the binding indexes must follow.
   */
  private final androidx.room.EntityInsertionAdapter insertionAdapter;

  /**
   * Shared by the insert binding and every read method, so CreatedOn and CompletedOn are written
   * and read back through the same Date to Long mapping.
   */
  private final DateConverter dateConverter = new DateConverter();

  private final androidx.room.SharedSQLiteStatement deleteAllStatement;

  /**
   * Each shared statement is used the same way: acquire() hands out the compiled statement, the
   * caller binds its arguments, and release() in a finally block lets the next call reuse it.
   */
  private final androidx.room.SharedSQLiteStatement deleteByIdStatement;

  /**
   * Backs updateTotalSize. It sums FileSize over the DownloadItems rows for one UserDownloadId.
   */
  private final androidx.room.SharedSQLiteStatement updateTotalSizeStatement;

  /**
   * Backs updateProgress. It sums the positive Progress values of DownloadItems rows with FileType
   * 0.
   */
  private final androidx.room.SharedSQLiteStatement updateProgressStatement;

  /**
   * Backs updatePerProgress. It writes PerProgress and CompletedOn and chooses Status from the
   * row's stored totals.
   */
  private final androidx.room.SharedSQLiteStatement updatePerProgressStatement;

  /**
   * Backs updateStatusById, which sets Status to a value from the caller and stamps CompletedOn.
   */
  private final androidx.room.SharedSQLiteStatement updateStatusStatement;

  /**
   * Backs updateDownloadedSlide. It counts the DownloadItems rows with FileType 1 and Status 3.
   */
  private final androidx.room.SharedSQLiteStatement updateDownloadedSlideStatement;

  /**
   * Backs markCompleted. It forces Status to 3 and copies TotalSlide into DownloadedSlide.
   */
  private final androidx.room.SharedSQLiteStatement markCompletedStatement;

  /**
   * Backs updateStringSeminarData. It replaces the StringSeminarData text of one row.
   */
  private final androidx.room.SharedSQLiteStatement updateStringSeminarStatement;

  /**
   * Backs updateTotalSlide. It counts the DownloadItems rows with FileType 1 for one
   * UserDownloadId.
   */
  private final androidx.room.SharedSQLiteStatement updateTotalSlideStatement;

  /**
   * The constructor only creates the statement holders. Room compiles each SQL string the first
   * time that holder is acquired, so a typo in a query shows up on first use, not here.
   */
  public UserDownloadDaoImpl(final androidx.room.RoomDatabase __db) {
    this.database = __db;
    // The insert adapter pairs the INSERT text with a typed bind. Room calls bind once for each
    // entity passed to insert(), reusing the same compiled statement.
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict aborts the statement and raises an exception.
        // nullif(?, 0) stores NULL instead of 0 when the entity's id is 0, so a new entity whose
        // id is still 0 does not supply 0 as its key.
        return "INSERT OR ABORT INTO `UserDownloads` (`UserDownloadId`,`EntityType`,`EntityId`,`ParentEntityId`,`FolderPath`,`TotalSize`,`Progress`,`PerProgress`,`TotalSlide`,`DownloadedSlide`,`Status`,`CreatedOn`,`CompletedOn`,`StringSeminarData`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object entity) {
        // The untyped override casts to UserDownload and passes the work to the typed bind below.
        // Any other entity type fails with ClassCastException.
        bind(statement, (UserDownload) entity);
      }

      // Binds the entity's fields in the column order of the insert statement
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final UserDownload entity) {
        // Placeholder indexes must follow the column list in createQuery(). Reordering either side
        // without the other writes values into the wrong columns.
        statement.bindLong(1, entity.getUserDownloadId());
        statement.bindLong(2, entity.getEntityType());
        // Boxed fields are checked for null before binding. Calling bindLong on a null Integer or
        // Long would unbox it and throw NullPointerException.
        if (entity.getEntityId() == null) {
          statement.bindNull(3);
        } else {
          // The Integer is widened to long, because SQLite statements bind every integer as a
          // 64-bit value.
          statement.bindLong(3, entity.getEntityId().intValue());
        }
        if (entity.getParentEntityId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getParentEntityId().intValue());
        }
        if (entity.getFolderPath() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFolderPath());
        }
        if (entity.getTotalSize() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getTotalSize());
        }
        if (entity.getProgress() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getProgress());
        }
        // PerProgress is a String field, so it is bound as text, not as a number.
        if (entity.getPerProgress() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPerProgress());
        }
        // TotalSlide, DownloadedSlide and Status come from primitive getters, so these three
        // columns always get a value and never NULL on insert.
        statement.bindLong(9, entity.getTotalSlide());
        statement.bindLong(10, entity.getDownloadedSlide());
        statement.bindLong(11, entity.getStatus());
        final Long _tmp;
        // The Date goes through the converter first, and only a non-null Long is bound as a
        // number. A null result stores NULL in CreatedOn.
        _tmp = dateConverter.toTimestamp(entity.getCreatedOn());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp);
        }
        final Long _tmp_1;
        // CompletedOn gets the same treatment as CreatedOn, so a null completion date inserts as
        // NULL.
        _tmp_1 = dateConverter.toTimestamp(entity.getCompletedOn());
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_1);
        }
        if (entity.getStringSeminarData() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getStringSeminarData());
        }
      }
    };
    this.deleteAllStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM UserDownloads";
        return _query;
      }
    };
    this.deleteByIdStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The parentheses around the placeholder only group one scalar value. Deleting an id that
        // has no row changes nothing and raises no error.
        final String _query = "DELETE  FROM UserDownloads WHERE UserDownloadId = (?)";
        return _query;
      }
    };
    this.updateTotalSizeStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder filters DownloadItems and the second picks the target row, and
        // both must carry the same id. For example, FileType 0 items of 100 and 250 bytes give
        // TotalSize 350. If no FileType 0 item exists, SUM yields NULL, so TotalSize becomes NULL.
        final String _query = "UPDATE  UserDownloads   SET  TotalSize = (SELECT SUM(UD.FileSize) FROM DownloadItems UD WHERE UD.UserDownloadId = (?) AND UD.FileType=0) WHERE  UserDownloadId=(?)";
        return _query;
      }
    };
    this.updateProgressStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only FileType 0 items with Progress above zero are summed. For example, item progresses
        // of 120, 0 and 80 give 200. If none qualify, SUM yields NULL and Progress is stored as
        // NULL.
        final String _query = "UPDATE  UserDownloads  SET  Progress = (SELECT SUM(UD.Progress) FROM DownloadItems UD WHERE UD.UserDownloadId = (?) AND UD.Progress > 0 AND UD.FileType=0) WHERE  UserDownloadId=(?)";
        return _query;
      }
    };
    this.updatePerProgressStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Status is chosen from the row's values as they stand before this update. For example,
        // Progress 350 with TotalSize 350 and 4 of 4 slides gives 3, while 3 of 4 slides gives 2.
        // If Progress or TotalSize is NULL, the comparison is not true, so Status falls to 2.
        final String _query = "UPDATE UserDownloads SET PerProgress = ? ,CompletedOn= ?, Status= CASE WHEN Progress >= TotalSize AND TotalSlide== DownloadedSlide THEN 3 ELSE 2 END WHERE UserDownloadId = ?";
        return _query;
      }
    };
    this.updateStatusStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // CompletedOn and Status change in one statement. The caller binds the timestamp first,
        // then the status, then the id.
        final String _query = "UPDATE UserDownloads SET CompletedOn= ?, Status= ? WHERE UserDownloadId = ?";
        return _query;
      }
    };
    this.updateDownloadedSlideStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // COUNT(UD.FileType) skips NULLs, but the WHERE clause already requires FileType 1, so
        // every matching row counts. With no matching row the result is 0, not NULL. For example,
        // 5 slide items of which 3 have Status 3 give DownloadedSlide 3.
        final String _query = "UPDATE UserDownloads SET DownloadedSlide = (SELECT COUNT(UD.FileType) FROM DownloadItems UD WHERE UD.FileType=1 AND UD.Status==3 AND UD.UserDownloadId = (?))  WHERE UserDownloadId = ?";
        return _query;
      }
    };
    this.markCompletedStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // DownloadedSlide takes the row's current TotalSlide, so the two columns match afterwards.
        // If TotalSlide is stale, DownloadedSlide copies the stale value.
        final String _query = "UPDATE UserDownloads SET PerProgress = ?,CompletedOn= ?, Status= 3 ,DownloadedSlide=TotalSlide WHERE UserDownloadId = ?";
        return _query;
      }
    };
    this.updateStringSeminarStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only StringSeminarData changes. All other columns, including Status and CompletedOn,
        // stay as they were.
        final String _query = "UPDATE UserDownloads SET StringSeminarData = ?  WHERE UserDownloadId = ?";
        return _query;
      }
    };
    this.updateTotalSlideStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This counts every FileType 1 item for the id, whatever its status. For example, 5 slide
        // items give TotalSlide 5, and a UserDownloadId with no items gives 0.
        final String _query = "UPDATE UserDownloads SET TotalSlide = (SELECT COUNT(UD.FileType) FROM DownloadItems UD WHERE UD.FileType=1  AND UD.UserDownloadId = (?))  WHERE UserDownloadId = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteById(int id) {
    // Room throws here if the call comes from a thread that is inside a suspending Room
    // transaction. Every public method in this class runs this check before it touches the
    // database.
    database.assertNotSuspendingTransaction();
    // This reuses the compiled DELETE when it is free. If another call holds it, Room compiles a
    // separate copy for this call.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    // The bound id stays on the statement until the next acquire rebinds it. That is why each
    // method binds every placeholder it uses.
    _stmt.bindLong(1, id);
    // Wrapping the single write in a transaction means it is committed only when
    // setTransactionSuccessful is reached.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // Placed in finally so these calls run whether or not executeUpdateDelete() throws.
      // setTransactionSuccessful() is reached only after executeUpdateDelete() returns normally.
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public List getAll() {
    final String _sql = "SELECT * FROM UserDownloads";
    // The query takes no arguments, so zero placeholders are reserved. The pooled object goes back
    // to the pool in the finally block.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal. The cursor stays open until the finally block closes it.
    Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    List downloads;
    try {
      // Column positions are looked up once by name before the loop, so they do not depend on the
      // table's column order. A renamed or missing column throws IllegalArgumentException here.
      final int _cursorIndexOfUserDownloadId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "UserDownloadId");
      final int _cursorIndexOfEntityType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "EntityType");
      final int _cursorIndexOfEntityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "EntityId");
      final int _cursorIndexOfParentEntityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ParentEntityId");
      final int _cursorIndexOfFolderPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "FolderPath");
      final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TotalSize");
      final int _cursorIndexOfProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Progress");
      final int _cursorIndexOfPerProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "PerProgress");
      final int _cursorIndexOfTotalSlide = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TotalSlide");
      final int _cursorIndexOfDownloadedSlide = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadedSlide");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfCreatedOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CreatedOn");
      final int _cursorIndexOfCompletedOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CompletedOn");
      final int _cursorIndexOfStringSeminarData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "StringSeminarData");
      // The list is sized from the cursor's row count, so adding rows in the loop does not grow
      // it.
      final List<UserDownload> _result = new ArrayList<UserDownload>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _tmpUserDownloadId;
        _tmpUserDownloadId = _cursor.getInt(_cursorIndexOfUserDownloadId);
        final int _tmpEntityType;
        _tmpEntityType = _cursor.getInt(_cursorIndexOfEntityType);
        final Integer _tmpEntityId;
        // Nullable integer columns are tested with isNull first, so NULL becomes a null Integer
        // instead of a 0 from getInt.
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getInt(_cursorIndexOfEntityId);
        }
        final Integer _tmpParentEntityId;
        if (_cursor.isNull(_cursorIndexOfParentEntityId)) {
          _tmpParentEntityId = null;
        } else {
          _tmpParentEntityId = _cursor.getInt(_cursorIndexOfParentEntityId);
        }
        final String _tmpFolderPath;
        // Text columns are read without an isNull test, so how a NULL FolderPath comes back is
        // left to the cursor's getString.
        _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        final Long _tmpTotalSize;
        // TotalSize and Progress can be NULL, for example after a sum with no matching items, so
        // they are read into boxed Longs.
        if (_cursor.isNull(_cursorIndexOfTotalSize)) {
          _tmpTotalSize = null;
        } else {
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        }
        final Long _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        }
        final String _tmpPerProgress;
        _tmpPerProgress = _cursor.getString(_cursorIndexOfPerProgress);
        final int _tmpTotalSlide;
        // TotalSlide, DownloadedSlide and Status are read straight into ints with no NULL test,
        // matching the primitive constructor parameters.
        _tmpTotalSlide = _cursor.getInt(_cursorIndexOfTotalSlide);
        final int _tmpDownloadedSlide;
        _tmpDownloadedSlide = _cursor.getInt(_cursorIndexOfDownloadedSlide);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Long _tmp;
        // The raw timestamp is read as a nullable Long first, then turned into a Date by the
        // shared converter.
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        final Date _tmpCreatedOn;
        _tmpCreatedOn = dateConverter.fromTimestamp(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCompletedOn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCompletedOn);
        }
        final Date _tmpCompletedOn;
        _tmpCompletedOn = dateConverter.fromTimestamp(_tmp_1);
        final String _tmpStringSeminarData;
        _tmpStringSeminarData = _cursor.getString(_cursorIndexOfStringSeminarData);
        // The arguments follow the entity constructor's parameter order. Swapping two parameters
        // of the same type would still compile but would fill the wrong fields.
        final UserDownload _item = new UserDownload(_tmpUserDownloadId,_tmpEntityType,_tmpEntityId,_tmpParentEntityId,_tmpFolderPath,_tmpTotalSize,_tmpProgress,_tmpPerProgress,_tmpTotalSlide,_tmpDownloadedSlide,_tmpStatus,_tmpCreatedOn,_tmpCompletedOn,_tmpStringSeminarData);
        _result.add(_item);
      }
      downloads = _result;
    } finally {
      // The cursor is closed and the query object released even when mapping throws, so neither
      // leaks.
      _cursor.close();
      _statement.release();
    }
    return downloads;
  }

  @Override
  public UserDownload getById(int id) {
    final String _sql = "SELECT  * FROM UserDownloads WHERE  UserDownloadId=(?)";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    UserDownload download;
    try {
      final int _cursorIndexOfUserDownloadId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "UserDownloadId");
      final int _cursorIndexOfEntityType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "EntityType");
      final int _cursorIndexOfEntityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "EntityId");
      final int _cursorIndexOfParentEntityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ParentEntityId");
      final int _cursorIndexOfFolderPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "FolderPath");
      final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TotalSize");
      final int _cursorIndexOfProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Progress");
      final int _cursorIndexOfPerProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "PerProgress");
      final int _cursorIndexOfTotalSlide = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TotalSlide");
      final int _cursorIndexOfDownloadedSlide = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadedSlide");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfCreatedOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CreatedOn");
      final int _cursorIndexOfCompletedOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CompletedOn");
      final int _cursorIndexOfStringSeminarData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "StringSeminarData");
      final UserDownload _result;
      // Only the first row is mapped. When the cursor is empty, the method returns null instead of
      // throwing.
      if (_cursor.moveToFirst()) {
        final int _tmpUserDownloadId;
        _tmpUserDownloadId = _cursor.getInt(_cursorIndexOfUserDownloadId);
        final int _tmpEntityType;
        _tmpEntityType = _cursor.getInt(_cursorIndexOfEntityType);
        final Integer _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getInt(_cursorIndexOfEntityId);
        }
        final Integer _tmpParentEntityId;
        if (_cursor.isNull(_cursorIndexOfParentEntityId)) {
          _tmpParentEntityId = null;
        } else {
          _tmpParentEntityId = _cursor.getInt(_cursorIndexOfParentEntityId);
        }
        final String _tmpFolderPath;
        _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        final Long _tmpTotalSize;
        if (_cursor.isNull(_cursorIndexOfTotalSize)) {
          _tmpTotalSize = null;
        } else {
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        }
        final Long _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        }
        final String _tmpPerProgress;
        _tmpPerProgress = _cursor.getString(_cursorIndexOfPerProgress);
        final int _tmpTotalSlide;
        _tmpTotalSlide = _cursor.getInt(_cursorIndexOfTotalSlide);
        final int _tmpDownloadedSlide;
        _tmpDownloadedSlide = _cursor.getInt(_cursorIndexOfDownloadedSlide);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        final Date _tmpCreatedOn;
        _tmpCreatedOn = dateConverter.fromTimestamp(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCompletedOn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCompletedOn);
        }
        final Date _tmpCompletedOn;
        _tmpCompletedOn = dateConverter.fromTimestamp(_tmp_1);
        final String _tmpStringSeminarData;
        _tmpStringSeminarData = _cursor.getString(_cursorIndexOfStringSeminarData);
        _result = new UserDownload(_tmpUserDownloadId,_tmpEntityType,_tmpEntityId,_tmpParentEntityId,_tmpFolderPath,_tmpTotalSize,_tmpProgress,_tmpPerProgress,_tmpTotalSlide,_tmpDownloadedSlide,_tmpStatus,_tmpCreatedOn,_tmpCompletedOn,_tmpStringSeminarData);
      } else {
        _result = null;
      }
      download = _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
    return download;
  }

  @Override
  public int getTotalSlide(int id) {
    final String _sql = "SELECT TotalSlide  FROM UserDownloads WHERE UserDownloadId = (?)";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is used because the query selects a single column.
        _result = _cursor.getInt(0);
      } else {
        // A missing row also yields 0, so callers cannot tell an unknown id from a download with
        // zero slides.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the mark-completed statement. perProgress goes into PerProgress, Status becomes 3 and
   * DownloadedSlide is set to TotalSlide. A null perProgress stores NULL.
   */
  @Override
  public void markCompleted(int id, String perProgress) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = markCompletedStatement.acquire();
    int _argIndex = 1;
    if (perProgress == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, perProgress);
    }
    _argIndex = 2;
    // CompletedOn is stamped with the current time at the moment of the call, not a time passed in
    // by the caller.
    _stmt.bindLong(_argIndex, dateConverter.toTimestamp(new Date()));
    _argIndex = 3;
    // The id is bound last because its placeholder comes last in the UPDATE text.
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      markCompletedStatement.release(_stmt);
    }
  }

  /**
   * All items go through one call of the adapter inside the same try. If any insert throws,
   * setTransactionSuccessful() is skipped before endTransaction() runs.
   */
  @Override
  public void insert(UserDownload... item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The adapter binds and runs each entity in order. Calling insert with no arguments inserts
      // nothing but still commits an empty transaction.
      insertionAdapter.insert(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public UserDownload getCompletedByEntityId(int id) {
    final String _sql = "SELECT * FROM UserDownloads WHERE EntityId=(?) AND Status=3";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    UserDownload download;
    try {
      final int _cursorIndexOfUserDownloadId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "UserDownloadId");
      final int _cursorIndexOfEntityType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "EntityType");
      final int _cursorIndexOfEntityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "EntityId");
      final int _cursorIndexOfParentEntityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ParentEntityId");
      final int _cursorIndexOfFolderPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "FolderPath");
      final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TotalSize");
      final int _cursorIndexOfProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Progress");
      final int _cursorIndexOfPerProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "PerProgress");
      final int _cursorIndexOfTotalSlide = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TotalSlide");
      final int _cursorIndexOfDownloadedSlide = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadedSlide");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfCreatedOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CreatedOn");
      final int _cursorIndexOfCompletedOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CompletedOn");
      final int _cursorIndexOfStringSeminarData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "StringSeminarData");
      final UserDownload _result;
      // The same column mapping as getById is applied to the single row, if one exists.
      if (_cursor.moveToFirst()) {
        final int _tmpUserDownloadId;
        _tmpUserDownloadId = _cursor.getInt(_cursorIndexOfUserDownloadId);
        final int _tmpEntityType;
        _tmpEntityType = _cursor.getInt(_cursorIndexOfEntityType);
        final Integer _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getInt(_cursorIndexOfEntityId);
        }
        final Integer _tmpParentEntityId;
        if (_cursor.isNull(_cursorIndexOfParentEntityId)) {
          _tmpParentEntityId = null;
        } else {
          _tmpParentEntityId = _cursor.getInt(_cursorIndexOfParentEntityId);
        }
        final String _tmpFolderPath;
        _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        final Long _tmpTotalSize;
        if (_cursor.isNull(_cursorIndexOfTotalSize)) {
          _tmpTotalSize = null;
        } else {
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        }
        final Long _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        }
        final String _tmpPerProgress;
        _tmpPerProgress = _cursor.getString(_cursorIndexOfPerProgress);
        final int _tmpTotalSlide;
        _tmpTotalSlide = _cursor.getInt(_cursorIndexOfTotalSlide);
        final int _tmpDownloadedSlide;
        _tmpDownloadedSlide = _cursor.getInt(_cursorIndexOfDownloadedSlide);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        final Date _tmpCreatedOn;
        _tmpCreatedOn = dateConverter.fromTimestamp(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCompletedOn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCompletedOn);
        }
        final Date _tmpCompletedOn;
        _tmpCompletedOn = dateConverter.fromTimestamp(_tmp_1);
        final String _tmpStringSeminarData;
        _tmpStringSeminarData = _cursor.getString(_cursorIndexOfStringSeminarData);
        _result = new UserDownload(_tmpUserDownloadId,_tmpEntityType,_tmpEntityId,_tmpParentEntityId,_tmpFolderPath,_tmpTotalSize,_tmpProgress,_tmpPerProgress,_tmpTotalSlide,_tmpDownloadedSlide,_tmpStatus,_tmpCreatedOn,_tmpCompletedOn,_tmpStringSeminarData);
      } else {
        _result = null;
      }
      download = _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
    return download;
  }

  @Override
  public List getPending() {
    final String _sql = "SELECT ParentEntityId FROM UserDownloads WHERE Status =3 OR Status=2 OR Status=4 ";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    List ids;
    try {
      // Each row adds one element, so the list length equals the number of rows that matched.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        // Column 0 is the only selected column, ParentEntityId.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      ids = _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
    return ids;
  }

  /**
   * Writes stringSeminarData into StringSeminarData for the given UserDownloadId. A null
   * stringSeminarData stores NULL.
   */
  @Override
  public void updateStringSeminarData(String stringSeminarData, int id) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateStringSeminarStatement.acquire();
    int _argIndex = 1;
    if (stringSeminarData == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, stringSeminarData);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateStringSeminarStatement.release(_stmt);
    }
  }

  @Override
  public UserDownload getByEntityIdItem(int id) {
    final String _sql = "SELECT  * FROM UserDownloads WHERE EntityId=(?) OR ParentEntityId=(?) ";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    // The second placeholder gets the same id, because the query compares it to ParentEntityId.
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    UserDownload download;
    try {
      final int _cursorIndexOfUserDownloadId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "UserDownloadId");
      final int _cursorIndexOfEntityType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "EntityType");
      final int _cursorIndexOfEntityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "EntityId");
      final int _cursorIndexOfParentEntityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ParentEntityId");
      final int _cursorIndexOfFolderPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "FolderPath");
      final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TotalSize");
      final int _cursorIndexOfProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Progress");
      final int _cursorIndexOfPerProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "PerProgress");
      final int _cursorIndexOfTotalSlide = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TotalSlide");
      final int _cursorIndexOfDownloadedSlide = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadedSlide");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfCreatedOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CreatedOn");
      final int _cursorIndexOfCompletedOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CompletedOn");
      final int _cursorIndexOfStringSeminarData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "StringSeminarData");
      final UserDownload _result;
      // If both a row with the EntityId and a row with the ParentEntityId exist, the one returned
      // depends on SQLite's scan order.
      if (_cursor.moveToFirst()) {
        final int _tmpUserDownloadId;
        _tmpUserDownloadId = _cursor.getInt(_cursorIndexOfUserDownloadId);
        final int _tmpEntityType;
        _tmpEntityType = _cursor.getInt(_cursorIndexOfEntityType);
        final Integer _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getInt(_cursorIndexOfEntityId);
        }
        final Integer _tmpParentEntityId;
        if (_cursor.isNull(_cursorIndexOfParentEntityId)) {
          _tmpParentEntityId = null;
        } else {
          _tmpParentEntityId = _cursor.getInt(_cursorIndexOfParentEntityId);
        }
        final String _tmpFolderPath;
        _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        final Long _tmpTotalSize;
        if (_cursor.isNull(_cursorIndexOfTotalSize)) {
          _tmpTotalSize = null;
        } else {
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        }
        final Long _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        }
        final String _tmpPerProgress;
        _tmpPerProgress = _cursor.getString(_cursorIndexOfPerProgress);
        final int _tmpTotalSlide;
        _tmpTotalSlide = _cursor.getInt(_cursorIndexOfTotalSlide);
        final int _tmpDownloadedSlide;
        _tmpDownloadedSlide = _cursor.getInt(_cursorIndexOfDownloadedSlide);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        final Date _tmpCreatedOn;
        _tmpCreatedOn = dateConverter.fromTimestamp(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCompletedOn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCompletedOn);
        }
        final Date _tmpCompletedOn;
        _tmpCompletedOn = dateConverter.fromTimestamp(_tmp_1);
        final String _tmpStringSeminarData;
        _tmpStringSeminarData = _cursor.getString(_cursorIndexOfStringSeminarData);
        _result = new UserDownload(_tmpUserDownloadId,_tmpEntityType,_tmpEntityId,_tmpParentEntityId,_tmpFolderPath,_tmpTotalSize,_tmpProgress,_tmpPerProgress,_tmpTotalSlide,_tmpDownloadedSlide,_tmpStatus,_tmpCreatedOn,_tmpCompletedOn,_tmpStringSeminarData);
      } else {
        _result = null;
      }
      download = _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
    return download;
  }

  @Override
  public long getTotalSize(int id) {
    final String _sql = "SELECT TotalSize  FROM UserDownloads WHERE UserDownloadId = (?)";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // getLong reads the single selected column at index 0.
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateDownloadedSlide(int id) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateDownloadedSlideStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateDownloadedSlideStatement.release(_stmt);
    }
  }

  @Override
  public Integer getIdByEntityId(int id) {
    final String _sql = "SELECT  UserDownloadId FROM UserDownloads WHERE  EntityId=(?) ";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        // isNull is checked so a NULL value maps to null rather than 0.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateTotalSlide(int id) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateTotalSlideStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    // The same id is bound twice, once for the subquery and once for the target row.
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateTotalSlideStatement.release(_stmt);
    }
  }

  @Override
  public UserDownload getByEntityIdAndStatus(int entityType, int id) {
    final String _sql = "SELECT  * FROM UserDownloads WHERE  EntityType=(?)AND EntityId=(?) ";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entityType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    UserDownload download;
    try {
      final int _cursorIndexOfUserDownloadId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "UserDownloadId");
      final int _cursorIndexOfEntityType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "EntityType");
      final int _cursorIndexOfEntityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "EntityId");
      final int _cursorIndexOfParentEntityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ParentEntityId");
      final int _cursorIndexOfFolderPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "FolderPath");
      final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TotalSize");
      final int _cursorIndexOfProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Progress");
      final int _cursorIndexOfPerProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "PerProgress");
      final int _cursorIndexOfTotalSlide = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TotalSlide");
      final int _cursorIndexOfDownloadedSlide = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadedSlide");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfCreatedOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CreatedOn");
      final int _cursorIndexOfCompletedOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CompletedOn");
      final int _cursorIndexOfStringSeminarData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "StringSeminarData");
      final UserDownload _result;
      // Only the first matching row is mapped, and null is returned when no row has that type and
      // id pair.
      if (_cursor.moveToFirst()) {
        final int _tmpUserDownloadId;
        _tmpUserDownloadId = _cursor.getInt(_cursorIndexOfUserDownloadId);
        final int _tmpEntityType;
        _tmpEntityType = _cursor.getInt(_cursorIndexOfEntityType);
        final Integer _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getInt(_cursorIndexOfEntityId);
        }
        final Integer _tmpParentEntityId;
        if (_cursor.isNull(_cursorIndexOfParentEntityId)) {
          _tmpParentEntityId = null;
        } else {
          _tmpParentEntityId = _cursor.getInt(_cursorIndexOfParentEntityId);
        }
        final String _tmpFolderPath;
        _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        final Long _tmpTotalSize;
        if (_cursor.isNull(_cursorIndexOfTotalSize)) {
          _tmpTotalSize = null;
        } else {
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        }
        final Long _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        }
        final String _tmpPerProgress;
        _tmpPerProgress = _cursor.getString(_cursorIndexOfPerProgress);
        final int _tmpTotalSlide;
        _tmpTotalSlide = _cursor.getInt(_cursorIndexOfTotalSlide);
        final int _tmpDownloadedSlide;
        _tmpDownloadedSlide = _cursor.getInt(_cursorIndexOfDownloadedSlide);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        final Date _tmpCreatedOn;
        _tmpCreatedOn = dateConverter.fromTimestamp(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCompletedOn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCompletedOn);
        }
        final Date _tmpCompletedOn;
        _tmpCompletedOn = dateConverter.fromTimestamp(_tmp_1);
        final String _tmpStringSeminarData;
        _tmpStringSeminarData = _cursor.getString(_cursorIndexOfStringSeminarData);
        _result = new UserDownload(_tmpUserDownloadId,_tmpEntityType,_tmpEntityId,_tmpParentEntityId,_tmpFolderPath,_tmpTotalSize,_tmpProgress,_tmpPerProgress,_tmpTotalSlide,_tmpDownloadedSlide,_tmpStatus,_tmpCreatedOn,_tmpCompletedOn,_tmpStringSeminarData);
      } else {
        _result = null;
      }
      download = _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
    return download;
  }

  @Override
  public List getCompleted() {
    final String _sql = "SELECT EntityId FROM UserDownloads WHERE Status =3 OR Status=2 OR Status=4 ";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    List ids;
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      ids = _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
    return ids;
  }

  @Override
  public void updateProgress(int id) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateProgressStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateProgressStatement.release(_stmt);
    }
  }

  @Override
  public UserDownload getByNullableId(Integer id) {
    final String _sql = "SELECT *  FROM UserDownloads WHERE UserDownloadId = (?)";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      // A non-null id is unboxed to int and widened to long for binding.
      _statement.bindLong(_argIndex, id.intValue());
    }
    database.assertNotSuspendingTransaction();
    Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    UserDownload download;
    try {
      final int _cursorIndexOfUserDownloadId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "UserDownloadId");
      final int _cursorIndexOfEntityType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "EntityType");
      final int _cursorIndexOfEntityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "EntityId");
      final int _cursorIndexOfParentEntityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ParentEntityId");
      final int _cursorIndexOfFolderPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "FolderPath");
      final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TotalSize");
      final int _cursorIndexOfProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Progress");
      final int _cursorIndexOfPerProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "PerProgress");
      final int _cursorIndexOfTotalSlide = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TotalSlide");
      final int _cursorIndexOfDownloadedSlide = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadedSlide");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfCreatedOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CreatedOn");
      final int _cursorIndexOfCompletedOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CompletedOn");
      final int _cursorIndexOfStringSeminarData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "StringSeminarData");
      final UserDownload _result;
      // The first matching row, if any, becomes the result, and the rest of the cursor is ignored.
      if (_cursor.moveToFirst()) {
        final int _tmpUserDownloadId;
        _tmpUserDownloadId = _cursor.getInt(_cursorIndexOfUserDownloadId);
        final int _tmpEntityType;
        _tmpEntityType = _cursor.getInt(_cursorIndexOfEntityType);
        final Integer _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getInt(_cursorIndexOfEntityId);
        }
        final Integer _tmpParentEntityId;
        if (_cursor.isNull(_cursorIndexOfParentEntityId)) {
          _tmpParentEntityId = null;
        } else {
          _tmpParentEntityId = _cursor.getInt(_cursorIndexOfParentEntityId);
        }
        final String _tmpFolderPath;
        _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        final Long _tmpTotalSize;
        if (_cursor.isNull(_cursorIndexOfTotalSize)) {
          _tmpTotalSize = null;
        } else {
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        }
        final Long _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        }
        final String _tmpPerProgress;
        _tmpPerProgress = _cursor.getString(_cursorIndexOfPerProgress);
        final int _tmpTotalSlide;
        _tmpTotalSlide = _cursor.getInt(_cursorIndexOfTotalSlide);
        final int _tmpDownloadedSlide;
        _tmpDownloadedSlide = _cursor.getInt(_cursorIndexOfDownloadedSlide);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        final Date _tmpCreatedOn;
        _tmpCreatedOn = dateConverter.fromTimestamp(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCompletedOn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCompletedOn);
        }
        final Date _tmpCompletedOn;
        _tmpCompletedOn = dateConverter.fromTimestamp(_tmp_1);
        final String _tmpStringSeminarData;
        _tmpStringSeminarData = _cursor.getString(_cursorIndexOfStringSeminarData);
        _result = new UserDownload(_tmpUserDownloadId,_tmpEntityType,_tmpEntityId,_tmpParentEntityId,_tmpFolderPath,_tmpTotalSize,_tmpProgress,_tmpPerProgress,_tmpTotalSlide,_tmpDownloadedSlide,_tmpStatus,_tmpCreatedOn,_tmpCompletedOn,_tmpStringSeminarData);
      } else {
        _result = null;
      }
      download = _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
    return download;
  }

  @Override
  public void updateStatusById(int id, int status) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateStatusStatement.acquire();
    int _argIndex = 1;
    // The timestamp goes into the first placeholder, CompletedOn. The status and id follow in the
    // order of the SET and WHERE clauses.
    _stmt.bindLong(_argIndex, dateConverter.toTimestamp(new Date()));
    _argIndex = 2;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateStatusStatement.release(_stmt);
    }
  }

  @Override
  public UserDownload getByFileType(int id) {
    final String _sql = "SELECT  * FROM UserDownloads WHERE EntityId=(?) OR ParentEntityId=(?)  AND Status=2 ";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    database.assertNotSuspendingTransaction();
    Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    UserDownload download;
    try {
      final int _cursorIndexOfUserDownloadId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "UserDownloadId");
      final int _cursorIndexOfEntityType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "EntityType");
      final int _cursorIndexOfEntityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "EntityId");
      final int _cursorIndexOfParentEntityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ParentEntityId");
      final int _cursorIndexOfFolderPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "FolderPath");
      final int _cursorIndexOfTotalSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TotalSize");
      final int _cursorIndexOfProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Progress");
      final int _cursorIndexOfPerProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "PerProgress");
      final int _cursorIndexOfTotalSlide = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "TotalSlide");
      final int _cursorIndexOfDownloadedSlide = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadedSlide");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfCreatedOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CreatedOn");
      final int _cursorIndexOfCompletedOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CompletedOn");
      final int _cursorIndexOfStringSeminarData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "StringSeminarData");
      final UserDownload _result;
      // The mapping matches the other single-row lookups, so any change to the columns must be
      // made in each of them.
      if (_cursor.moveToFirst()) {
        final int _tmpUserDownloadId;
        _tmpUserDownloadId = _cursor.getInt(_cursorIndexOfUserDownloadId);
        final int _tmpEntityType;
        _tmpEntityType = _cursor.getInt(_cursorIndexOfEntityType);
        final Integer _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getInt(_cursorIndexOfEntityId);
        }
        final Integer _tmpParentEntityId;
        if (_cursor.isNull(_cursorIndexOfParentEntityId)) {
          _tmpParentEntityId = null;
        } else {
          _tmpParentEntityId = _cursor.getInt(_cursorIndexOfParentEntityId);
        }
        final String _tmpFolderPath;
        _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        final Long _tmpTotalSize;
        if (_cursor.isNull(_cursorIndexOfTotalSize)) {
          _tmpTotalSize = null;
        } else {
          _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        }
        final Long _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        }
        final String _tmpPerProgress;
        _tmpPerProgress = _cursor.getString(_cursorIndexOfPerProgress);
        final int _tmpTotalSlide;
        _tmpTotalSlide = _cursor.getInt(_cursorIndexOfTotalSlide);
        final int _tmpDownloadedSlide;
        _tmpDownloadedSlide = _cursor.getInt(_cursorIndexOfDownloadedSlide);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        final Date _tmpCreatedOn;
        _tmpCreatedOn = dateConverter.fromTimestamp(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCompletedOn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCompletedOn);
        }
        final Date _tmpCompletedOn;
        _tmpCompletedOn = dateConverter.fromTimestamp(_tmp_1);
        final String _tmpStringSeminarData;
        _tmpStringSeminarData = _cursor.getString(_cursorIndexOfStringSeminarData);
        _result = new UserDownload(_tmpUserDownloadId,_tmpEntityType,_tmpEntityId,_tmpParentEntityId,_tmpFolderPath,_tmpTotalSize,_tmpProgress,_tmpPerProgress,_tmpTotalSlide,_tmpDownloadedSlide,_tmpStatus,_tmpCreatedOn,_tmpCompletedOn,_tmpStringSeminarData);
      } else {
        _result = null;
      }
      download = _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
    return download;
  }

  /**
   * perProgress is written to PerProgress. Status is then set to 3 or 2 from the stored totals, and
   * CompletedOn is stamped. Run the recompute methods first so those totals are current.
   */
  @Override
  public void updatePerProgress(int id, String perProgress) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = updatePerProgressStatement.acquire();
    int _argIndex = 1;
    if (perProgress == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, perProgress);
    }
    _argIndex = 2;
    // CompletedOn is stamped with the current time on every call, whether Status ends up 3 or 2.
    _stmt.bindLong(_argIndex, dateConverter.toTimestamp(new Date()));
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updatePerProgressStatement.release(_stmt);
    }
  }

  @Override
  public void updateTotalSize(int id) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateTotalSizeStatement.acquire();
    int _argIndex = 1;
    // The first placeholder scopes the SUM subquery and the second picks the row to update. Both
    // must carry the same id, or one row's total would be written to another.
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateTotalSizeStatement.release(_stmt);
    }
  }
}
