/*
 * Receives the seminar detail fetched by startFetch and hands it to enqueueSeminar, along with the
 * registrant id, title and quality captured at construction.
 */
package app.download;

import android.content.Context;

import com.allelix.app.seminar.model.Seminar;

import api.SuccessListener;

public final class SeminarLoadCallback implements SuccessListener {
    final int registrantId;
    final Context context;
    final String title;
    final int quality;

    SeminarLoadCallback(int registrantId, Context context, String title, int quality) {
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
