/*
 * Stores and removes bookmarked seminar ids in the BookmarkSeminars table through Room, one
 * SeminarId column per row. Each write runs in its own transaction, which commits only when the
 * statement finishes without throwing.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import download.model.ItemId;

@SuppressWarnings("unchecked")
public final class BookmarkSeminarDaoImpl implements BookmarkSeminarDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ItemId> __insertionAdapterOfItemId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySeminarId;

  public BookmarkSeminarDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Maps each ItemId to one row; a null getItemId() is written as SQL NULL instead of being
    // unboxed.
    this.__insertionAdapterOfItemId = new EntityInsertionAdapter<ItemId>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `BookmarkSeminars` (`SeminarId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemId value) {
        if (value.getItemId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getItemId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BookmarkSeminars";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySeminarId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE  FROM BookmarkSeminars WHERE SeminarId = (?)";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(ItemId... itemId) {
    __db.assertNotSuspendingTransaction();
    // The batch is one transaction: if any row breaks a table constraint, INSERT OR ABORT throws,
    // setTransactionSuccessful is skipped, and endTransaction rolls back every row of the call, so
    // none of three ids is kept when the second fails.
    __db.beginTransaction();
    try {
      __insertionAdapterOfItemId.insert(itemId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBySeminarId(int seminarId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction opens and released only after it ends,
    // so the next acquire can reuse it without rebinding it mid-use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySeminarId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, seminarId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySeminarId.release(_stmt);
    }
  }
}
