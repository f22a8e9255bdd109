/*
 * Holds one downloadable content record: entity and parent entity ids, download id, source URL,
 * target folder and file name, type, size, progress, status, MIME type, two timestamps, a title
 * and a JSON string. The constructor rejects a null URL, folder or file name, and the mask
 * constructor fills defaults for the other fields. After construction only downloadId and fileName
 * can change. equals and hashCode both read all sixteen fields, so two records match only when
 * every value agrees.
 */
package download.model;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SeminarContent {
    private int id;
    private Integer entityId;
    private Integer parentEntityId;
    /**
     * Becomes -1 when the mask constructor is called with bit 8 set; setDownloadId replaces it
     * later.
     */
    private long downloadId;
    private String downloadURL;
    private String folderPath;
    private String fileName;
    private int fileType;
    private Long fileSize;
    private Long progress;
    private Integer status;
    private String mimeType;
    private Date createdOn;
    private Date completedOn;
    private String title;
    private String jsonData;

    public final int getId() {
        return this.id;
    }

    public final Integer getEntityId() {
        return this.entityId;
    }

    public final Integer getParentEntityId() {
        return this.parentEntityId;
    }

    public final long getDownloadId() {
        return this.downloadId;
    }

    public final String getDownloadURL() {
        return this.downloadURL;
    }

    public final String getFolderPath() {
        return this.folderPath;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final int getFileType() {
        return this.fileType;
    }

    public final Long getFileSize() {
        return this.fileSize;
    }

    public final Long getProgress() {
        return this.progress;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final Date getCreatedOn() {
        return this.createdOn;
    }

    public final Date getCompletedOn() {
        return this.completedOn;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getJsonData() {
        return jsonData;
    }

    /**
     * Kotlin's checkNotNullParameter throws on a null downloadURL, folderPath or fileName before
     * any field is assigned; every other reference argument, including title and jsonData, may be
     * null.
     */
    public SeminarContent(int id, Integer entityId, Integer parentEntityId, long downloadId, String downloadURL, String folderPath, String fileName, int fileType, Long fileSize, Long progress, Integer status, String mimeType, Date createdOn, Date completedOn, String title, String jsonData) {
        super();

        Intrinsics.checkNotNullParameter(downloadURL, "downloadURL");
        Intrinsics.checkNotNullParameter(folderPath, "folderPath");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        this.id = id;
        this.entityId = entityId;
        this.parentEntityId = parentEntityId;
        this.downloadId = downloadId;
        this.downloadURL = downloadURL;
        this.folderPath = folderPath;
        this.fileName = fileName;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.progress = progress;
        this.status = status;
        this.mimeType = mimeType;
        this.createdOn = createdOn;
        this.completedOn = completedOn;
        this.title = title;
        this.jsonData = jsonData;
    }

    // Uses the default value for every parameter whose bit is set in the mask.
    public SeminarContent(int id, Integer entityId, Integer parentEntityId, long downloadId, String downloadURL, String folderPath, String fileName, int fileType, Long fileSize, Long progress, Integer status, String mimeType, Date createdOn, Date completedOn, String title, String jsonData, int mask, DefaultConstructorMarker marker) {
        // Bit values follow parameter order: 1 id, 2 entityId, 4 parentEntityId, 8 downloadId,
        // then 128 through 32768 for fileType to jsonData. Bits 16, 32 and 64 are never tested, so
        // the URL, folder and file name always pass through and must be non-null. Example: mask
        // 16392 (8 + 16384) gives downloadId -1 and a null title and keeps the rest.
        this((mask & 1) != 0 ? 0 : id,
                (mask & 2) != 0 ? null : entityId,
                (mask & 4) != 0 ? null : parentEntityId,
                (mask & 8) != 0 ? -1L : downloadId,
                downloadURL,
                folderPath,
                fileName,
                (mask & 128) != 0 ? 0 : fileType,
                (mask & 256) != 0 ? null : fileSize,
                (mask & 512) != 0 ? null : progress,
                (mask & 1024) != 0 ? null : status,
                (mask & 2048) != 0 ? null : mimeType,
                (mask & 4096) != 0 ? null : createdOn,
                (mask & 8192) != 0 ? null : completedOn,
                (mask & 16384) != 0 ? null : title,
                (mask & 32768) != 0 ? null : jsonData);
    }

    /**
     * Changes a field that hashCode and equals read, so an instance held in a hash-based
     * collection must be removed before the change and added again after it.
     */
    public final void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    /**
     * Keeps the constructor's rule that fileName is never null, throwing before assignment; like
     * setDownloadId, it changes the hash.
     */
    public final void setFileName(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "<set-?>");
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return "SeminarContent(Id=" + this.id + ", entityId=" + this.entityId + ", parentEntityId=" + this.parentEntityId + ", downloadId=" + this.downloadId + ", downloadURL=" + this.downloadURL + ", folderPath=" + this.folderPath + ", fileName=" + this.fileName + ", fileType=" + this.fileType + ", fileSize=" + this.fileSize + ", progress=" + this.progress + ", status=" + this.status + ", mimeType=" + this.mimeType + ", createdOn=" + this.createdOn + ", completedOn=" + this.completedOn + ", title=" + this.title + ", jsonData=" + this.jsonData + ")";
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-31 scheme over all sixteen fields, with 0 for each null.
        // Example: id 1, both entity ids null and downloadId -1 give 31, then 31*31 = 961, then
        // 961*31 + 0 = 29791, since Long.hashCode(-1) is 0.
        int idValue = this.id;
        int result = idValue * 31;
        Integer integerValue = this.entityId;
        result = (result + (integerValue != null ? integerValue.hashCode() : 0)) * 31;
        integerValue = this.parentEntityId;
        result = (result + (integerValue != null ? integerValue.hashCode() : 0)) * 31 + Long.hashCode(this.downloadId);
        String downloadURLValue = this.downloadURL;

        String folderPathValue = this.folderPath;
        String fileNameValue = this.fileName;
        // The three strings are dereferenced without null checks because the constructor and
        // setFileName both reject null.
        result = ((((result * 31 + downloadURLValue.hashCode()) * 31 + folderPathValue.hashCode()) * 31 + fileNameValue.hashCode()) * 31 + this.fileType) * 31;
        Long longValue = this.fileSize;
        result = (result + (longValue != null ? longValue.hashCode() : 0)) * 31;
        longValue = this.progress;
        result = (result + (longValue != null ? longValue.hashCode() : 0)) * 31;
        Integer statusValue = this.status;
        result = (result + (statusValue != null ? statusValue.hashCode() : 0)) * 31;
        String stringValue = this.mimeType;
        result = (result + (stringValue != null ? stringValue.hashCode() : 0)) * 31;
        Date createdOnValue = this.createdOn;
        result = (result + (createdOnValue != null ? createdOnValue.hashCode() : 0)) * 31;
        Date completedOnValue = this.completedOn;
        result = (result + (completedOnValue != null ? completedOnValue.hashCode() : 0)) * 31;
        String titleValue = this.title;
        result = (result + (titleValue != null ? titleValue.hashCode() : 0)) * 31;
        stringValue = this.jsonData;
        return result + (stringValue != null ? stringValue.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once; a null or non-SeminarContent argument fails the
        // instanceof test and returns false.
        if (this != other) {
            if (other instanceof SeminarContent) {
                SeminarContent content = (SeminarContent) other;
                // areEqual is null-safe, so two null titles or null jsonData values count as
                // equal, which matches hashCode adding 0 for each.
                if (this.id == content.id && Intrinsics.areEqual(this.entityId, content.entityId) && Intrinsics.areEqual(this.parentEntityId, content.parentEntityId) && this.downloadId == content.downloadId && Intrinsics.areEqual(this.downloadURL, content.downloadURL) && Intrinsics.areEqual(this.folderPath, content.folderPath) && Intrinsics.areEqual(this.fileName, content.fileName) && this.fileType == content.fileType && Intrinsics.areEqual(this.fileSize, content.fileSize) && Intrinsics.areEqual(this.progress, content.progress) && Intrinsics.areEqual(this.status, content.status) && Intrinsics.areEqual(this.mimeType, content.mimeType) && Intrinsics.areEqual(this.createdOn, content.createdOn) && Intrinsics.areEqual(this.completedOn, content.completedOn) && Intrinsics.areEqual(this.title, content.title) && Intrinsics.areEqual(this.jsonData, content.jsonData)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
