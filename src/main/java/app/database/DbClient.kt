/*
 * Builds one Room database named "CE21" and hands it out through a synchronized singleton. Opening
 * an older file runs the registered migrations in sequence up to version 7, so a version-3
 * database passes through 3To4, 4To5, 5To6 and 6To7 in that order. Queries are allowed on the main
 * thread.
 */
package app.database

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.allelix.app.database.AppDatabase

class DbClient(mCtx: Context) {
    /**
     * Built once in init; every caller of getInstance shares this same database object.
     */
    val database: AppDatabase

    private var migration1To2: Migration = Migration1To2()
    private var migration2To3: Migration = Migration2To3()
    private var migration3To4: Migration = Migration3To4()
    private var migration4To5: Migration = Migration4To5()
    private var migration5To6: Migration = Migration5To6()
    private var migration6To7: Migration = Migration6To7()

    /**
     * Room needs a migration for every step between the file's version and the current one, and
     * opening fails on a missing step, so the empty steps are registered too.
     */
    init {
        database = Room.databaseBuilder(mCtx, AppDatabase::class.java, "CE21")
            .allowMainThreadQueries()
            .addMigrations(migration1To2, migration2To3, migration3To4, migration4To5, migration5To6, migration6To7)
            .build()
    }

    companion object {
        private var instance: DbClient? = null
        /**
         * Synchronized so two threads can't each build a client; the context from the first call
         * is the one kept, and later contexts are ignored.
         */
        @Synchronized
        fun getInstance(mCtx: Context): DbClient {
            if (instance == null)
                instance = DbClient(mCtx)

            return instance as DbClient
        }
    }

    private class Migration1To2 : Migration(1, 2) {
        /**
         * Runs no SQL; it only lets Room accept the version bump from 1 to 2.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }

    private class Migration2To3 : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // IF NOT EXISTS keeps this step harmless when a table is already present. Room checks
            // the schema after migrating, so these column types and NOT NULL flags must match the
            // entities exactly.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Tenant` (`tenantId` INTEGER, `logo` TEXT, `tenantName` TEXT, `catalogLocation` TEXT, `ymUrl` TEXT, `loginInstructions` TEXT, `isYmEnabled` INTEGER, `isStandardLoginEnabled` INTEGER, PRIMARY KEY(`tenantId`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `UserToken` (`tenantid` INTEGER, `scope` TEXT, `accessToken` TEXT, `tokenType` TEXT, `tenant` TEXT, `customerid` INTEGER, `expiresIn` INTEGER, `webLoginLink` TEXT, `supportCE21` INTEGER, `enablePushNotification` INTEGER, `enableRating` INTEGER NOT NULL, `isMember` INTEGER NOT NULL, `emailId` TEXT, `facultyLable` TEXT, PRIMARY KEY(`tenantid`))")
        }
    }

    private class Migration3To4 : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE Tenant ADD COLUMN privacyPolicyLink TEXT")
            // SQLite adds a NOT NULL column only when it has a default, so existing Tenant rows
            // get 0 here.
            database.execSQL("ALTER TABLE Tenant ADD COLUMN privacyPolicyOpenInBrowser INTEGER NOT NULL DEFAULT(0)")
            database.execSQL("ALTER TABLE Tenant ADD COLUMN enableExternalLogin INTEGER NOT NULL DEFAULT(0)")
            database.execSQL("ALTER TABLE Tenant ADD COLUMN externalLoginLink TEXT")
            database.execSQL("ALTER TABLE Tenant ADD COLUMN externalLoginButtonText TEXT")
            database.execSQL("ALTER TABLE Tenant ADD COLUMN standardLoginButtonText TEXT")
        }
    }

    private class Migration4To5 : Migration(4, 5) {
        /**
         * Empty like 1To2, covering the bump from 4 to 5.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }

    private class Migration5To6 : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE Tenant ADD COLUMN isPesiUser INTEGER NOT NULL DEFAULT(0)")
        }
    }

    private class Migration6To7 : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }
}
