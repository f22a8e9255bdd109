/*
 * Handles the user's choice in the quality dialog by requesting the seminar detail at the chosen
 * value. The result goes to SeminarRetryCallback, which queues it.
 */
package app.download;

import alert.VideoApi;

import android.content.Context;

import com.allelix.app.seminar.model.QualityOptionsItem;

import app.dialog.QualityDialog;

public final class QualityOptionCallback implements QualityDialog.SelectionListener {
    final Context context;
    final int registrantId;
    final String title;
    final int quality;

    QualityOptionCallback(Context context, int registrantId, String title, int quality) {
        this.context = context;
        this.registrantId = registrantId;
        this.title = title;
        this.quality = quality;
    }

    @Override
    public void onSelected(QualityOptionsItem quality) {
        // A missing selection, or one without a value, ends the flow with no message.
        if (quality == null) return;
        Number value = quality.getValue();
        if (value == null) return;
        Context ctx = context;
        int rid = registrantId;
        String t = title;
        // The stored quality is passed on and saved with the download, not the value just chosen.
        int q = this.quality;
        VideoApi.INSTANCE.getOfflineVideoDetailByQuality(ctx, true, rid, value.intValue(), new SeminarRetryCallback(rid, ctx, t, q));
    }
}
