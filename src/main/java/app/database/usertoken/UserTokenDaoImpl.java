/*
 * Implements the UserToken DAO on a Room database by running fixed SQL against the UserToken
 * table. The constructor builds one insertion adapter, one update adapter and three shared
 * statements, all tied to the same database. Each write method acquires a statement, binds its
 * arguments, runs it inside a transaction and releases the statement. Each read method binds a
 * pooled query, maps the first cursor row and releases both. bindRow fills the fourteen column
 * placeholders for both the insert and the update queries, so their column lists must keep the
 * same order.
 */
package app.database.usertoken;




import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.allelix.app.database.login.UserToken;

public final class UserTokenDaoImpl implements UserTokenDao {
    /**
     * Database that every query runs against; each write method opens and ends its transaction on
     * it.
     */
    private final RoomDatabase __db;

    /**
     * Uses INSERT OR REPLACE, so a row that conflicts on a unique constraint replaces the stored
     * row instead of making the insert fail.
     */
    private final androidx.room.EntityInsertionAdapter __insertionAdapterOfUserToken;

    /**
     * Updates the row whose tenantid matches the token's own tenant id, and aborts the statement
     * on a constraint conflict.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter __updateAdapterOfUserToken;

    /**
     * Shared statements are reused across calls, so each use must be paired with a release.
     */
    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteByTenantId;

    private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdatePushNotification;

    /**
     * Only creates the adapters and statement holders; no SQL runs against the database here.
     */
    public UserTokenDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserToken = new androidx.room.EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // The column order here must match bindRow's indexes, for example tenantid is
                // placeholder 1 and facultyLable is placeholder 14.
                return "INSERT OR REPLACE INTO `UserToken` (`tenantid`,`scope`,`accessToken`,`tokenType`,`tenant`,`customerid`,`expiresIn`,`webLoginLink`,`supportCE21`,`enablePushNotification`,`enableRating`,`isMember`,`emailId`,`facultyLable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object value) {
                // Casts the value to UserToken, so an object of any other type throws
                // ClassCastException here.
                bindRow(stmt, (UserToken) value);
            }
        };
        this.__updateAdapterOfUserToken = new androidx.room.EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                // The SET list keeps the insert's fourteen-column order so bindRow can fill it
                // unchanged, and the WHERE tenantid is placeholder 15.
                return "UPDATE OR ABORT `UserToken` SET `tenantid` = ?,`scope` = ?,`accessToken` = ?,`tokenType` = ?,`tenant` = ?,`customerid` = ?,`expiresIn` = ?,`webLoginLink` = ?,`supportCE21` = ?,`enablePushNotification` = ?,`enableRating` = ?,`isMember` = ?,`emailId` = ?,`facultyLable` = ? WHERE `tenantid` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object value) {
                bindRow(stmt, (UserToken) value);
                // Binds the tenant id a second time for the WHERE clause; a null binds NULL, and
                // tenantid = NULL is never true in SQL, so no row is updated.
                if (((UserToken) value).getTenantid() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, ((UserToken) value).getTenantid());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM UserToken";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByTenantId = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM UserToken where tenantid=(?)";
                return _query;
            }
        };
        this.__preparedStmtOfUpdatePushNotification = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE UserToken SET enablePushNotification=? WHERE tenantid=(?)";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        // Checked first in every method, so a call made inside a suspending Room transaction fails
        // before the database is touched.
        __db.assertNotSuspendingTransaction();
        // The acquired statement must go back through release in the finally block, or the shared
        // instance stays taken.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Removes every row; an empty table is not an error, and the affected count is
            // ignored.
            _stmt.executeUpdateDelete();
            // Marks the transaction to commit; if the delete throws, this is skipped and
            // endTransaction rolls back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after the transaction ends so the statement is returned on both the success
            // and the failure path.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void updatePushNotification(boolean enablePushNotification, Integer tenantId) {
        __db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePushNotification.acquire();
        int _argIndex = 1;
        final int _tmp;
        // Booleans are stored as integers, so true binds 1 and false binds 0.
        _tmp = enablePushNotification ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A null tenantId binds NULL, which matches no row, so the call then changes nothing.
        if (tenantId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, tenantId);
        }
        __db.beginTransaction();
        try {
            // The affected-row count is discarded, so an unknown tenant id passes silently without
            // any error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdatePushNotification.release(_stmt);
        }
    }

    @Override
    public Integer findTenantId(int tenantId) {
        // Takes a pooled query with one argument slot; release in the finally block returns it to
        // the pool.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT tenantid  FROM UserToken WHERE tenantid=(?) ", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, tenantId);
        __db.assertNotSuspendingTransaction();
        // Passing false requests no copy of the cursor, and null passes no cancellation signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final Integer _result;
            // Reads only the first row, so it works as an existence check: findTenantId(7) returns
            // 7 when a row with tenantid 7 exists, or null when none does.
            if(_cursor.moveToFirst()) {
                final Integer _tmp;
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
    public void insert(UserToken... user) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUserToken.insert(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public UserToken findByTenantId(Integer tenantId) {
        // Selects every column, and each column position is looked up by name below rather than
        // assumed from the table order.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM UserToken WHERE tenantid=(?)", 1);

        int _argIndex = 1;
        if (tenantId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, tenantId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // Throws IllegalArgumentException when a named column is missing from the result, for
            // example if the table has no facultyLable column.
            final int _cursorIndexOfTenantid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tenantid");
            final int _cursorIndexOfScope = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "scope");
            final int _cursorIndexOfAccessToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
            final int _cursorIndexOfTokenType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tokenType");
            final int _cursorIndexOfTenant = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tenant");
            final int _cursorIndexOfCustomerid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "customerid");
            final int _cursorIndexOfExpiresIn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "expiresIn");
            final int _cursorIndexOfWebLoginLink = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "webLoginLink");
            final int _cursorIndexOfSupportCE21 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "supportCE21");
            final int _cursorIndexOfEnablePushNotification = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "enablePushNotification");
            final int _cursorIndexOfEnableRating = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "enableRating");
            final int _cursorIndexOfIsMember = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isMember");
            final int _cursorIndexOfEmailId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "emailId");
            final int _cursorIndexOfFacultyLable = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "facultyLable");
            final UserToken _result;
            // Maps only the first matching row; any further rows are ignored, and no match gives
            // null.
            if (_cursor.moveToFirst()) {
                _result = new UserToken();
                final Integer _tmpTenantid;
                if (_cursor.isNull(_cursorIndexOfTenantid)) {
                    _tmpTenantid = null;
                } else {
                    _tmpTenantid = _cursor.getInt(_cursorIndexOfTenantid);
                }
                _result.setTenantid(_tmpTenantid);
                final String _tmpScope;
                // getString gives null for a NULL column, so string fields need no separate isNull
                // check.
                _tmpScope = _cursor.getString(_cursorIndexOfScope);
                _result.setScope(_tmpScope);
                final String _tmpAccessToken;
                _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
                _result.setAccessToken(_tmpAccessToken);
                final String _tmpTokenType;
                _tmpTokenType = _cursor.getString(_cursorIndexOfTokenType);
                _result.setTokenType(_tmpTokenType);
                final String _tmpTenant;
                _tmpTenant = _cursor.getString(_cursorIndexOfTenant);
                _result.setTenant(_tmpTenant);
                final Integer _tmpCustomerid;
                if (_cursor.isNull(_cursorIndexOfCustomerid)) {
                    _tmpCustomerid = null;
                } else {
                    _tmpCustomerid = _cursor.getInt(_cursorIndexOfCustomerid);
                }
                _result.setCustomerid(_tmpCustomerid);
                final Integer _tmpExpiresIn;
                if (_cursor.isNull(_cursorIndexOfExpiresIn)) {
                    _tmpExpiresIn = null;
                } else {
                    _tmpExpiresIn = _cursor.getInt(_cursorIndexOfExpiresIn);
                }
                _result.setExpiresIn(_tmpExpiresIn);
                final String _tmpWebLoginLink;
                _tmpWebLoginLink = _cursor.getString(_cursorIndexOfWebLoginLink);
                _result.setWebLoginLink(_tmpWebLoginLink);
                final Boolean _tmpSupportCE21;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfSupportCE21)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfSupportCE21);
                }
                // Keeps three states: NULL stays null, 0 becomes false and any other integer
                // becomes true, for example 2 becomes true.
                _tmpSupportCE21 = _tmp == null ? null : _tmp != 0;
                _result.setSupportCE21(_tmpSupportCE21);
                final Boolean _tmpEnablePushNotification;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEnablePushNotification)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfEnablePushNotification);
                }
                _tmpEnablePushNotification = _tmp_1 == null ? null : _tmp_1 != 0;
                _result.setEnablePushNotification(_tmpEnablePushNotification);
                final boolean _tmpEnableRating;
                final int _tmp_2;
                // enableRating and isMember are primitive booleans, read without a null check; any
                // nonzero value becomes true.
                _tmp_2 = _cursor.getInt(_cursorIndexOfEnableRating);
                _tmpEnableRating = _tmp_2 != 0;
                _result.setEnableRating(_tmpEnableRating);
                final boolean _tmpMember;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsMember);
                _tmpMember = _tmp_3 != 0;
                _result.setMember(_tmpMember);
                final String _tmpEmailId;
                _tmpEmailId = _cursor.getString(_cursorIndexOfEmailId);
                _result.setEmailId(_tmpEmailId);
                final String _tmpFacultyLable;
                _tmpFacultyLable = _cursor.getString(_cursorIndexOfFacultyLable);
                _result.setFacultyLable(_tmpFacultyLable);
            } else {
                // No matching row means the caller receives null, not an empty token.
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query here runs even when the column lookup or
            // the mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByTenantId(Integer tenantId) {
        __db.assertNotSuspendingTransaction();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTenantId.acquire();
        int _argIndex = 1;
        if (tenantId == null) {
            // A null tenantId binds NULL, so the delete matches and removes no rows.
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, tenantId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByTenantId.release(_stmt);
        }
    }

    /**
     * Fills placeholders 1 to 14 in the insert and update column order, which SQLite numbers from
     * 1; each null object field binds NULL.
     */
    private static void bindRow(androidx.sqlite.db.SupportSQLiteStatement stmt, UserToken value) {
        if (value.getTenantid() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getTenantid());
        }
        if (value.getScope() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getScope());
        }
        if (value.getAccessToken() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getAccessToken());
        }
        if (value.getTokenType() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getTokenType());
        }
        if (value.getTenant() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getTenant());
        }
        if (value.getCustomerid() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindLong(6, value.getCustomerid());
        }
        if (value.getExpiresIn() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindLong(7, value.getExpiresIn());
        }
        if (value.getWebLoginLink() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.getWebLoginLink());
        }
        final Integer _tmp;
        // Converts a nullable Boolean to NULL, 1 or 0, the inverse of the read mapping in
        // findByTenantId.
        if (value.getSupportCE21() == null) {
            _tmp = null;
        } else {
            _tmp = value.getSupportCE21() ? 1 : 0;
        }
        if (_tmp == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindLong(9, _tmp);
        }
        final Integer _tmp_1;
        if (value.getEnablePushNotification() == null) {
            _tmp_1 = null;
        } else {
            _tmp_1 = value.getEnablePushNotification() ? 1 : 0;
        }
        if (_tmp_1 == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindLong(10, _tmp_1);
        }
        final int _tmp_2;
        // Primitive flags always bind 0 or 1 and never NULL.
        _tmp_2 = value.getEnableRating() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isMember() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        if (value.getEmailId() == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, value.getEmailId());
        }
        if (value.getFacultyLable() == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, value.getFacultyLable());
        }
    }
}
