package alert;

import com.allelix.app.seminar.model.SpeakerGraphicAlert;

import java.util.Comparator;

import m4.a_2;

/**
 * Orders SpeakerGraphicAlert objects by trigger time for refreshCurrentAlert.
 */
public final class TriggerTimeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return a_2.a(((SpeakerGraphicAlert) obj).getTriggerTime(), ((SpeakerGraphicAlert) obj2).getTriggerTime());
    }
}
