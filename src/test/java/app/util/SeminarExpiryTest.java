/*
 * Covers the two ways a seminar counts as expired, a past date or the expired flag, and the
 * mapping from tab filter names to status codes.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allelix.app.models.SeminarList;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SeminarExpiryTest {

    @Test
    public void expiresByDateOrFlagAndMapsTheTabFilters() {
        // Gson fills only progExpiryDate, so the date alone decides here.
        SeminarList seminar = new Gson().fromJson("{\"progExpiryDate\":\"2000-01-01\"}", SeminarList.class);
        assertTrue(SeminarExpiry.companion.isExpired(seminar));
        seminar.setProgExpiryDate("2999-01-01");
        assertFalse(SeminarExpiry.companion.isExpired(seminar));
        // The flag wins even over a future date.
        seminar.setExpired(true);
        assertTrue(SeminarExpiry.companion.isExpired(seminar));

        // "Incomplete" maps to -1, "Complete" to -2 and "All" to 0.
        assertEquals(-1, SeminarExpiry.companion.statusCodeOf("Incomplete"));
        assertEquals(-2, SeminarExpiry.companion.statusCodeOf("Complete"));
        assertEquals(0, SeminarExpiry.companion.statusCodeOf("All"));
    }
}
