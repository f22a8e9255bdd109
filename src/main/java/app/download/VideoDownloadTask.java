/*
 * Hands a seminar's download items to DownloadManagerHelper in the background and reacts to the
 * helper's callbacks. onPreExecute clears DownloadController's download task, then downloadAll
 * starts each item with this task as the listener. The listener methods write download ids,
 * statuses and completion into the item table and update notifications. When the loop ends,
 * onDownloadsFinished re-reads the stored items: if all are Complete it marks the whole download
 * completed and notifies, otherwise it asks DownloadController to resume. pauseDownloads cancels
 * the task and pauses through the helper.
 */
package app.download;

import app.util.DialogUtils;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.allelix.app.seminar.model.Seminar;

import app.database.DownloadRepository;
import app.database.dao.DownloadItemDao;
import download.listener.DownloadListener;
import download.model.DownloadItem;
import download.model.UserDownload;
import app.constants.DownloadStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class VideoDownloadTask extends AsyncTask implements DownloadListener {
    private String title;
    private Context context;
    private List downloadItems;
    private Integer lastDownloadId;
    /**
     * Counts only the startDownload calls that return without throwing; a throw for one item moves
     * the loop on to the next item. No new downloads start once the task is cancelled or
     * DownloadController holds no slide task.
     */
    protected  String downloadAll(String... params) {
        this.downloadCount = 0;
        if (this.downloadItems != null) {
            Iterator iterator = ((Iterable)this.downloadItems).iterator();

            while(iterator.hasNext()) {
                DownloadItem item = (DownloadItem)iterator.next();
                if (this.isCancelled() || DownloadController.INSTANCE.getSlideTask() == null) {
                    // Remaining items are still walked, each one only cancelling again.
                    this.cancel(true);
                    DialogUtils.logError("VideoAsyncTask null");
                    continue;
                }

                // Remembered so that pauseDownloads can mark the item being started as paused.
                this.currentItem = item;
                DialogUtils.logError("start download  --" + this.downloadCount + " - " + item.getItemId() + " }");

                try {
                    DownloadManagerHelper helper = DownloadManagerHelper.INSTANCE;
                    Context ctx = this.context;
                    helper.startDownload(item, ctx, (DownloadListener)this);
                    ++this.downloadCount;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }
    /**
     * Not reached after a cancel, because AsyncTask calls onCancelled instead of onPostExecute for
     * a cancelled task. An empty item list throws at get(0), and the catch absorbs it, so nothing
     * is updated.
     */
    protected  void onDownloadsFinished(String result) {
        DialogUtils.logError("onPostExecute");

        try {
            List items = this.downloadItems;
            if (items != null) {
                // Only the first item's user download id is used. That download's items are then
                // re-read from storage instead of the in-memory list, so statuses written by the
                // listener callbacks are counted.
                DownloadItem firstItem = (DownloadItem)items.get(0);
                if (firstItem != null) {
                    Integer userDownloadId = firstItem.getUserDownloadId();
                    if (userDownloadId != null) {
                        int userDownloadIdValue = userDownloadId;
                        Iterable storedItems = DownloadRepository.INSTANCE.getDownloadItemDao().getUserDownloadItems(userDownloadIdValue);
                        List pendingItems = new ArrayList();
                        Iterator iterator = storedItems.iterator();

                        while(iterator.hasNext()) {
                            Object element = iterator.next();
                            DownloadItem item = (DownloadItem)element;
                            Integer status = item.getStatus();
                            int completeCode = DownloadStatus.Complete.getValue();
                            // A null status counts as unfinished, e.g. stored statuses Complete,
                            // null and Pause leave two pending items.
                            if (status == null || status != completeCode) {
                                pendingItems.add(element);
                            }
                        }

                        DialogUtils.logError("downloadItemList--?" + pendingItems.size());
                        if (pendingItems.isEmpty()) {
                            DownloadNotifier notifier = DownloadNotifier.INSTANCE;
                            notifier.cancelDownload(userDownloadIdValue);
                            DownloadRepository repository = DownloadRepository.INSTANCE;
                            // The progress text is stored as "100%" through markCompleted.
                            repository.getDownloadDao().markCompleted(userDownloadIdValue, "100%");
                            UserDownload userDownload = repository.getDownloadDao().getByNullableId(userDownloadId);
                            // The completed notification is shown only if the re-read record
                            // reports Complete after markCompleted; progress is broadcast in
                            // either case.
                            if (userDownload.getStatus() == DownloadStatus.Complete.getValue()) {
                                Gson gson = new Gson();
                                Seminar seminar = gson.fromJson(userDownload.getSeminarJson(), Seminar.class);
                                notifier.showCompletedNotification(seminar.getProgramRegistrantId(), seminar.getTitle(), this.context);
                            }

                            DialogUtils.logError("from onPostExecute");
                            DownloadStateUtils.broadcastProgress(userDownload, this.context);
                        } else {
                            DownloadController.INSTANCE.resumeAfterPause(userDownloadId, this.context, this.title);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The helper is reset and the task cancelled first, so downloadAll starts nothing more. Then
     * the current item is set to Pause in memory only, and the helper pauses the given id with
     * this task as the listener.
     */
    public final void pauseDownloads(Integer id) {
        DownloadManagerHelper.INSTANCE.resetManager();
        this.cancel(true);
        DownloadItem item = this.currentItem;
        if (item != null) {
            item.setStatus(DownloadStatus.Pause.getValue());
        }

        DownloadManagerHelper helper = DownloadManagerHelper.INSTANCE;
        Context ctx = this.context;
        helper.pauseDownload(ctx, id, (DownloadListener)this);
    }

    public final void pauseDownload(Integer id) {
        pauseDownloads(id);
    }

    /**
     * Delegates directly to removeDownload with the same id.
     */
    public final void registerTask(int downloadId) {
        removeDownload(downloadId);
    }

    public final void removeDownload(int downloadId) {
        DownloadManagerHelper.INSTANCE.removeDownload(downloadId, (DownloadListener)this);
    }

    /**
     * Runs on the main thread before doInBackground.
     */
    @Override
    protected  void onPreExecute() {
        super.onPreExecute();
        DownloadController.INSTANCE.setDownloadTask(null);
    }

    @Override
    public Object doInBackground(Object[] params) {
        return this.downloadAll((String[]) params);
    }

    @Override
    public void onPostExecute(Object result) {
        this.onDownloadsFinished((String) result);
    }

    public VideoDownloadTask(List downloadItems, Context context, String title) {
        super();
        this.downloadItems = downloadItems;
        this.context = context;
        this.title = title;
    }


    @Override
    public  void onDownloadRemoved(int downloadId) {
        DownloadStateUtils.removeDownload(downloadId, this.context);
    }

    @Override
    public  void onDownloadPaused(long downloadId, DownloadItem byId) {
        DownloadStateUtils.pauseDownload(byId, this.context);
    }

    @Override
    public  void onItemChanged(DownloadItem byId) {
    }

    @Override
    public  void onProgress(int progress, DownloadItem item) {
    }

    @Override
    public  void onDownloadUpdated(long downloadId, DownloadItem item) {
    }

    /**
     * A notification is shown only when the user download id differs from the last one seen. For
     * example, several items of user download 7 arriving in turn show one notification. A null
     * item compares null with lastDownloadId, and because both start as null, the first such call
     * shows nothing. The helper's download id is then stored by item id; for a null item both
     * values passed are null.
     */
    @Override
    public  void onDownloadEnqueued(DownloadItem byId) {
        Integer userDownloadId = null;
        if (!Objects.equals(this.lastDownloadId, byId != null ? byId.getUserDownloadId() : null)) {
            this.lastDownloadId = byId != null && byId.getUserDownloadId() != null ? byId.getUserDownloadId() : Integer.valueOf(0);
            DownloadNotifier.INSTANCE.showDownloadNotification(this.lastDownloadId, this.title, this.context);

        }

        DialogUtils.logError("item.downloadId---" + String.valueOf(byId != null ? Long.valueOf(byId.getDownloadId()) : null));
        DownloadRepository.INSTANCE.getDownloadItemDao().updateDownloadId(byId != null ? Long.valueOf(byId.getDownloadId()) : null, byId != null ? Integer.valueOf(byId.getItemId()) : userDownloadId);
    }

    /**
     * markCompleted receives a null id when the item is null. Status and slide progress are
     * updated only when the item carries a user download id.
     */
    @Override
    public  void onDownloadCompleted(long completeId, DownloadItem byId) {
        DownloadRepository repository = DownloadRepository.INSTANCE;
        // Marks the item itself, then sets its Complete status and refreshes the slide progress.
        repository.getDownloadItemDao().markCompleted(byId != null ? Integer.valueOf(byId.getItemId()) : null);
        if ((byId != null ? byId.getUserDownloadId() : null) != null) {
            repository.getDownloadItemDao().updateStatus(DownloadStatus.Complete.getValue(), byId.getItemId());
            DownloadNotifier.INSTANCE.updateSlideProgress(byId.getUserDownloadId(), this.context
            );
        }

    }

    @Override
    public  void onStatusChanged(long downloadId, DownloadItem byId) {
        // The item's status is written by its item id. Items without a user download id are ignored.
        if (byId != null && byId.getUserDownloadId() != null) {
            DownloadItemDao itemDao = DownloadRepository.INSTANCE.getDownloadItemDao();
            Integer status = byId.getStatus();
            Integer userDownloadId = byId.getUserDownloadId();
            itemDao.updateStatus(status, byId.getItemId());
        }

    }
    /**
     * Number of items handed to the helper in the current run; reset at the start of downloadAll.
     */
    private int downloadCount;
    /**
     * Last item passed to startDownload; null until downloadAll reaches one.
     */
    private DownloadItem currentItem;

}
