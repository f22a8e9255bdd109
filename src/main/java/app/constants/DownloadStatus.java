package app.constants;

/**
 * Status of a download row as stored in the Status columns: the SQL takes 3 as Complete, 2 as
 * InProgress, and 2, 3 or 4 as a download still on the device.
 */
public enum DownloadStatus {

    Preparing(1),
    InProgress(2),
    Complete(3),
    Pause(4);

    private final int value;

    public final int getValue() {
        return value;
    }

    DownloadStatus(int value) {
        this.value = value;
    }
}
