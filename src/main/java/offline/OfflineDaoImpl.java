/*
 * Implements the queue's storage on a Room database against the OfflineData table. The write
 * methods share one pattern: check that no suspending transaction is active, acquire a prepared
 * statement, bind arguments, run it inside a transaction, mark success, then end the transaction
 * and release the statement in finally, so a thrown error rolls the change back. bindRow fills the
 * eight placeholders shared by the insert and update queries, converting createdOn through
 * DateConverter. getRetryable converts it back when mapping rows to OfflineApiDetail objects.
 */
package offline;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class OfflineDaoImpl implements OfflineDao {
    private final EntityInsertionAdapter insertionAdapter;
    private final DateConverter converter = new DateConverter();
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    private final RoomDatabase database;

    private final SharedSQLiteStatement deleteStatement;

    private final SharedSQLiteStatement incrementStatement;

    public OfflineDaoImpl(RoomDatabase database) {
        this.database = database;
        // Placeholders 1 to 8 follow the column list; nullif(?, 0) stores NULL for an id of 0, so
        // objects whose id was never set do not insert a literal 0 key.
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `OfflineData` (`APIURI`,`HttpMethod`,`Headers`,`Parameter`,`CreatedOn`,`ErrorStatusCode`,`RetryAttempt`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                bindRow(statement, (OfflineApiDetail) value);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `OfflineData` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                statement.bindLong(1, (long) ((OfflineApiDetail) value).getId());
            }
        };
        // Binds 1 to 8 through bindRow for the SET clause, then binds the id again at 9 for the
        // WHERE clause, so the row is matched by its current id.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `OfflineData` SET `APIURI` = ?,`HttpMethod` = ?,`Headers` = ?,`Parameter` = ?,`CreatedOn` = ?,`ErrorStatusCode` = ?,`RetryAttempt` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                bindRow(statement, (OfflineApiDetail) value);
                statement.bindLong(9, (long) ((OfflineApiDetail) value).getId());
            }
        };
        // Shared statements are compiled once and reused; each acquire must be paired with a
        // release, as the finally blocks here do.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE  FROM OfflineData WHERE id = (?)";
            }
        };
        this.incrementStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Increments in SQL so the read and the write happen in one statement; an unknown
                // id matches no rows and changes nothing.
                return "UPDATE  OfflineData SET  retryAttempt = retryAttempt + 1 WHERE id = (?)";
            }
        };
    }

    @Override
    public void deleteById(int id) {
        // Throws if called inside a suspending transaction, the same check the other methods make
        // before blocking database work.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        acquire.bindLong(1, (long) id);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(acquire);
        }
    }

    @Override
    public List getRetryable() {
        // retryAttempt <= 5 keeps rows with counts 0 to 5. A row at 5 is returned once more;
        // incrementRetryAttempt then makes it 6 and it drops out. Rows with a NULL retryAttempt
        // never match, because comparing NULL yields unknown in SQL.
        String sql = "SELECT * FROM OfflineData WHERE  retryAttempt <=5";
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql, 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, acquire, false, null);
        try {
            // Column indexes are looked up by name once, before the loop; a missing column throws
            // instead of reading the wrong field.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "APIURI");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "HttpMethod");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "Headers");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "Parameter");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "CreatedOn");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "ErrorStatusCode");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "RetryAttempt");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // Sized from the row count; an empty result yields an empty list, not null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                OfflineApiDetail offlineApiDetail = new OfflineApiDetail();
                offlineApiDetail.setApiUri(cursor.getString(columnIndexOrThrow));
                offlineApiDetail.setHttpMethod(cursor.getString(columnIndexOrThrow2));
                offlineApiDetail.setHeaders(cursor.getString(columnIndexOrThrow3));
                offlineApiDetail.setParameter(cursor.getString(columnIndexOrThrow4));
                Long createdOn = null;
                // Checks for NULL first so a missing timestamp maps to a null Date instead of a
                // number.
                if (!cursor.isNull(columnIndexOrThrow5)) {
                    createdOn = Long.valueOf(cursor.getLong(columnIndexOrThrow5));
                }
                offlineApiDetail.setCreatedOn(this.converter.fromTimestamp(createdOn));
                offlineApiDetail.setErrorStatusCode(cursor.getString(columnIndexOrThrow6));
                offlineApiDetail.setRetryAttempt(cursor.isNull(columnIndexOrThrow7) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow7)));
                // id is read as an int; rows come back in cursor order, which the query leaves
                // unspecified because it has no ORDER BY.
                offlineApiDetail.setId(cursor.getInt(columnIndexOrThrow8));
                arrayList.add(offlineApiDetail);
            }
            return arrayList;
        } finally {
            // Closes the cursor and returns the query object to its pool even if mapping throws.
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public void insert(OfflineApiDetail... offlineApiDetail) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Every object in the varargs array is inserted in one transaction; with OR ABORT, a
            // constraint failure throws and the whole batch rolls back.
            this.insertionAdapter.insert(offlineApiDetail);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void incrementRetryAttempt(int id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.incrementStatement.acquire();
        acquire.bindLong(1, (long) id);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.incrementStatement.release(acquire);
        }
    }

    /**
     * Binds indexes 1 to 7 using bindNull for absent values, so null fields become SQL NULL, and
     * binds id at 8; this order must match both the insert and the update column lists.
     */
    private void bindRow(SupportSQLiteStatement statement, OfflineApiDetail value) {
            if (value.getApiUri() == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, value.getApiUri());
            }
            if (value.getHttpMethod() == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, value.getHttpMethod());
            }
            if (value.getHeaders() == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, value.getHeaders());
            }
            if (value.getParameter() == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, value.getParameter());
            }
            // createdOn is stored as epoch milliseconds through DateConverter; a null Date gives a
            // null timestamp and so NULL.
            Long timestamp = converter.toTimestamp(value.getCreatedOn());
            if (timestamp == null) {
                statement.bindNull(5);
            } else {
                statement.bindLong(5, timestamp);
            }
            if (value.getErrorStatusCode() == null) {
                statement.bindNull(6);
            } else {
                statement.bindString(6, value.getErrorStatusCode());
            }
            if (value.getRetryAttempt() == null) {
                statement.bindNull(7);
            } else {
                statement.bindLong(7, value.getRetryAttempt().intValue());
            }
            statement.bindLong(8, (long) value.getId());
        }
}
