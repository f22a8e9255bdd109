package download.listener;

import download.model.DownloadItem;

/**
 * Callbacks of one DownloadManager download, as the download tasks implement them. The helper
 * reports under the names of the second group, each the same callback as the one it calls.
 */
public interface DownloadListener {
    void onDownloadRemoved(int downloadId);

    void onDownloadPaused(long downloadId, DownloadItem item);

    void onItemChanged(DownloadItem item);

    void onProgress(int progress, DownloadItem item);

    void onDownloadUpdated(long downloadId, DownloadItem item);

    void onDownloadEnqueued(DownloadItem item);

    void onDownloadCompleted(long downloadId, DownloadItem item);

    void onStatusChanged(long downloadId, DownloadItem item);

    /** A paused download resumed. */
    default void onItemStarted(long progress, DownloadItem item) {
        onStatusChanged(progress, item);
    }

    /** A paused download that could not be resumed. */
    default void onItemCancelled(DownloadItem item) {
        onItemChanged(item);
    }

    /** The download was paused. */
    default void onItemFailed(long progress, DownloadItem item) {
        onDownloadPaused(progress, item);
    }

    default void showProgress(int userDownloadId) {
        onDownloadRemoved(userDownloadId);
    }

    /** The item was handed to DownloadManager; its download id is set. */
    default void onItemUpdated(DownloadItem item) {
        onDownloadEnqueued(item);
    }

    /** Bytes received so far, while running. */
    default void onItemProgress(long progress, DownloadItem item) {
        onDownloadUpdated(progress, item);
    }

    /** The DownloadManager status, on each poll. */
    default void onItemRetry(int status, DownloadItem item) {
        onProgress(status, item);
    }

    default void onItemCompleted(long progress, DownloadItem item) {
        onDownloadCompleted(progress, item);
    }
}
