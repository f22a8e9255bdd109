/*
 * Binds two show-or-hide actions to fixed codes: 3 for AIR_ON_OFF and 12 for SLIDE_SHOW_HIDE.
 */
package app.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShowHideAction {
    AIR_ON_OFF(3),
    SLIDE_SHOW_HIDE(12);

    private static final EnumEntries<ShowHideAction> lookup = EnumEntriesKt.enumEntries(values());

    private final int value;

    /**
     * Returns that fixed code.
     */
    public final int getValue() {
        return value;
    }

    ShowHideAction(int value) {
        this.value = value;
    }
}
