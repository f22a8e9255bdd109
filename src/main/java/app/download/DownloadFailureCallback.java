/*
 * Recovers from a failed quality-options request by fetching the seminar at the stored quality, so
 * the download still goes ahead.
 */
package app.download;

import android.content.Context;

import api.FailureCallback;

public final class DownloadFailureCallback implements FailureCallback {
    final int registrantId;
    final Context context;
    final String title;
    final int quality;

    DownloadFailureCallback(int registrantId, Context context, String title, int quality) {
        this.registrantId = registrantId;
        this.context = context;
        this.title = title;
        this.quality = quality;
    }

    @Override
    public void onFailure(String error) {
        SeminarDownloader.fetchSeminar(SeminarDownloader.instance, registrantId, context, title, quality);
    }
}
