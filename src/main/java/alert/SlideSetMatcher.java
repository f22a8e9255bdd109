/*
 * Matches slide times whose slide belongs to one slide set; SlideController passes it to
 * CollectionsKt.removeAll when a slide set is deleted. A slide time with no slide, or a slide with
 * no set id, never matches, so it is kept.
 */
package alert;

import com.allelix.app.seminar.model.Slide;
import com.allelix.app.seminar.model.SlideTime;

import kotlin.jvm.internal.Lambda;

final class SlideSetMatcher extends Lambda implements kotlin.jvm.functions.Function1 {
    final int slideSetId;

    SlideSetMatcher(int slideSetId) {
        super(1);
        this.slideSetId = slideSetId;
    }

    public final Boolean invoke(SlideTime slideTime) {
        Slide slide = slideTime.getSlide();
        boolean matches = false;
        if (slide != null) {
            Integer currentSlideSetId = slide.getSlideSetId();
            int value = this.slideSetId;
            if (currentSlideSetId != null && currentSlideSetId.intValue() == value) {
                matches = true;
            }
        }
        return matches;
    }

    @Override
    public Object invoke(Object item) {
        return invoke((SlideTime) item);
    }
}
