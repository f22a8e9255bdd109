package alert;

import com.allelix.app.seminar.model.MediaClip;

import java.util.Comparator;

import m4.a_2;

/**
 * Result depends only on the two trigger times; checkMediaState orders triggered clips with it.
 */
public final class MediaClipTriggerComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return a_2.a(((MediaClip) a).getTriggerTime(), ((MediaClip) b).getTriggerTime());
    }
}
