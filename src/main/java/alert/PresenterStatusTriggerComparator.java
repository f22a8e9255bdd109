package alert;

import com.allelix.app.seminar.model.PresenterStatus;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Result depends only on trigger times, which updatePresenterStatus's filter guarantees are
 * non-null.
 */
public final class PresenterStatusTriggerComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((PresenterStatus) a).getTriggerTime(), ((PresenterStatus) b).getTriggerTime());
    }
}
