/*
 * Persists DownloadItem rows in the DownloadItems table through Room. Each row holds one file's
 * download id, location, size, progress, status, MIME type and timestamps, grouped under a
 * UserDownloadId. Items are inserted in batches and then updated one column set at a time by
 * ItemId, with updateProgress and markCompleted also deriving Status inside SQL. Reads rebuild
 * whole DownloadItem objects, count finished file items, or total the progress for one
 * UserDownloadId. Each write runs in its own transaction, and each read closes its cursor and
 * returns its pooled query in finally.
 */
package app.database.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import download.model.DownloadItem;
import offline.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DownloadItemDaoImpl implements DownloadItemDao {
  private final RoomDatabase __db;

  /**
   * This instance is shared by the insert and update binders, by markCompleted and by the four
   * reads that rebuild DownloadItem. CreatedOn and CompletedOn are written with toTimestamp and
   * read back with fromTimestamp through the same converter.
   */
  private final DateConverter __dateConverter = new DateConverter();

  private final EntityInsertionAdapter<DownloadItem> __insertionAdapterOfDownloadItem;

  private final EntityDeletionOrUpdateAdapter<DownloadItem> __deletionAdapterOfDownloadItem;

  private final EntityDeletionOrUpdateAdapter<DownloadItem> __updateAdapterOfDownloadItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByItemId;

  /**
   * Each SharedSQLiteStatement field holds one reusable compiled statement. acquire hands it out
   * and release returns it, and Room compiles a fresh one instead when it is already in use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserDownloadId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFileSize;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProgress;

  private final SharedSQLiteStatement __preparedStmtOfMarkCompleted;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  /**
   * The constructor only sets up the statement holders. Each one compiles its SQL from createQuery
   * on first acquire or insert, so a mistake in a query string surfaces on first use, not here.
   */
  public DownloadItemDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Used by insertAll; insert runs this statement once per item in the array, rebinding all
    // thirteen positions each time.
    this.__insertionAdapterOfDownloadItem = new EntityInsertionAdapter<DownloadItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL for an ItemId of 0 and keeps any other id as given, so 0 goes
        // in as NULL and 57 goes in as 57. The remaining twelve placeholders take their values in
        // the order of the column list.
        return "INSERT OR ABORT INTO `DownloadItems` (`ItemId`,`UserDownloadId`,`DownloadId`,`DownloadURL`,`FolderPath`,`FileName`,`FileType`,`FileSize`,`Progress`,`Status`,`MimeType`,`CreatedOn`,`CompletedOn`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadItem value) {
        // ItemId, DownloadId and FileType, at positions 1, 3 and 7, are bound straight from their
        // getters with no null check. Every other column binds SQL NULL when its value is null.
        stmt.bindLong(1, value.getItemId());
        if (value.getUserDownloadId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserDownloadId());
        }
        stmt.bindLong(3, value.getDownloadId());
        if (value.getDownloadURL() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDownloadURL());
        }
        if (value.getFolderPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFolderPath());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileName());
        }
        stmt.bindLong(7, value.getFileType());
        if (value.getFileSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getFileSize());
        }
        if (value.getProgress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getProgress());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getStatus());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMimeType());
        }
        final Long _tmp;
        // CreatedOn and CompletedOn go through DateConverter.toTimestamp first. When it returns
        // null the column gets NULL; otherwise it gets the Long that was returned.
        _tmp = __dateConverter.toTimestamp(value.getCreatedOn());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateConverter.toTimestamp(value.getCompletedOn());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfDownloadItem = new EntityDeletionOrUpdateAdapter<DownloadItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DownloadItems` WHERE `ItemId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadItem value) {
        stmt.bindLong(1, value.getItemId());
      }
    };
    this.__updateAdapterOfDownloadItem = new EntityDeletionOrUpdateAdapter<DownloadItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DownloadItems` SET `ItemId` = ?,`UserDownloadId` = ?,`DownloadId` = ?,`DownloadURL` = ?,`FolderPath` = ?,`FileName` = ?,`FileType` = ?,`FileSize` = ?,`Progress` = ?,`Status` = ?,`MimeType` = ?,`CreatedOn` = ?,`CompletedOn` = ? WHERE `ItemId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadItem value) {
        stmt.bindLong(1, value.getItemId());
        if (value.getUserDownloadId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserDownloadId());
        }
        stmt.bindLong(3, value.getDownloadId());
        if (value.getDownloadURL() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDownloadURL());
        }
        if (value.getFolderPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFolderPath());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileName());
        }
        stmt.bindLong(7, value.getFileType());
        if (value.getFileSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getFileSize());
        }
        if (value.getProgress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getProgress());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getStatus());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMimeType());
        }
        final Long _tmp;
        _tmp = __dateConverter.toTimestamp(value.getCreatedOn());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateConverter.toTimestamp(value.getCompletedOn());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_1);
        }
        stmt.bindLong(14, value.getItemId());
      }
    };
    this.__preparedStmtOfDeleteByItemId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM DownloadItems WHERE ItemId = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUserDownloadId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM DownloadItems WHERE UserDownloadId = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite compares column names without regard to case, so fileSize here writes the
        // FileSize column that updateProgress and markCompleted read.
        final String _query = "UPDATE DownloadItems SET fileSize=? WHERE ItemId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DownloadItems SET DownloadId=? WHERE ItemId = ?";
        return _query;
      }
    };
    // Numbered parameters let the single value bound at index 1 be used twice, once as the new
    // Progress and once in the comparison. With FileSize 1000, progress 1000 yields Status 3 and
    // progress 400 yields Status 2.
    this.__preparedStmtOfUpdateProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Status becomes 3 when the new Progress is at least FileSize and 2 otherwise. A NULL
        // FileSize makes the comparison NULL, so that row gets 2.
        final String _query = "UPDATE DownloadItems SET Progress=?1 , Status= CASE WHEN ?1 >= FileSize THEN 3 ELSE 2 END WHERE ItemId = ?2";
        return _query;
      }
    };
    this.__preparedStmtOfMarkCompleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Progress is copied from the row's own FileSize, so FileSize 5000 with Progress 1200 ends
        // at Progress 5000, and a NULL FileSize makes Progress NULL. Status becomes 3 whatever it
        // was, and CompletedOn takes the first bound value.
        final String _query = "UPDATE DownloadItems SET Progress= FileSize , Status= 3,CompletedOn= ? WHERE ItemId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DownloadItems SET Status=? WHERE ItemId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(DownloadItem... forumItems) {
    // This is Room's guard: it throws IllegalStateException when this blocking call comes from a
    // coroutine context inherited from a suspending transaction rather than from that
    // transaction's own thread. Every method here runs it before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadItem.insert(forumItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDownloadId(Long downloadId, Integer userDownloadItemId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before beginTransaction and released only after endTransaction.
    // Releasing it earlier would let the next acquire rebind the same statement while this call
    // still uses it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadId.acquire();
    int _argIndex = 1;
    // The second argument is matched against ItemId, not UserDownloadId. A null downloadId stores
    // NULL in DownloadId. A null item id makes the WHERE compare ItemId = NULL, which is never
    // true, so nothing changes.
    if (downloadId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, downloadId);
    }
    _argIndex = 2;
    if (userDownloadItemId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, userDownloadItemId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows changed, but that count is not returned, so an
      // unknown ItemId ends the call normally with nothing updated.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadId.release(_stmt);
    }
  }

  @Override
  public void updateFileSize(long fileSize, int userDownloadItemId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileSize.acquire();
    int _argIndex = 1;
    // Only FileSize changes; Status is not recomputed. A row at Status 3 with Progress 1000 keeps
    // Status 3 after its size is set to 2000, until the next updateProgress call derives it again.
    _stmt.bindLong(_argIndex, fileSize);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userDownloadItemId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileSize.release(_stmt);
    }
  }

  @Override
  public void updateProgress(long progress, int userDownloadItemId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgress.acquire();
    int _argIndex = 1;
    // Progress and Status change in one statement, so a reader never sees the new Progress with
    // the old Status. The item id goes to ?2 and is matched against ItemId.
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, userDownloadItemId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProgress.release(_stmt);
    }
  }

  @Override
  public void markCompleted(Integer userDownloadItemId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkCompleted.acquire();
    int _argIndex = 1;
    // The completion time is the moment of the call. It is converted by the same DateConverter
    // used for CreatedOn, so reads turn both back into Date alike; a null result stores NULL.
    final Long _completedOn = __dateConverter.toTimestamp(new Date());
    if (_completedOn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _completedOn);
    }
    _argIndex = 2;
    // A null item id leaves every row unchanged, because ItemId = NULL matches nothing.
    if (userDownloadItemId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, userDownloadItemId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkCompleted.release(_stmt);
    }
  }

  @Override
  public void updateStatus(Integer status, Integer userDownloadItemId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    // Writes the given Status as is, including NULL, with no check against Progress or FileSize. A
    // later updateProgress overwrites it with 2 or 3, and markCompleted overwrites it with 3.
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, status);
    }
    _argIndex = 2;
    if (userDownloadItemId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, userDownloadItemId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public void deleteByUserDownloadId(int userDownloadId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserDownloadId.acquire();
    int _argIndex = 1;
    // Removes every item of the user download in one statement, so the group goes as a whole. An
    // id with no items deletes nothing and does not throw.
    _stmt.bindLong(_argIndex, userDownloadId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserDownloadId.release(_stmt);
    }
  }

  /**
   * Same query as getAllItemsByUserDownloadId and getUserDownloadItems. An unmatched id gives an
   * empty list, never null.
   */
  @Override
  public List getItemsByUserDownloadId(int userDownloadId) {
    final String _sql = "SELECT * FROM DownloadItems WHERE UserDownloadId = (?)";
    // The query is taken from Room's pool with room for one argument, matching the single
    // placeholder. The same object is released in finally, so it must not be used after return.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userDownloadId);
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory first, and null means no
    // cancellation signal. The cursor reads from the database until it is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name once, before the loop, because SELECT * returns
      // columns in table order. A column missing from the table makes getColumnIndexOrThrow throw
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemId");
      final int _cursorIndexOfUserDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserDownloadId");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadId");
      final int _cursorIndexOfDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadURL");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "FolderPath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "FileName");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "FileType");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "FileSize");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "Progress");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "MimeType");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "CreatedOn");
      final int _cursorIndexOfCompletedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "CompletedOn");
      // The list is presized to the cursor's row count, so adding each row never has to grow it.
      final List _result = new ArrayList(_cursor.getCount());
      // Each pass builds one DownloadItem from the current row; when no row matches, the loop body
      // never runs.
      while(_cursor.moveToNext()) {
        final DownloadItem _item;
        final int _tmpItemId;
        // ItemId, DownloadId and FileType are read as primitives with no isNull check. The
        // nullable columns below test isNull first, so a NULL becomes a null Integer, Long or Date
        // instead of 0.
        _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
        final Integer _tmpUserDownloadId;
        if (_cursor.isNull(_cursorIndexOfUserDownloadId)) {
          _tmpUserDownloadId = null;
        } else {
          _tmpUserDownloadId = _cursor.getInt(_cursorIndexOfUserDownloadId);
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
        // fromTimestamp receives null for an empty CreatedOn or CompletedOn, so DateConverter
        // decides what the item holds for a missing date.
        _tmpCreatedOn = __dateConverter.fromTimestamp(_tmp);
        final Date _tmpCompletedOn;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCompletedOn)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCompletedOn);
        }
        _tmpCompletedOn = __dateConverter.fromTimestamp(_tmp_1);
        // Arguments follow the DownloadItem constructor's parameter order. FileSize and Progress
        // are both Long, so swapping them would still compile but mix up the two fields.
        _item = new DownloadItem(_tmpItemId,_tmpUserDownloadId,_tmpDownloadId,_tmpDownloadURL,_tmpFolderPath,_tmpFileName,_tmpFileType,_tmpFileSize,_tmpProgress,_tmpStatus,_tmpMimeType,_tmpCreatedOn,_tmpCompletedOn);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs even when a column lookup throws: the cursor is closed and the RoomSQLiteQuery
      // goes back to Room's pool for reuse by a later acquire.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countCompletedFiles(int userDownloadId) {
    // Counts items with FileType 1 and Status 3 for one user download; SQLite treats == as =.
    // Items with (FileType, Status) of (1,3), (1,2) and (2,3) count 1. COUNT always returns one
    // row, so no match yields 0.
    final String _sql = "SELECT COUNT(FileType) FROM DownloadItems WHERE FileType=1 AND Status==3 AND  UserDownloadId = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userDownloadId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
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
  public List getAllItemsByUserDownloadId(int userDownloadId) {
    final String _sql = "SELECT * FROM DownloadItems WHERE UserDownloadId = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userDownloadId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemId");
      final int _cursorIndexOfUserDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserDownloadId");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadId");
      final int _cursorIndexOfDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadURL");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "FolderPath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "FileName");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "FileType");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "FileSize");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "Progress");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "MimeType");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "CreatedOn");
      final int _cursorIndexOfCompletedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "CompletedOn");
      final List _result = new ArrayList(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadItem _item;
        final int _tmpItemId;
        _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
        final Integer _tmpUserDownloadId;
        // UserDownloadId is still read as nullable, but the WHERE clause already drops rows where
        // it is NULL, so here it always equals the argument.
        if (_cursor.isNull(_cursorIndexOfUserDownloadId)) {
          _tmpUserDownloadId = null;
        } else {
          _tmpUserDownloadId = _cursor.getInt(_cursorIndexOfUserDownloadId);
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
        _item = new DownloadItem(_tmpItemId,_tmpUserDownloadId,_tmpDownloadId,_tmpDownloadURL,_tmpFolderPath,_tmpFileName,_tmpFileType,_tmpFileSize,_tmpProgress,_tmpStatus,_tmpMimeType,_tmpCreatedOn,_tmpCompletedOn);
        _result.add(_item);
      }
      // Each call returns its own list, so two calls for the same id give separate instances and
      // changing one does not affect the other.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long sumProgress(int userDownloadId) {
    // SUM skips NULL Progress values, so items at 300, NULL and 700 give 1000. The total follows
    // the latest values written by updateProgress and markCompleted for each item.
    final String _sql = "SELECT SUM(Progress) FROM DownloadItems WHERE UserDownloadId = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userDownloadId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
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
  public List getAllFileItems() {
    // This query is not tied to one user download: it returns every FileType 1 row in the table.
    // With no placeholders, the pooled query is acquired with an argument count of 0 and nothing
    // is bound.
    final String _sql = "SELECT * FROM DownloadItems WHERE FileType =1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemId");
      final int _cursorIndexOfUserDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserDownloadId");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadId");
      final int _cursorIndexOfDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadURL");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "FolderPath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "FileName");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "FileType");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "FileSize");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "Progress");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "MimeType");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "CreatedOn");
      final int _cursorIndexOfCompletedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "CompletedOn");
      final List _result = new ArrayList(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadItem _item;
        final int _tmpItemId;
        _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
        final Integer _tmpUserDownloadId;
        if (_cursor.isNull(_cursorIndexOfUserDownloadId)) {
          _tmpUserDownloadId = null;
        } else {
          _tmpUserDownloadId = _cursor.getInt(_cursorIndexOfUserDownloadId);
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
        // FileType is always 1 in these rows because of the WHERE clause.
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
        _item = new DownloadItem(_tmpItemId,_tmpUserDownloadId,_tmpDownloadId,_tmpDownloadURL,_tmpFolderPath,_tmpFileName,_tmpFileType,_tmpFileSize,_tmpProgress,_tmpStatus,_tmpMimeType,_tmpCreatedOn,_tmpCompletedOn);
        _result.add(_item);
      }
      // An empty table, or one with no FileType 1 rows, yields an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List getDownloadIdsByUserDownloadId(int userId) {
    // The argument is matched against UserDownloadId. Rows with DownloadId -1 are left out, and so
    // are NULL ones, since NULL != -1 is not true. Stored ids 17, -1 and 42 give [17, 42], in no
    // fixed order, as there is no ORDER BY.
    final String _sql = "SELECT DownloadId  FROM DownloadItems WHERE UserDownloadId =? AND DownloadId != -1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List _result = new ArrayList(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      // The list is empty when the group has no items, or when every item has DownloadId -1 or
      // NULL.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List getUserDownloadItems(int userId) {
    final String _sql = "SELECT * FROM DownloadItems WHERE UserDownloadId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ItemId");
      final int _cursorIndexOfUserDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserDownloadId");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadId");
      final int _cursorIndexOfDownloadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadURL");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "FolderPath");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "FileName");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "FileType");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "FileSize");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "Progress");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Status");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "MimeType");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "CreatedOn");
      final int _cursorIndexOfCompletedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "CompletedOn");
      final List _result = new ArrayList(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadItem _item;
        final int _tmpItemId;
        _tmpItemId = _cursor.getInt(_cursorIndexOfItemId);
        final Integer _tmpUserDownloadId;
        if (_cursor.isNull(_cursorIndexOfUserDownloadId)) {
          _tmpUserDownloadId = null;
        } else {
          _tmpUserDownloadId = _cursor.getInt(_cursorIndexOfUserDownloadId);
        }
        final long _tmpDownloadId;
        // DownloadId is read as a long, including the -1 that getDownloadIdsByUserDownloadId
        // leaves out, so callers here see every row's value.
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
        _item = new DownloadItem(_tmpItemId,_tmpUserDownloadId,_tmpDownloadId,_tmpDownloadURL,_tmpFolderPath,_tmpFileName,_tmpFileType,_tmpFileSize,_tmpProgress,_tmpStatus,_tmpMimeType,_tmpCreatedOn,_tmpCompletedOn);
        _result.add(_item);
      }
      // The caller gets a new ArrayList it may change freely. The cursor is closed by the time the
      // method returns, and the items hold values copied out of it rather than live database
      // state.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
