/*
 * Asks the Google Play in-app update service once, at construction, whether a newer build exists
 * and reports the outcome to a ProgressCallback. The constructor stores the callback before
 * starting the check, so the asynchronous success handler can read it through getListener. A null
 * context leaves the manager null, so no request is made and neither callback method is called.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

public final class UpdateChecker {
    private final AppUpdateManager consentClient;
    private ProgressCallback listener;

    public UpdateChecker(Context context, ProgressCallback progressCallback) {
        this.listener = progressCallback;
        this.consentClient = context != null ? AppUpdateManagerFactory.create(context) : null;
        checkForUpdate();
    }

    private final void checkForUpdate() {
        AppUpdateManager client = this.consentClient;
        Task<AppUpdateInfo> transportTask = null;
        if (client != null) {
            transportTask = client.getAppUpdateInfo();
        }
        // Logged at error level whether or not a request is made.
        Log.e("Update", "Checking for updates");
        if (transportTask != null) {
            // The result goes to handle: updateAvailability() equal to 2 reports
            // availableVersionCode() through onStatusChanged,
            // anything else calls onProgress(1234). A null listener is skipped on both paths.
            transportTask.addOnSuccessListener(obj -> handle(obj));
        }
    }

    /**
     * Only the success path is wired up, so a failed task calls neither callback method.
     */
    private void handle(AppUpdateInfo consentInfo) {
        if (consentInfo.updateAvailability() == 2) {
            Log.e("Update", "Latest Code : " + consentInfo.availableVersionCode());
            int code = consentInfo.availableVersionCode();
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
