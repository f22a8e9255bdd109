package alert;

import com.allelix.app.seminar.model.PresenterStatus;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Compares presenter statuses by trigger time only, latest first (the time may be null):
 * shouldHideSlide takes the first, the show/hide status due last, so a later one takes effect.
 */
public final class PresenterStatusFallbackComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((PresenterStatus) second).getTriggerTime(), ((PresenterStatus) first).getTriggerTime());
    }
}
