/*
 * Holds one download record: its identifiers, source URL, target folder and file name, type, size,
 * progress, status, MIME type and two timestamps. The constructor rejects a null URL, folder or
 * file name, and the mask constructor fills defaults for the other fields. After construction only
 * downloadId, status and progress can change, through their setters. equals and hashCode both read
 * all thirteen fields, so two records match only when every value agrees.
 */
package download.model;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadItem {
    private int itemId;
    private Integer userDownloadId;
    /**
     * Becomes -1 when the mask constructor is called with bit 4 set; setDownloadId replaces it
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

    public final int getItemId() {
        return this.itemId;
    }

    public final Integer getUserDownloadId() {
        return this.userDownloadId;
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

    /**
     * Kotlin's checkNotNullParameter throws on a null downloadURL, folderPath or fileName before
     * any field is assigned; every other reference argument may be null.
     */
    public DownloadItem(int itemId, Integer userDownloadId, long downloadId, String downloadURL, String folderPath, String fileName, int fileType, Long fileSize, Long progress, Integer status, String mimeType, Date createdOn, Date completedOn) {
        super();
        Intrinsics.checkNotNullParameter(downloadURL, "downloadURL");
        Intrinsics.checkNotNullParameter(folderPath, "folderPath");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        this.itemId = itemId;
        this.userDownloadId = userDownloadId;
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
    }

    // Uses the default value for every parameter whose bit is set in the mask.
    public DownloadItem(int itemId, Integer userDownloadId, long downloadId, String downloadURL, String folderPath, String fileName, int fileType, Long fileSize, Long progress, Integer status, String mimeType, Date createdOn, Date completedOn, int mask, DefaultConstructorMarker marker) {
        // Bit values follow parameter order: 1 itemId, 2 userDownloadId, 4 downloadId, then 64
        // through 4096 for fileType to completedOn. Bits 8, 16 and 32 are never tested, so
        // downloadURL, folderPath and fileName always pass through and must be non-null. Example:
        // mask 5 gives itemId 0 and downloadId -1 and keeps every other argument.
        this((mask & 1) != 0 ? 0 : itemId,
                (mask & 2) != 0 ? null : userDownloadId,
                (mask & 4) != 0 ? -1L : downloadId,
                downloadURL,
                folderPath,
                fileName,
                (mask & 64) != 0 ? 0 : fileType,
                (mask & 128) != 0 ? null : fileSize,
                (mask & 256) != 0 ? null : progress,
                (mask & 512) != 0 ? null : status,
                (mask & 1024) != 0 ? null : mimeType,
                (mask & 2048) != 0 ? null : createdOn,
                (mask & 4096) != 0 ? null : completedOn);
    }

    /**
     * The three setters change fields that hashCode and equals read, so an instance used as a
     * HashMap key or held in a HashSet must be removed before the change and added again after it.
     */
    public final void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final void setProgress(Long progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "DownloadItems(itemId=" + this.itemId + ", userDownloadId=" + this.userDownloadId + ", downloadId=" + this.downloadId + ", downloadURL=" + this.downloadURL + ", folderPath=" + this.folderPath + ", fileName=" + this.fileName + ", fileType=" + this.fileType + ", fileSize=" + this.fileSize + ", progress=" + this.progress + ", status=" + this.status + ", mimeType=" + this.mimeType + ", createdOn=" + this.createdOn + ", completedOn=" + this.completedOn + ")";
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with the multiply-by-31 scheme; a null field
        // adds 0 and int overflow wraps silently. Example: itemId 2, userDownloadId null and
        // downloadId -1 give 2*31 = 62, then 62*31 + Long.hashCode(-1) = 1922 + 0 = 1922, because
        // -1 XOR its upper 32 bits leaves the low 32 bits zero.
        int itemIdValue = this.itemId;
        int result = itemIdValue * 31;
        Integer userDownloadIdValue = this.userDownloadId;
        result = (result + (userDownloadIdValue != null ? userDownloadIdValue.hashCode() : 0)) * 31 + Long.hashCode(this.downloadId);
        String downloadURLValue = this.downloadURL;

        String folderPathValue = this.folderPath;
        String fileNameValue = this.fileName;
        // The three strings are dereferenced without null checks because the constructor has
        // already rejected null for each of them.
        result = ((((result * 31 + downloadURLValue.hashCode()) * 31 + folderPathValue.hashCode()) * 31 + fileNameValue.hashCode()) * 31 + this.fileType) * 31;
        Long longValue = this.fileSize;
        result = (result + (longValue != null ? longValue.hashCode() : 0)) * 31;
        longValue = this.progress;
        result = (result + (longValue != null ? longValue.hashCode() : 0)) * 31;
        Integer statusValue = this.status;
        result = (result + (statusValue != null ? statusValue.hashCode() : 0)) * 31;
        String mimeTypeValue = this.mimeType;
        result = (result + (mimeTypeValue != null ? mimeTypeValue.hashCode() : 0)) * 31;
        Date createdOnValue = this.createdOn;
        result = (result + (createdOnValue != null ? createdOnValue.hashCode() : 0)) * 31;
        Date completedOnValue = this.completedOn;
        return result + (completedOnValue != null ? completedOnValue.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once; a null or non-DownloadItem argument fails the
        // instanceof test and falls through to false.
        if (this != other) {
            if (other instanceof DownloadItem) {
                DownloadItem item = (DownloadItem) other;
                // areEqual treats two nulls as equal and otherwise calls equals, and Date compares
                // by millisecond time, so this test agrees with hashCode field for field.
                if (this.itemId == item.itemId && Intrinsics.areEqual(this.userDownloadId, item.userDownloadId) && this.downloadId == item.downloadId && Intrinsics.areEqual(this.downloadURL, item.downloadURL) && Intrinsics.areEqual(this.folderPath, item.folderPath) && Intrinsics.areEqual(this.fileName, item.fileName) && this.fileType == item.fileType && Intrinsics.areEqual(this.fileSize, item.fileSize) && Intrinsics.areEqual(this.progress, item.progress) && Intrinsics.areEqual(this.status, item.status) && Intrinsics.areEqual(this.mimeType, item.mimeType) && Intrinsics.areEqual(this.createdOn, item.createdOn) && Intrinsics.areEqual(this.completedOn, item.completedOn)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
