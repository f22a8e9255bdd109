package app.constants;

/**
 * FileType of a DownloadItems row: 0 is summed into TotalSize, 1 is counted as a slide.
 */
public enum DownloadType {

    OTHER(0),
    SLIDE(1);

    private final int value;

    public final int getValue() {
        return value;
    }

    DownloadType(int value) {
        this.value = value;
    }
}
