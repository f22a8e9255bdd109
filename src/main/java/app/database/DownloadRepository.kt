/*
 * Hands callers a new wrapper around one DAO of the app database each time one is asked for.
 * Several method names return the same wrapper type. Each wrapper delegates the whole DAO
 * interface and adds short aliases that forward to a single DAO call. Status writes use
 * DownloadStatus values, and TenantPreferencesHolder collects the token, tenant and content
 * lookups under one singleton for Java callers.
 */
package app.database

import app.constants.DownloadStatus
import app.database.dao.BookmarkSeminarDao
import app.database.dao.DownloadDao
import app.database.dao.DownloadItemDao
import app.database.dao.SeminarContentDao
import app.database.dao.SeminarsDao
import app.database.usertoken.UserTokenDao
import com.allelix.app.MyApp
import com.allelix.app.database.AppDatabase
import com.allelix.app.database.login.UserToken
import download.model.DownloadItem
import download.model.FileTypeInfo
import download.model.ItemId
import download.model.SeminarContent
import download.model.UserDownload
import tenant.TenantDao

/**
 * The one database of DbClient, under the names the screens and download jobs call its DAOs by.
 * Each name below runs the DAO method whose SQL does that work.
 */
object DownloadRepository {
    /**
     * This is a getter, not a stored value: each access asks DbClient for its instance using the
     * application object, so no database reference is held here.
     */
    private val database: AppDatabase
        get() = DbClient.getInstance(MyApp.getInstance()).database

    fun getUserTokenDao(): UserTokenDao = database.getUserTokenDao()

    /**
     * Each call builds a new DownloadStore around the DAO. The wrappers hold nothing but the DAO.
     */
    fun getDownloadDao(): DownloadStore = DownloadStore(database.getDownloadDao())

    fun getDownloadItemDao(): ItemStore = ItemStore(database.getDownloadItemDao())

    /**
     * userDownloadDao, downloadDao and downloadStackDao all return the same kind of wrapper as
     * getDownloadDao.
     */
    fun userDownloadDao(): DownloadStore = getDownloadDao()

    fun downloadDao(): DownloadStore = getDownloadDao()

    fun downloadStackDao(): DownloadStore = getDownloadDao()

    fun downloadItemDao(): ItemStore = getDownloadItemDao()

    fun downloadFileDao(): ItemStore = getDownloadItemDao()

    /**
     * getInstance here returns a ContentStore, not the repository. getDao, seminarContentDao and
     * fileDao all forward to it.
     */
    fun getInstance(): ContentStore = ContentStore(database.getSeminarContentDao())

    fun getDao(): ContentStore = getInstance()

    fun seminarContentDao(): ContentStore = getInstance()

    fun fileDao(): ContentStore = getInstance()

    fun seminarCacheDao(): SeminarCache = SeminarCache(database.getSeminarsDao())

    fun pinDao(): PinStore = PinStore(database.getBookmarkSeminarDao())

    /** UserDownloads rows (one per seminar download). */
    class DownloadStore(dao: DownloadDao) : DownloadDao by dao {
        fun getByProgram(entityType: Int, entityId: Int): UserDownload? = getByEntityIdAndStatus(entityType, entityId)

        fun getById(id: Int?): UserDownload? = getByNullableId(id)

        fun getByUserDownloadId(id: Int): UserDownload? = getById(id)

        fun getDownload(id: Int): UserDownload = getById(id)

        fun getByRegistrantId(id: Int): UserDownload? = getByEntityIdItem(id)

        fun getInteractiveByRegistrantId(id: Int): UserDownload? = getByFileType(id)

        fun getDownloadId(entityId: Int): Int? = getIdByEntityId(entityId)

        fun getDownloadedIds(): List<Int> = getCompleted()

        fun getQueuedIds(): List<Int> = getPending()

        fun updateStatus(id: Int, status: Int) = updateStatusById(id, status)

        // updateItemStatus writes the same UserDownloads status, by download id, as updateStatus
        // does.
        fun updateItemStatus(id: Int, status: Int) = updateStatusById(id, status)

        // markDownloading and resetStatus both set the row to InProgress (2).
        fun markDownloading(id: Int) = updateStatusById(id, DownloadStatus.InProgress.value)

        fun resetStatus(id: Int) = updateStatusById(id, DownloadStatus.InProgress.value)

        fun getTotalSlides(id: Int): Int = getTotalSlide(id)

        /** Progress = the bytes of the item files downloaded so far. */
        fun updateVideoStatus(id: Int) = updateProgress(id)

        // resetProgress runs the same query as updateVideoStatus, so it recomputes Progress from
        // the item files.
        fun resetProgress(id: Int) = updateProgress(id)

        /** DownloadedSlide = the slides downloaded so far. */
        fun updateSlideStatus(id: Int) = updateDownloadedSlide(id)

        /** Stores the progress text and sets Status to Complete or InProgress from the totals. */
        fun updateProgress(id: Int, progressText: String?) = updatePerProgress(id, progressText)

        /** Stores the progress text and marks the download Complete. */
        fun completeSlides(id: Int, progressText: String?) = markCompleted(id, progressText)

        // updateProgressText also calls markCompleted, so besides storing the text it marks the
        // download Complete, just like completeSlides.
        fun updateProgressText(id: Int, progressText: String?) = markCompleted(id, progressText)
    }

    /** DownloadItems rows (the files of a download). */
    class ItemStore(dao: DownloadItemDao) : DownloadItemDao by dao {
        /**
         * insert takes one item and passes it to insertAll as the single vararg.
         */
        fun insert(item: DownloadItem) = insertAll(item)

        fun getByUserDownloadId(userDownloadId: Int): List<DownloadItem> = getItemsByUserDownloadId(userDownloadId)

        /**
         * The bytes come first and the item id second, the same order the DAO's updateProgress
         * takes.
         */
        fun updateDownloadedBytes(bytes: Long, itemId: Int) = updateProgress(bytes, itemId)

        fun getDownloadedBytes(userDownloadId: Int): Long = sumProgress(userDownloadId)

        fun getDownloadedSlides(userDownloadId: Int): Int = countCompletedFiles(userDownloadId)
    }

    /** SeminarContent rows (single files downloaded from the download screen). */
    class ContentStore(dao: SeminarContentDao) : SeminarContentDao by dao {
        fun insert(content: SeminarContent) = insertAll(content)

        /**
         * This insert updates an existing row: it sets the given download id on the SeminarContent
         * row whose key is id.
         */
        fun insert(downloadId: Long, id: Int) = updateDownloadId(downloadId, id)

        /**
         * The status is the new value and downloadId picks the rows, so every row sharing that
         * download id gets the status.
         */
        fun updateStatus(status: Int, downloadId: Long) = updateStatusByDownloadId(status, downloadId)

        fun getContentJson(entityId: Int?): String? = getJsonDataByEntityId(entityId)

        fun getByRegistrantId(entityId: Int?): SeminarContent? = getProgramById(entityId)

        fun deleteByRegistrantId(entityId: Int?) = deleteById(entityId)

        fun getDownloadedIds(): List<Int> = getAllPrograms()

        fun getQueuedIds(): List<Int> = getAllProgramIds()
    }

    /** The seminar list cache, kept as one row. */
    class SeminarCache(dao: SeminarsDao) : SeminarsDao by dao {
        fun getAll(): List<String?> = getSeminarsListStrings()

        /**
         * deleteAll empties the cache by running the DAO's clear.
         */
        fun deleteAll() = clear()
    }

    class PinStore(dao: BookmarkSeminarDao) : BookmarkSeminarDao by dao {
        /**
         * insert stores one ItemId, and delete removes the entry by seminar id.
         */
        fun insert(itemId: ItemId) = insertAll(itemId)

        fun delete(seminarId: Int) = deleteBySeminarId(seminarId)
    }

    /** Tenant list, login tokens and the per-tenant push setting. */
    object TenantPreferencesHolder {
        /**
         * instance, getInstance and getPreferences all return this same object, so Java code can
         * reach it either as a field or through a static call.
         */
        @JvmField
        val instance: TenantPreferencesHolder = this

        @JvmStatic
        fun getInstance(): TenantPreferencesHolder = this

        fun getPreferences(): TenantPreferencesHolder = this

        @JvmStatic
        fun userTokenDao(): UserTokenDao = DownloadRepository.getUserTokenDao()

        /**
         * The tenant DAO is read straight from the database, with no wrapper.
         */
        @JvmStatic
        fun getTenantDao(): TenantDao = DownloadRepository.database.getTenantDao()

        fun itemDao(): ItemStore = getDownloadItemDao()

        fun progressStore(): DownloadStore = getDownloadDao()

        /**
         * database here is the ContentStore, not the AppDatabase, and each read builds a new
         * wrapper.
         */
        val database: ContentStore
            get() = DownloadRepository.getInstance()

        /**
         * A null tenant id is passed on to findByTenantId unchanged.
         */
        fun getUserToken(tenantId: Int?): UserToken? = userTokenDao().findByTenantId(tenantId)

        /**
         * Takes the flag first and the tenant id second, and writes the push setting on that
         * tenant's token row.
         */
        fun setNotificationEnabled(enabled: Boolean, tenantId: Int) = userTokenDao().updatePushNotification(enabled, tenantId)
    }
}
