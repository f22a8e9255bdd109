/*
 * Numbers the three chat-panel sections 0 to 2 and exposes each number through getValue.
 */
package app.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChatSection {
    CHAT(0),
    FORUM(1),
    ASK_THE_SPEAKERS(2);

    private static final EnumEntries<ChatSection> lookup = EnumEntriesKt.enumEntries(values());

    private final int value;

    /**
     * Returns the fixed number, for example 2 for ASK_THE_SPEAKERS.
     */
    public final int getValue() {
        return value;
    }

    ChatSection(int value) {
        this.value = value;
    }
}
