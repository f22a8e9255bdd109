package alert;

import com.allelix.app.seminar.model.SlideTime;

import java.util.Comparator;

import m4.a_2;

/**
 * Compares slide times by trigger time only, for choosing the slide shown.
 */
public final class SlideTimeComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return a_2.a(((SlideTime) first).getTriggerTime(), ((SlideTime) second).getTriggerTime());
    }
}
