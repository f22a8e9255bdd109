/*
 * Plain JUnit checks of PlayerUtils' pure helpers, with no Android runner. Cases sit on the edges
 * where the output format changes: the hours field, day rollover, ordinal suffixes and window
 * ends.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The viewer's formatting and trigger-window rules, through the PlayerUtils facade Java callers use. */
public class PlayerUtilsTest {

    @Test
    public void durationsOrdinalsAndPadding() {
        // 65 s is 1 min 5 s, so "01:05"; 3725 s is 1 h 2 min 5 s, and only then does an hours
        // field appear.
        assertEquals("01:05", PlayerUtils.formatShortDuration(65));
        assertEquals("01:02:05", PlayerUtils.formatShortDuration(3725));
        // 86400 s stays as "24:00:00", while 90000 s, or 25 h, switches to "1 day 1 hours".
        assertEquals("24:00:00", PlayerUtils.formatDuration(86400));
        assertEquals("1 day 1 hours", PlayerUtils.formatDuration(90000));
        assertEquals("22nd", PlayerUtils.ordinal(22));
        // 112 ends in 12, so it takes "th", not the "nd" that 22 gets.
        assertEquals("112th", PlayerUtils.ordinal(112));
        assertEquals("07", PlayerUtils.padLeft(7, 2));
        // The long overload pads to 19 digits.
        assertEquals("0000000000000000042", PlayerUtils.padLeft(42L, 19));
    }

    @Test
    public void triggerWindowsStartAtTheTriggerAndLastTheirLength() {
        // A trigger at 100 s with a 10 s window fires from 100 to 109.
        assertTrue(PlayerUtils.isWithinRange(100, 100, 10));
        assertTrue(PlayerUtils.isWithinRange(109, 100, 10));
        assertFalse(PlayerUtils.isWithinRange(110, 100, 10));
        // The window is 100 inclusive to 110 exclusive, so 99 and 110 both fall outside.
        assertFalse(PlayerUtils.isWithinRange(99, 100, 10));
        assertTrue(PlayerUtils.isInRangeExclusive(5, 5, 8));
        // The start 5 is inside and the end 8 is outside.
        assertFalse(PlayerUtils.isInRangeExclusive(8, 5, 8));
    }
}
