/*
 * Implements SeminarContentDao on a Room database by running fixed SQL against the SeminarContent
 * table. Writes go through one insertion adapter or four shared prepared statements, and each is
 * bound, executed inside a transaction and then released. Reads take a pooled RoomSQLiteQuery,
 * walk a cursor and map rows to SeminarContent objects or to Integer or String values. Each public
 * method asserts that no suspending transaction is open before it runs SQL. Several lookups and
 * deletes are keyed on entityId, DownloadId or FileName rather than the Id column.
 */
package app.database.dao;

import android.database.Cursor;

import download.model.SeminarContent;
import offline.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class SeminarContentDaoImpl implements SeminarContentDao {
  /**
   * Database that every statement and query here runs against; it also supplies the transactions
   * that wrap each write.
   */
  private final androidx.room.RoomDatabase __db;

  /**
   * Holds the compiled INSERT for SeminarContent rows; only insertAll uses it.
   */
  private final androidx.room.EntityInsertionAdapter __insertionAdapterOfSeminarContent;

  /**
   * Shared statements are compiled once and reused: acquire() hands one out and release() must
   * return it, which each write method does in its finally block.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateDownloadId;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByFileName;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * One converter per DAO, used by bind to turn Dates into Long timestamps and by the row readers
   * to turn them back.
   */
  private final DateConverter __dateConverter = new DateConverter();

  public SeminarContentDaoImpl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSeminarContent = new androidx.room.EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an Id of 0 into NULL so the database picks the key, the usual Room
        // pattern for generated keys. With OR ABORT, a row that breaks a constraint makes the
        // insert throw.
        return "INSERT OR ABORT INTO `SeminarContent` (`Id`,`entityId`,`parentEntityId`,`DownloadId`,`DownloadURL`,`FolderPath`,`FileName`,`FileType`,`FileSize`,`Progress`,`Status`,`MimeType`,`CreatedOn`,`CompletedOn`,`Title`,`JsonData`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
        // Room calls the untyped overload; the cast routes it to the typed bind below.
        bind(statement, (SeminarContent) value);
      }

      // Placeholder positions 1 to 16 follow the column list in createQuery, so a column added or
      // moved must change both places together.
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, SeminarContent value) {
        // Id, DownloadId and FileType are bound as primitives with no null check. Every boxed or
        // String field is checked so that null becomes SQL NULL.
        statement.bindLong(1, value.getId());
        if (value.getEntityId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getEntityId());
        }
        if (value.getParentEntityId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getParentEntityId());
        }
        statement.bindLong(4, value.getDownloadId());
        if (value.getDownloadURL() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getDownloadURL());
        }
        if (value.getFolderPath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getFolderPath());
        }
        if (value.getFileName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getFileName());
        }
        statement.bindLong(8, value.getFileType());
        if (value.getFileSize() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getFileSize());
        }
        if (value.getProgress() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getProgress());
        }
        if (value.getStatus() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, value.getStatus());
        }
        if (value.getMimeType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getMimeType());
        }
        final Long _tmp;
        // Dates go through the converter, and a null result is bound as NULL; for example, a row
        // with no CompletedOn date keeps column 14 empty.
        _tmp = __dateConverter.toTimestamp(value.getCreatedOn());
        if (_tmp == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateConverter.toTimestamp(value.getCompletedOn());
        if (_tmp_1 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_1);
        }
        if (value.getTitle() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getTitle());
        }
        if (value.getJsonData() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getJsonData());
        }
      }
    };
    this.__preparedStmtOfUpdateDownloadId = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new DownloadId is bound at position 1 and the row Id at 2, which is the same order
        // as the parameters of updateDownloadId.
        final String _query = "UPDATE SeminarContent SET DownloadId=? WHERE Id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keyed on DownloadId, so every row that shares that download id gets the new status.
        final String _query = "UPDATE SeminarContent SET Status=? WHERE DownloadId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFileName = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM SeminarContent WHERE FileName = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Despite the statement's field name, this deletes by entityId, not by Id.
        final String _query = "DELETE  FROM SeminarContent WHERE entityId = (?)";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final SeminarContent... contents) {
    // All contents are inserted in one transaction. If any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the whole batch back, so none are stored. An empty array
    // commits nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSeminarContent.insert(contents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStatusByDownloadId(final Integer status, final Long downloadId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction begins, and only execution
    // happens inside it.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, status);
    }
    _argIndex = 2;
    // A null downloadId binds NULL, and in SQL `DownloadId = NULL` is never true, so no row
    // changes.
    if (downloadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, downloadId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction in the finally block, so the shared statement goes back
      // for reuse even when execution throws.
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public void updateDownloadId(final Long downloadId, final Integer id) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadId.acquire();
    int _argIndex = 1;
    if (downloadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, downloadId);
    }
    _argIndex = 2;
    // A null id binds NULL, so the WHERE clause matches nothing and the update changes no row.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadId.release(_stmt);
    }
  }

  @Override
  public List getAllPrograms() {
    // Returns the entityId of each row whose Status is 3. Duplicates are kept, and a NULL entityId
    // appears as a null element.
    final String _sql = "SELECT entityId FROM SeminarContent WHERE Status= 3 ";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Presized from the row count. With no matching rows the result is an empty list, not null.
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
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including when reading
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List getAllProgramIds() {
    // Same Status 3 filter as getAllPrograms, but returns each row's parentEntityId column.
    final String _sql = "SELECT parentEntityId FROM SeminarContent WHERE Status= 3 ";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SeminarContent getProgramById(final Integer id) {
    // Matches on entityId, not on Id, and also requires Status 3. A null id binds NULL and so
    // finds no row.
    final String _sql = "SELECT * FROM SeminarContent WHERE entityId = ? AND Status= 3";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws here, before any row is read.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfParentEntityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parentEntityId");
      final int _cursorIndexOfDownloadId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadId");
      final int _cursorIndexOfDownloadURL = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadURL");
      final int _cursorIndexOfFolderPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "FolderPath");
      final int _cursorIndexOfFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "FileName");
      final int _cursorIndexOfFileType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "FileType");
      final int _cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "FileSize");
      final int _cursorIndexOfProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Progress");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfMimeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "MimeType");
      final int _cursorIndexOfCreatedOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CreatedOn");
      final int _cursorIndexOfCompletedOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CompletedOn");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfJsonData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "JsonData");
      final SeminarContent _result;
      // Only the first row is mapped and any further matches are ignored; with no row the method
      // returns null.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        // Id, DownloadId and FileType are read with no null check, to match primitive fields.
        // Nullable numeric columns are checked first so that NULL stays null.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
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
        final long _tmpDownloadId;
        _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
        final String _tmpDownloadURL;
        _tmpDownloadURL = _cursor.getString(_cursorIndexOfDownloadURL);
        final String _tmpFolderPath;
        _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final Long _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final String _tmpMimeType;
        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        final Date _tmpCreatedOn;
        // The stored Long, or null when the column is NULL, goes back through the converter to
        // become a Date.
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        _tmpCreatedOn = __dateConverter.fromTimestamp(_tmp);
        final Date _tmpCompletedOn;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCompletedOn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCompletedOn);
        }
        _tmpCompletedOn = __dateConverter.fromTimestamp(_tmp_1);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpJsonData;
        _tmpJsonData = _cursor.getString(_cursorIndexOfJsonData);
        // Constructor arguments follow the same order as the column list in the insert query.
        _result = new SeminarContent(_tmpId,_tmpEntityId,_tmpParentEntityId,_tmpDownloadId,_tmpDownloadURL,_tmpFolderPath,_tmpFileName,_tmpFileType,_tmpFileSize,_tmpProgress,_tmpStatus,_tmpMimeType,_tmpCreatedOn,_tmpCompletedOn,_tmpTitle,_tmpJsonData);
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
  public SeminarContent getByFileName(final String name) {
    // Without ORDER BY, when several rows share a file name, which one comes first is not defined;
    // only that row is returned.
    final String _sql = "SELECT * FROM SeminarContent WHERE FileName = (?)";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfEntityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfParentEntityId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parentEntityId");
      final int _cursorIndexOfDownloadId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadId");
      final int _cursorIndexOfDownloadURL = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadURL");
      final int _cursorIndexOfFolderPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "FolderPath");
      final int _cursorIndexOfFileName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "FileName");
      final int _cursorIndexOfFileType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "FileType");
      final int _cursorIndexOfFileSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "FileSize");
      final int _cursorIndexOfProgress = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Progress");
      final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfMimeType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "MimeType");
      final int _cursorIndexOfCreatedOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CreatedOn");
      final int _cursorIndexOfCompletedOn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "CompletedOn");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfJsonData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "JsonData");
      final SeminarContent _result;
      // Row mapping here is the same as in getProgramById; a change to the columns must be made in
      // both places.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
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
        final long _tmpDownloadId;
        _tmpDownloadId = _cursor.getLong(_cursorIndexOfDownloadId);
        final String _tmpDownloadURL;
        _tmpDownloadURL = _cursor.getString(_cursorIndexOfDownloadURL);
        final String _tmpFolderPath;
        _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final Long _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
        }
        final Integer _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final String _tmpMimeType;
        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        final Date _tmpCreatedOn;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedOn)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedOn);
        }
        _tmpCreatedOn = __dateConverter.fromTimestamp(_tmp);
        final Date _tmpCompletedOn;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCompletedOn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCompletedOn);
        }
        _tmpCompletedOn = __dateConverter.fromTimestamp(_tmp_1);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpJsonData;
        _tmpJsonData = _cursor.getString(_cursorIndexOfJsonData);
        _result = new SeminarContent(_tmpId,_tmpEntityId,_tmpParentEntityId,_tmpDownloadId,_tmpDownloadURL,_tmpFolderPath,_tmpFileName,_tmpFileType,_tmpFileSize,_tmpProgress,_tmpStatus,_tmpMimeType,_tmpCreatedOn,_tmpCompletedOn,_tmpTitle,_tmpJsonData);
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
  public String getJsonDataByEntityId(final Integer entityId) {
    // The WHERE clause skips rows whose JsonData is NULL or empty, so a null result means no row
    // for this entity has usable JsonData.
    final String _sql = "SELECT JsonData FROM SeminarContent WHERE entityId=(?) AND JsonData IS NOT NULL AND JsonData != \"\"";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (entityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, entityId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // Reads column 0 of the first matching row only.
        _result = _cursor.getString(0);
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
  public void deleteById(final Integer id) {
    // Removes every row whose entityId matches, not the row with this Id; null matches nothing.
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteByFileName(final String fileName) {
    // Removes every row with this exact FileName; a null fileName binds NULL and deletes nothing.
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFileName.acquire();
    int _argIndex = 1;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFileName.release(_stmt);
    }
  }
}
