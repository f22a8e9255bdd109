/*
 * Maps the two forum modes to numbers: CHAT to 0 and FORUM to 1.
 */
package app.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ForumMode {
    CHAT(0),
    FORUM(1);

    private static final EnumEntries<ForumMode> lookup = EnumEntriesKt.enumEntries(values());

    private final int value;

    /**
     * Returns that fixed number.
     */
    public final int getValue() {
        return value;
    }

    ForumMode(int value) {
        this.value = value;
    }
}
