/*
 * Keeps one text value per program registrant id in the Classrooms table through Room. Rows are
 * written from IdNamePair, with the id going into ProgramRegistrantId and the name into
 * ClassroomsListString. They are removed by registrant id and read back as a single string. Each
 * write runs in its own transaction and commits only if the statement completes. The read runs a
 * pooled query and releases its cursor and statement in finally.
 */
package app.database.dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import download.model.IdNamePair;

@SuppressWarnings("unchecked")
public final class ClassroomDaoImpl implements ClassroomDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IdNamePair> __insertionAdapterOfIdNamePair;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByRegistrantId;

  public ClassroomDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIdNamePair = new EntityInsertionAdapter<IdNamePair>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Classrooms` (`ProgramRegistrantId`,`ClassroomsListString`) VALUES (?,?)";
      }

      // A null id or name becomes SQL NULL; binding positions 1 and 2 must follow the column order
      // in the INSERT text.
      @Override
      public void bind(SupportSQLiteStatement stmt, IdNamePair value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Classrooms ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByRegistrantId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM Classrooms WHERE ProgramRegistrantId=(?)";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(IdNamePair... idNamePair) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfIdNamePair.insert(idNamePair);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByProgramRegistrantId(int registrantId) {
    __db.assertNotSuspendingTransaction();
    // With no matching ProgramRegistrantId the delete changes no rows and does not throw; the
    // statement is released only after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRegistrantId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, registrantId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByRegistrantId.release(_stmt);
    }
  }

  @Override
  public String getClassroomsListString(int registrantId) {
    final String _sql = "SELECT ClassroomsListString FROM Classrooms WHERE ProgramRegistrantId=(?)";
    // The pooled query is sized for one argument, matching the single placeholder, and it goes
    // back to Room's pool in finally even if reading fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, registrantId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Only the first row is read. No match gives null, and when several rows share the
      // registrant id, which one comes first is not fixed, because the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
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
}
