package app.constants;

/**
 * EntityType of a UserDownloads row.
 */
public enum ProgramType {

    Registrant(1);

    private final int value;

    public final int getValue() {
        return value;
    }

    ProgramType(int value) {
        this.value = value;
    }
}
