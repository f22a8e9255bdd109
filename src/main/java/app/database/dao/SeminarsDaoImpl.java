/*
 * Implements SeminarsDao over the Seminars table of a Room database. Inserts map each FileTypeInfo
 * onto a key and a string column, and clear empties the whole table. Both writes run inside a
 * transaction. getSeminarsListStrings reads the stored strings back as a list.
 */
package app.database.dao;

import android.database.Cursor;

import download.model.FileTypeInfo;

import java.util.ArrayList;
import java.util.List;

public final class SeminarsDaoImpl implements SeminarsDao {
  private final androidx.room.RoomDatabase __db;

  private final androidx.room.EntityInsertionAdapter __insertionAdapterOfFileTypeInfo;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfClear;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteById;

  public SeminarsDaoImpl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileTypeInfo = new androidx.room.EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // A fileType of 0 becomes NULL through nullif, so a key is generated. With OR REPLACE, a
        // row whose key is already taken is replaced rather than making the insert fail.
        return "INSERT OR REPLACE INTO `Seminars` (`SeminarsID`,`SeminarsListString`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
        bind(statement, (FileTypeInfo) value);
      }

      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, FileTypeInfo value) {
        // fileType fills SeminarsID and mimeType fills SeminarsListString, matching the column
        // order of the query.
        statement.bindLong(1, value.getFileType());
        if (value.getMimeType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getMimeType());
        }
      }
    };
    this.__preparedStmtOfClear = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Seminars";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM Seminars WHERE seminarsId = (?)";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FileTypeInfo... fileTypeInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All values are inserted in one transaction; if one throws, none are kept.
      __insertionAdapterOfFileTypeInfo.insert(fileTypeInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row, committed as one transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List getSeminarsListStrings() {
    // Returns every SeminarsListString in no set order; an empty table gives an empty list, and
    // NULL values become null elements.
    final String _sql = "SELECT SeminarsListString FROM Seminars";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
