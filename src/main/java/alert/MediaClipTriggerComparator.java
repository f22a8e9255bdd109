package alert;

import com.allelix.app.seminar.model.MediaClip;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Result depends only on the two trigger times, latest first: checkMediaState takes the first of
 * the triggered clips, the one due last, so a later clip plays once it is due.
 */
public final class MediaClipTriggerComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((MediaClip) b).getTriggerTime(), ((MediaClip) a).getTriggerTime());
    }
}
