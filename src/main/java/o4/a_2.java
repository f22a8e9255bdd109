/*
 * Enum of three constants, with q caching their entries list.
 */
package o4;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum a_2 {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private static final EnumEntries q = EnumEntriesKt.enumEntries(values());
}
