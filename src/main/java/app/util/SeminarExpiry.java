/*
 * Decides whether a seminar has expired and maps download filter labels to numeric codes.
 * isExpired parses the program expiry date as yyyy-MM-dd at local midnight. A seminar is expired
 * if that moment is before now or if its own expired flag is set. An expiry of the current day
 * therefore counts as expired for the rest of that day. A null expiry date falls back to the flag,
 * and an unparsable one is rethrown unchecked. statusCodeOf returns -1 for Incomplete, -2 for
 * Complete and 0 for anything else, including null.
 */
package app.util;

import com.allelix.app.models.SeminarList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class SeminarExpiry {
    public static final SeminarExpiryCompanion companion = new SeminarExpiryCompanion(null);

    public static final class SeminarExpiryCompanion {
        public SeminarExpiryCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final boolean isExpired(SeminarList seminar) {
            Intrinsics.checkNotNullParameter(seminar, "seminar");
            try {
                Date date = null;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String progExpiryDate = seminar.getProgExpiryDate();
                if (progExpiryDate != null) {
                    date = simpleDateFormat.parse(progExpiryDate);
                }
                if (date == null) {
                    return seminar.getExpired();
                }
                return date.compareTo(Calendar.getInstance().getTime()) < 0 || seminar.getExpired();
            } catch (ParseException e) {
                throw sneakyThrow(e);
            }
        }

        public final int statusCodeOf(String statusText) {
            if (Intrinsics.areEqual(statusText, AppConstants.DownloadFilter.Incomplete.toString())) {
                return -1;
            }
            return Intrinsics.areEqual(statusText, AppConstants.DownloadFilter.Complete.toString()) ? -2 : 0;
        }

        private SeminarExpiryCompanion() {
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
