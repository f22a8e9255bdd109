/*
 * Looks up the byte size of each download item in the background before downloading starts.
 * doInBackground passes the list to fetchAllSizes, which requests each item's URL headers one item
 * at a time through fetchContentLength. Each Content-Length is stored as that item's file size,
 * and the registrant's total is recomputed. When the task finishes, finishFetch recomputes the
 * total once more and asks DownloadController to start the remaining downloads for the same
 * registrant id and title.
 */
package app.download;

import app.util.DialogUtils;

import android.content.Context;
import android.os.AsyncTask;

import app.database.DownloadRepository;
import download.model.DownloadItem;
import api.ApiClientFactory;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public final class DownloadSizeTask extends AsyncTask {
    private List downloadItems;
    private Context context;

    private String title;
    private int registrantId;

    /**
     * Runs the header call synchronously on the calling thread. A missing Content-Length header
     * becomes the string "null", so parseLong throws and the catch leaves that item's size
     * unchanged. Any failure stays within this one item.
     */
    private void fetchContentLength(DownloadItem item, int index) {
        Call<Void> headerData = ApiClientFactory.INSTANCE.createBaseApi().getHeaderData(item.getDownloadURL());

        try {
            Response<Void> response = headerData != null ? headerData.execute() : null;

            if (response != null && response.isSuccessful()) {
                String contentLength = String.valueOf(response.headers().get("Content-Length"));
                long time = System.currentTimeMillis();
                DialogUtils.logError("Response -->  " + index + "   " + contentLength + "    response Time----> " + time + " ");
                long fileSize = Long.parseLong(contentLength);

                    // The total is recomputed after every item, so the stored total keeps up with
                    // each size as it arrives.
                    DownloadRepository.INSTANCE.getDownloadItemDao().updateFileSize(fileSize, item.getItemId());
                    DownloadRepository.INSTANCE.getDownloadDao().updateTotalSize(registrantId);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    protected String fetchAllSizes(String... params) {

        try {
            int count = 0;

            for (Object itemObj : downloadItems) {
                DownloadItem item = (DownloadItem) itemObj;

                // Checked before each item, so a cancelled task stops between requests rather than
                // during one.
                if (isCancelled()) return "";

                long startTime = System.currentTimeMillis();
                DialogUtils.logError("count  --" + count + "    call Time----> " + startTime);

                fetchContentLength(item, count);
                count++;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    protected void finishFetch(String result) {
        super.onPostExecute(result);

        try {
            // AsyncTask does not call onPostExecute for a cancelled task, so after a cancel
            // neither this recomputation nor the start of the other downloads happens.
            DownloadRepository.INSTANCE.getDownloadDao().updateTotalSize(registrantId);
            DownloadController.INSTANCE.startOtherDownloads(registrantId, context, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public Object doInBackground(Object[] params) {
        return this.fetchAllSizes((String[]) params);
    }

    @Override
    public void onPostExecute(Object result) {
        finishFetch((String) result);
    }

    public DownloadSizeTask(List downloadItemList, Context context, int registrantId, String title) {
        super();
        this.downloadItems = downloadItemList;
        this.context = context;
        this.registrantId = registrantId;
        this.title = title;
    }
}
