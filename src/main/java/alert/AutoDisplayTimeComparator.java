/*
 * Orders PopUpPollingQuestion objects by auto display time, ascending, with a null time sorting
 * before any set time.
 */
package alert;

import com.allelix.app.seminar.model.PopUpPollingQuestion;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AutoDisplayTimeComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((PopUpPollingQuestion)first).getAutoDisplayTime(), ((PopUpPollingQuestion)second).getAutoDisplayTime());
    }
}
