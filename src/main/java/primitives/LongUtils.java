/*
 * Static helpers for comparing, hashing and taking the maximum of long values.
 */
package primitives;

import com.google.common.base.Preconditions;

public abstract class LongUtils {

    public static int compare(long j, long j2) {
        return (j < j2) ? -1 : ((j > j2) ? 1 : 0);
    }

    public static int hashCode(long j) {
        // XORs the high and low 32 bits, giving the same value as Long.hashCode.
        return (int) (j ^ (j >>> 32));
    }

    public static long max(long... jArr) {
        // An empty array throws IllegalArgumentException; max(3, 9, 4) returns 9.
        Preconditions.checkArgument(jArr.length > 0);
        long j = jArr[0];
        for (int i = 1; i < jArr.length; i++) {
            if (jArr[i] > j) {
                j = jArr[i];
            }
        }
        return j;
    }
}
