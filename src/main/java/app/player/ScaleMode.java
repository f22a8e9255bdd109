/*
 * Lists the two scaling choices, NORMAL and FIT_TO_SCREEN, with no attached values.
 */
package app.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScaleMode {

    NORMAL,
    FIT_TO_SCREEN;

    private static final EnumEntries<ScaleMode> lookup = EnumEntriesKt.enumEntries(values());
}
