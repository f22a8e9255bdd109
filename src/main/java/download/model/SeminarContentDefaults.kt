package download.model

import java.util.Date

private typealias SeminarContentRow = SeminarContent

/**
 * A SeminarContent row from the columns the caller names; the rest take the row's defaults
 * (downloadId -1, others 0 or null), as the synthetic constructor gives them. The named
 * columns come first, so this signature differs from the constructor's.
 */
fun SeminarContent(
    downloadURL: String,
    folderPath: String,
    fileName: String,
    id: Int = 0,
    entityId: Int? = null,
    parentEntityId: Int? = null,
    downloadId: Long = -1L,
    fileType: Int = 0,
    fileSize: Long? = null,
    progress: Long? = null,
    status: Int? = null,
    mimeType: String? = null,
    createdOn: Date? = null,
    completedOn: Date? = null,
    title: String? = null,
    jsonData: String? = null,
): SeminarContent = SeminarContentRow(
    id, entityId, parentEntityId, downloadId, downloadURL, folderPath, fileName, fileType,
    fileSize, progress, status, mimeType, createdOn, completedOn, title, jsonData
)
