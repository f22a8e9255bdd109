/*
 * Writes tenants to the Tenant table and empties it, each call inside its own transaction on __db.
 * Inserts go through an EntityInsertionAdapter whose INSERT OR REPLACE statement binds the fifteen
 * Tenant fields by position. deleteAll runs a shared DELETE statement that is acquired and
 * released around each use. Both methods call assertNotSuspendingTransaction first.
 */
package tenant;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.allelix.app.database.tenant.Tenant;

/**
 * Maps Tenant objects to the Tenant table, whose columns are made by AppDatabase_Impl and the
 * migrations in DbClient.
 */
public final class TenantDaoImpl implements TenantDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Tenant> __insertionAdapterOfTenant;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public TenantDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTenant = new EntityInsertionAdapter<Tenant>(__db) {
            @Override
            public String createQuery() {
                // The fifteen placeholders match the bind indices below one for one; a new row
                // that conflicts on a unique key replaces the stored one.
                return "INSERT OR REPLACE INTO `Tenant` (`tenantId`,`logo`,`tenantName`,`catalogLocation`,`ymUrl`,`loginInstructions`,`isYmEnabled`,`isStandardLoginEnabled`,`privacyPolicyLink`,`privacyPolicyOpenInBrowser`,`enableExternalLogin`,`externalLoginLink`,`externalLoginButtonText`,`standardLoginButtonText`,`isPesiUser`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Tenant value) {
                bindLong(stmt, 1, value.getTenantId());
                bindString(stmt, 2, value.getLogo());
                bindString(stmt, 3, value.getTenantName());
                bindString(stmt, 4, value.getCatalogLocation());
                bindString(stmt, 5, value.getYmUrl());
                bindString(stmt, 6, value.getLoginInstructions());
                // Nullable flags stay NULL; the others are stored as 1 or 0.
                bindLong(stmt, 7, value.isYmEnabled() == null ? null : (value.isYmEnabled() ? 1 : 0));
                bindLong(stmt, 8, value.isStandardLoginEnabled() == null ? null : (value.isStandardLoginEnabled() ? 1 : 0));
                bindString(stmt, 9, value.getPrivacyPolicyLink());
                // These three flags have no null case and are always stored as 1 or 0.
                stmt.bindLong(10, value.getPrivacyPolicyOpenInBrowser() ? 1 : 0);
                stmt.bindLong(11, value.getEnableExternalLogin() ? 1 : 0);
                bindString(stmt, 12, value.getExternalLoginLink());
                bindString(stmt, 13, value.getExternalLoginButtonText());
                bindString(stmt, 14, value.getStandardLoginButtonText());
                stmt.bindLong(15, value.isPesiUser() ? 1 : 0);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Tenant";
            }
        };
    }

    /**
     * Binds NULL for a null value instead of unboxing it, which would throw NullPointerException.
     */
    private static void bindLong(SupportSQLiteStatement stmt, int index, Integer value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, value);
        }
    }

    /**
     * Same null handling for text columns, so a missing string is stored as NULL.
     */
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired outside the transaction and released in the finally block, so the statement is
        // returned for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Marked successful only after the delete ran; endTransaction without this mark rolls
            // the work back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void insert(Tenant... tenant) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All tenants of one call share this transaction, so an exception on any of them rolls
            // back the whole batch; an empty array commits nothing.
            __insertionAdapterOfTenant.insert(tenant);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
