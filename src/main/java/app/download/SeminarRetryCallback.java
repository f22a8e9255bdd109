/*
 * Receives the seminar detail fetched at the quality chosen in the dialog and queues it through
 * enqueueSeminar, carrying the originally stored quality.
 */
package app.download;

import android.content.Context;

import com.allelix.app.seminar.model.Seminar;

import api.SuccessListener;

public final class SeminarRetryCallback implements SuccessListener {
    final int registrantId;
    final Context context;
    final String title;
    final int quality;

    SeminarRetryCallback(int registrantId, Context context, String title, int quality) {
        this.registrantId = registrantId;
        this.context = context;
        this.title = title;
        this.quality = quality;
    }

    public void handleSeminar(Seminar seminar) {
        SeminarDownloader.enqueueSeminar(SeminarDownloader.instance, seminar, registrantId, context, title, quality);
    }

    @Override
    public void onSuccess(Object object) { handleSeminar((Seminar) object); }
}
