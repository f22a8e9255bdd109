/*
 * Checks that server timestamps parse as UTC under a non-UTC default zone, that null or unparsable
 * text yields 0, and that minutesBetween counts whole minutes across the full gap.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import app.player.AlertDialogHelper;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateTimeHelpersTest {

    @Test
    public void serverTimesAreReadAsUtcWhateverTheDeviceZone() {
        TimeZone saved = TimeZone.getDefault();
        // With New York as the default zone, a parse in local time would be off by five hours.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // 2024-01-02T03:04:05Z
            assertEquals(1704164645000L, AlertDialogHelper.parseUtcMillis("2024-01-02T03:04:05"));
            // Gives the same millis as the plain form, so the .123 fraction and the Z add nothing
            // to the result.
            assertEquals(1704164645000L, AlertDialogHelper.parseUtcMillis("2024-01-02T03:04:05.123Z"));
            assertEquals(0L, AlertDialogHelper.parseUtcMillis(null));
            // Unparsable text yields 0, just as null does, rather than throwing.
            assertEquals(0L, AlertDialogHelper.parseUtcMillis("soon"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void minutesBetweenCountsTheWholeGap() {
        // A gap of 1 min 59 s counts as 1, so partial minutes are dropped.
        assertEquals(1L, TimeDiff.companion.minutesBetween("2024-01-02T03:00:00", "2024-01-02T03:01:59"));
        // An hour and a minute is 61 minutes, not the 1 of its minutes part.
        assertEquals(61L, TimeDiff.companion.minutesBetween("2024-01-02T03:00:00", "2024-01-02T04:01:30"));
    }
}
