package alert;

import com.allelix.app.seminar.model.MediaClip;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Result depends only on the two trigger times; checkMediaState orders triggered clips with it.
 */
public final class MediaClipTriggerComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((MediaClip) a).getTriggerTime(), ((MediaClip) b).getTriggerTime());
    }
}
