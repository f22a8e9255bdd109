/*
 * Declares the app's Room database as an abstract class with one abstract accessor per DAO, nine
 * in all: bookmarks, download items, downloads, classrooms, seminar content, tenants, offline
 * data, seminars and user tokens. A concrete subclass supplies the implementations, and callers
 * reach every table through these getters.
 */
package com.allelix.app.database;

import androidx.room.RoomDatabase;

import app.database.dao.BookmarkSeminarDao;
import app.database.dao.ClassroomDao;
import app.database.dao.DownloadDao;
import app.database.dao.DownloadItemDao;
import app.database.dao.SeminarContentDao;
import app.database.dao.SeminarsDao;
import offline.OfflineDao;
import tenant.TenantDao;
import app.database.usertoken.UserTokenDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract BookmarkSeminarDao getBookmarkSeminarDao();
    public abstract DownloadItemDao getDownloadItemDao();
    public abstract DownloadDao getDownloadDao();
    public abstract ClassroomDao getClassroomDao();
    public abstract SeminarContentDao getSeminarContentDao();
    public abstract TenantDao getTenantDao();
    public abstract OfflineDao getOfflineDao();
    public abstract SeminarsDao getSeminarsDao();
    public abstract UserTokenDao getUserTokenDao();
}
