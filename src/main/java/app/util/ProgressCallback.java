/*
 * Receives numeric progress updates and status-code changes.
 */
package app.util;

public abstract class ProgressCallback {
    public abstract void onProgress(int progress);
    public abstract void onStatusChanged(int status);
}
