/*
 * Orders speaker graphic alerts by ascending trigger time using Kotlin compareValues, which puts
 * null times first, and the nested CertCodes does the same for CertCodeTime. Both are raw
 * comparators, so elements of any other type throw ClassCastException.
 */
package alert;

import com.allelix.app.seminar.model.CertCodeTime;
import com.allelix.app.seminar.model.SpeakerGraphicAlert;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class TriggerTimeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((SpeakerGraphicAlert) obj).getTriggerTime(), ((SpeakerGraphicAlert) obj2).getTriggerTime());
    }

    public static final class CertCodes implements Comparator {
        @Override
        public final int compare(Object first, Object second) {
            return ComparisonsKt.compareValues(((CertCodeTime)first).getTriggerTime(), ((CertCodeTime)second).getTriggerTime());
        }
    }
}
