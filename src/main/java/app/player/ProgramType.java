/*
 * Binds the two program kinds to their lowercase strings "creative" and "program".
 */
package app.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProgramType {

    CREATIVE("creative"),
    PROGRAM("program");

    private static final EnumEntries<ProgramType> lookup = EnumEntriesKt.enumEntries(values());

    private final String value;

    /**
     * Returns that string for the constant.
     */
    public final String getValue() {
        return value;
    }

    ProgramType(String value) {
        this.value = value;
    }
}
