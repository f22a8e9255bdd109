package alert;

import com.allelix.app.seminar.model.SlideTime;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Compares slide times by trigger time only, latest first: the slide time taken is the one due
 * last, so the slides advance.
 */
public final class SlideTimeComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((SlideTime) second).getTriggerTime(), ((SlideTime) first).getTriggerTime());
    }
}
