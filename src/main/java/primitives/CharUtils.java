/*
 * Static helpers for building, range-checking and searching chars.
 */
package primitives;

import com.google.common.base.Preconditions;

public abstract class CharUtils {

    public static char fromBytes(byte b1, byte b2) {
        // b1 is the high byte and the char cast drops its sign extension; for example, (0x12, -1)
        // gives 0x12FF.
        return (char) ((b1 << 8) | (b2 & 255));
    }

    public static char toChar(long j) {
        char c = (char)((int) j);
        // Round-trip check: 65536 casts to 0, the comparison fails and IllegalArgumentException is
        // thrown.
        Preconditions.checkArgument(((long) c) == j, "Out of range: %s", j);
        return c;
    }

    public static boolean contains(char[] cArr, char c) {
        for (char c2 : cArr) {
            if (c2 == c) {
                return true;
            }
        }
        return false;
    }
}
