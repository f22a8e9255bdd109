/*
 * Converts between Date and epoch-millisecond Long values, passing null through unchanged in both
 * directions.
 */
package offline;

import java.util.Date;

public final class DateConverter {
    public final Long toTimestamp(Date date) {
        return date != null ? Long.valueOf(date.getTime()) : null;
    }

    public final Date fromTimestamp(Long timestamp) {
        return timestamp != null ? new Date(timestamp.longValue()) : null;
    }
}
