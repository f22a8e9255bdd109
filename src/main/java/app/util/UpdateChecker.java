package app.util;

import android.content.Context;
import android.util.Log;

public final class UpdateChecker {
    private final o2.b_2 consentClient;
    private ProgressCallback listener;

    /**
     * The check starts from the constructor. With a null context no client is made and only the
     * log line runs.
     */
    public UpdateChecker(Context context, ProgressCallback progressCallback) {
        this.listener = progressCallback;
        this.consentClient = context != null ? o2.c_2.a(context) : null;
        checkForUpdate();
    }

    private final void checkForUpdate() {
        o2.b_2 client = this.consentClient;
        Y1.i_2 transportTask = null;
        if (client != null) {
            transportTask = client.a();
        }
        Log.e("Update", "Checking for updates");
        if (transportTask != null) {
            // The result goes to handle: b() equal to 2 reports a() through onStatusChanged,
            // anything else calls onProgress(1234). A null listener is skipped on both paths.
            transportTask.f(obj -> handle((o2.a_2) obj));
        }
    }

    private void handle(o2.a_2 consentInfo) {
        if (consentInfo.b() == 2) {
            Log.e("Update", "Latest Code : " + consentInfo.a());
            int code = consentInfo.a();
            ProgressCallback listener = UpdateChecker.this.getListener();
            if (listener != null) {
                listener.onStatusChanged(code);
            }
            return;
        }
        ProgressCallback listener2 = UpdateChecker.this.getListener();
        if (listener2 != null) {
            listener2.onProgress(1234);
        }
    }

    public final ProgressCallback getListener() {
        return this.listener;
    }
}
