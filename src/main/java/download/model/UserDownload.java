/*
 * Carries one download row as fourteen private fields that are set only by the constructors and
 * read only through getters. The first constructor assigns every column as given; the second,
 * taking a bit mask and a marker, swaps in a default for each masked argument and delegates to the
 * first. The getters after the column getters return the same fields under other names, so two
 * getters can report one column.
 */
package download.model;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One row of the UserDownloads table: a whole seminar download, its totals and its progress.
 * ParentEntityId holds the chosen quality (see SeminarDownloader).
 */
public final class UserDownload {
    private int userDownloadId;
    private int entityType;
    /**
     * Nullable, unlike the int columns, so an absent id stays null instead of becoming 0.
     */
    private Integer entityId;
    private Integer parentEntityId;
    private String folderPath;
    private Long totalSize;
    private Long progress;
    /**
     * Progress as text, kept apart from the numeric progress field; nothing here derives one from
     * the other.
     */
    private String perProgress;
    private int totalSlide;
    private int downloadedSlide;
    private int status;
    private Date createdOn;
    private Date completedOn;
    private String stringSeminarData;

    /**
     * Stores every argument as given, with no checks: nulls, negative sizes and slide counts above
     * totalSlide are all kept.
     */
    public UserDownload(int userDownloadId, int entityType, Integer entityId, Integer parentEntityId, String folderPath, Long totalSize, Long progress, String perProgress, int totalSlide, int downloadedSlide, int status, Date createdOn, Date completedOn, String stringSeminarData) {
        this.userDownloadId = userDownloadId;
        this.entityType = entityType;
        this.entityId = entityId;
        this.parentEntityId = parentEntityId;
        this.folderPath = folderPath;
        this.totalSize = totalSize;
        this.progress = progress;
        this.perProgress = perProgress;
        this.totalSlide = totalSlide;
        this.downloadedSlide = downloadedSlide;
        this.status = status;
        this.createdOn = createdOn;
        this.completedOn = completedOn;
        this.stringSeminarData = stringSeminarData;
    }

    // Uses the default value (0 or null) for every parameter whose bit is set in the mask.
    public UserDownload(int userDownloadId, int entityType, Integer entityId, Integer parentEntityId, String folderPath, Long totalSize, Long progress, String perProgress, int totalSlide, int downloadedSlide, int status, Date createdOn, Date completedOn, String stringSeminarData, int mask, DefaultConstructorMarker marker) {
        // Bit n stands for parameter n+1 in order, from 1 for userDownloadId up to 8192 for
        // stringSeminarData. For example, mask 6144, which is 2048 plus 4096, nulls createdOn and
        // completedOn and keeps every other argument; the marker argument is never read.
        this((mask & 1) != 0 ? 0 : userDownloadId, (mask & 2) != 0 ? 0 : entityType, (mask & 4) != 0 ? null : entityId, (mask & 8) != 0 ? null : parentEntityId, (mask & 16) != 0 ? null : folderPath, (mask & 32) != 0 ? null : totalSize, (mask & 64) != 0 ? null : progress, (mask & 128) != 0 ? null : perProgress, (mask & 256) != 0 ? 0 : totalSlide, (mask & 512) != 0 ? 0 : downloadedSlide, (mask & 1024) != 0 ? 0 : status, (mask & 2048) != 0 ? null : createdOn, (mask & 4096) != 0 ? null : completedOn, (mask & 8192) != 0 ? null : stringSeminarData);
    }

    public final int getUserDownloadId() {
        return this.userDownloadId;
    }

    public final int getEntityType() {
        return this.entityType;
    }

    public final Integer getEntityId() {
        return this.entityId;
    }

    public final Integer getParentEntityId() {
        return this.parentEntityId;
    }

    public final String getFolderPath() {
        return this.folderPath;
    }

    public final Long getTotalSize() {
        return this.totalSize;
    }

    public final Long getProgress() {
        return this.progress;
    }

    public final String getPerProgress() {
        return this.perProgress;
    }

    public final int getTotalSlide() {
        return this.totalSlide;
    }

    public final int getDownloadedSlide() {
        return this.downloadedSlide;
    }

    public final int getStatus() {
        return this.status;
    }

    public final Date getCreatedOn() {
        return this.createdOn;
    }

    public final Date getCompletedOn() {
        return this.completedOn;
    }

    public final String getStringSeminarData() {
        return this.stringSeminarData;
    }

    // Names the callers read the same columns under.
    public final Integer getId() {
        // Returns entityId, the same value getProgramRegistrantId gives.
        return this.entityId;
    }

    /**
     * Returns the entity type code as an int, not text.
     */
    public final int getTitle() {
        return this.entityType;
    }

    public final Integer getProgramRegistrantId() {
        return this.entityId;
    }

    /**
     * Reads parentEntityId, so it returns the same value the class notes as the chosen quality.
     */
    public final Integer getSeminarRegistrantId() {
        return this.parentEntityId;
    }

    public final String getProgressText() {
        return this.perProgress;
    }

    /**
     * Returns the stored seminar string as is; nothing here parses it.
     */
    public final String getSeminarJson() {
        return this.stringSeminarData;
    }
}
