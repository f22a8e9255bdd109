/*
 * Declares the persistence calls for single download items: batch insert, per-item updates of
 * download id, size, progress and status, completion marking, reads of a user download's items or
 * their totals, and delete by user download id.
 */
package app.database.dao;

import download.model.DownloadItem;

import java.util.List;

public interface DownloadItemDao {
    void insertAll(DownloadItem... forumItems);

    void updateDownloadId(Long downloadId, Integer userDownloadItemId);

    void updateFileSize(long fileSize, int userDownloadItemId);

    void updateProgress(long progress, int userDownloadItemId);

    void updateStatus(Integer status, Integer userDownloadItemId);

    void markCompleted(Integer userDownloadItemId);

    List<DownloadItem> getItemsByUserDownloadId(int userDownloadId);

    int countCompletedFiles(int userDownloadId);

    List<DownloadItem> getAllItemsByUserDownloadId(int userDownloadId);

    long sumProgress(int userDownloadId);

    List<DownloadItem> getAllFileItems();

    List<Long> getDownloadIdsByUserDownloadId(int userId);

    List<DownloadItem> getUserDownloadItems(int userId);

    void deleteByUserDownloadId(int userDownloadId);
}
