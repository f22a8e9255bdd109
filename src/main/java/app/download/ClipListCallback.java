/*
 * Receives the quality options returned for a seminar and chooses the next step. With no options
 * it fetches the seminar directly at the stored quality. Otherwise it shows a quality dialog, and
 * the user's pick continues the download.
 */
package app.download;

import android.content.Context;

import java.util.ArrayList;

import app.dialog.QualityDialog;

import api.SuccessListener;

public final class ClipListCallback implements SuccessListener {
    final int registrantId;
    final Context context;
    final String title;
    final int quality;

    ClipListCallback(int registrantId, Context context, String title, int quality) {
        this.registrantId = registrantId;
        this.context = context;
        this.title = title;
        this.quality = quality;
    }

    public void handleClips(ArrayList clips) {
        // A null list and an empty list are handled alike, so the download goes ahead without
        // asking the user.
        if (clips == null || clips.isEmpty()) {
            SeminarDownloader.fetchSeminar(SeminarDownloader.instance, registrantId, context, title, quality);
        } else {
            new QualityDialog(context, clips, new QualityOptionCallback(context, registrantId, title, quality)).show();
        }
    }

    @Override
    public void onSuccess(Object object) { handleClips((ArrayList) object); }
}
