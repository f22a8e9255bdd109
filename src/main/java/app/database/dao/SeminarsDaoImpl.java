package app.database.dao;

import android.database.Cursor;

import download.model.FileTypeInfo;

import java.util.ArrayList;
import java.util.List;

public final class SeminarsDaoImpl implements SeminarsDao {
  private final androidx.room.RoomDatabase __db;

  private final M0.b_2 __insertionAdapterOfFileTypeInfo;

  private final M0.e_2 __preparedStmtOfClear;

  private final M0.e_2 __preparedStmtOfDeleteById;

  public SeminarsDaoImpl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileTypeInfo = new M0.b_2(__db) {
      @Override
      public String d() {
        // With OR REPLACE, a row with the same key is replaced instead of failing. A file type of
        // 0 goes in as NULL through nullif.
        return "INSERT OR REPLACE INTO `Seminars` (`SeminarsID`,`SeminarsListString`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void g(P0.f_2 statement, Object value) {
        bind(statement, (FileTypeInfo) value);
      }

      // The file type fills SeminarsID and the mime type fills SeminarsListString, in that
      // parameter order.
      public void bind(P0.f_2 statement, FileTypeInfo value) {
        statement.Z(1, value.getFileType());
        if (value.getMimeType() == null) {
          statement.B(2);
        } else {
          statement.q(2, value.getMimeType());
        }
      }
    };
    this.__preparedStmtOfClear = new M0.e_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM Seminars";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new M0.e_2(__db) {
      @Override
      public String d() {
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
      __insertionAdapterOfFileTypeInfo.i(fileTypeInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every Seminars row in one transaction.
   */
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final P0.f_2 _stmt = __preparedStmtOfClear.a();
    __db.beginTransaction();
    try {
      _stmt.w();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.f(_stmt);
    }
  }

  /**
   * Returns every SeminarsListString in no set order. The column gets no null check before it is
   * added.
   */
  @Override
  public List getSeminarsListStrings() {
    final String _sql = "SELECT SeminarsListString FROM Seminars";
    final M0.d_2 _statement = M0.d_2.e(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = O0.c_2.b(__db, _statement, false, null);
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
      _statement.z();
    }
  }

}
