package download.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FileTypeInfo {
    private int fileType;
    private String mimeType;

    public final int getFileType() {
        return this.fileType;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public FileTypeInfo(int fileType, String mimeType) {
        this.fileType = fileType;
        this.mimeType = mimeType;
    }

    // Uses the default value for every parameter whose bit is set in the mask.
    public FileTypeInfo(int fileType, String mimeType, int mask, DefaultConstructorMarker marker) {
        // Bit 1 defaults fileType to 0 and bit 2 defaults mimeType to null. Mask 3 gives (0,
        // null).
        this((mask & 1) != 0 ? 0 : fileType, (mask & 2) != 0 ? null : mimeType);
    }
}
