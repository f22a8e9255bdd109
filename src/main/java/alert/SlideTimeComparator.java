package alert;

import com.allelix.app.seminar.model.SlideTime;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Compares slide times by trigger time only, for choosing the slide shown.
 */
public final class SlideTimeComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((SlideTime) first).getTriggerTime(), ((SlideTime) second).getTriggerTime());
    }
}
