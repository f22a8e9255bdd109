/*
 * Returns the whole number of minutes from startDate to currentDate. Both strings are parsed in
 * the yyyy-MM-dd'T'HH:mm:ss pattern, and a days/hours/minutes/seconds breakdown is printed to
 * standard output. For example, 10:00:00 to 11:30:15 on the same day gives 5,415,000 ms. That
 * prints 0 days, 1 hours, 30 minutes, 15 seconds and returns 90. A currentDate earlier than
 * startDate gives a negative result, because division truncates toward zero. A string that does
 * not parse is rethrown as an undeclared ParseException.
 */
package app.util;

import android.util.Log;

import java.io.PrintStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class TimeDiff {
    public static final TimeDiffCompanion companion = new TimeDiffCompanion(null);

    public static final class TimeDiffCompanion {
        public TimeDiffCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final long minutesBetween(String startDate, String currentDate) {
            Intrinsics.checkNotNullParameter(startDate, "startDate");
            Intrinsics.checkNotNullParameter(currentDate, "currentDate");
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                Date parse = simpleDateFormat.parse(startDate);
                Date parse2 = simpleDateFormat.parse(currentDate);
                Long l3 = null;
                Long diff = null;
                if (parse != null && parse2 != null) {
                    diff = Long.valueOf(parse2.getTime() - parse.getTime());
                }
                // Converts to whole seconds; the next line keeps 0 to 59 of them for the printout.
                long longValue = (diff != null ? diff.longValue() : 0L) / 1000;
                long j4 = 60;
                long j5 = longValue % j4;
                long j6 = ((diff != null ? diff.longValue() : 0L) / 60000) % j4;
                // Hours mod 24 leaves the part not counted in whole days.
                long j7 = ((diff != null ? diff.longValue() : 0L) / 3600000) % 24;
                if (diff != null) {
                    // Whole days in milliseconds.
                    l3 = Long.valueOf(diff.longValue() / 86400000);
                }
                PrintStream printStream = System.out;
                printStream.print(l3 + " days, ");
                printStream.print(j7 + " hours, ");
                printStream.print(j6 + " minutes, ");
                printStream.print(j5 + " seconds.");
                Log.e("", "Diff in min : " + j6);
                // The whole gap in minutes; j6 is only the minutes part of the printed breakdown.
                return (diff != null ? diff.longValue() : 0L) / 60000;
            } catch (ParseException e) {
                throw sneakyThrow(e);
            }
        }

        private TimeDiffCompanion() {
        }

        /**
         * Rethrows a checked exception without declaring it.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
