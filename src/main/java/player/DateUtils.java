package player;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times of the seminar's UTC strings ("yyyy-MM-dd'T'HH:mm:ss"), as epoch milliseconds.
 */
public final class DateUtils {
    private DateUtils() {
    }

    /** The UTC time minus the given minutes; null when the text is missing or not a time. */
    public static Long minusMinutes(String utc, int minutes) {
        if (utc == null) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(utc).getTime() - minutes * 60_000L;
        } catch (ParseException e) {
            return null;
        }
    }

    /** True once now has reached the time; a null time never passes. */
    public static boolean hasPassed(Long time) {
        return time != null && System.currentTimeMillis() >= time;
    }
}
