package alert;

import com.allelix.app.seminar.model.CertCodeTime;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders codes by trigger time, ascending, so the earliest comes first.
 */
public final class TriggerTimeComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((CertCodeTime)first).getTriggerTime(), ((CertCodeTime)second).getTriggerTime());
    }
}
