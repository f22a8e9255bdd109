package alert;

import com.allelix.app.seminar.model.PresenterStatus;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Compares presenter statuses by trigger time only; the time may be null.
 */
public final class PresenterStatusTimeComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((PresenterStatus) first).getTriggerTime(), ((PresenterStatus) second).getTriggerTime());
    }
}
