package alert;

import com.allelix.app.seminar.model.PresenterStatus;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Result depends only on trigger times, which updatePresenterStatus's filter guarantees are
 * non-null, latest first: updatePresenterStatus takes the first, the on/off-air status due last,
 * so a later one takes effect.
 */
public final class PresenterStatusTriggerComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((PresenterStatus) b).getTriggerTime(), ((PresenterStatus) a).getTriggerTime());
    }
}
