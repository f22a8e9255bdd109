/*
 * Checks, on hand-made objects and small Gson-parsed seminars, the timeline rules the viewer's
 * players rely on: how clips, speaker graphics and certificate codes sort and map onto seminar
 * time, which clip and slide state is in force at a given moment, the reconnect countdown, and
 * which seminars get the video delay. Each test builds its own data, so the tests share no state.
 */
package alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.allelix.app.seminar.model.CertCodeTime;
import com.allelix.app.seminar.model.MediaClip;
import com.allelix.app.seminar.model.PresenterStatus;
import com.allelix.app.seminar.model.Seminar;
import com.allelix.app.seminar.model.SpeakerGraphicAlert;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the seminar timeline that the viewer's controllers rest on. */
@RunWith(RobolectricTestRunner.class)
public class SeminarTimelineRulesTest {

    /**
     * Builds a clip from its trigger time, its trigger time in sequence order, its in point and
     * its total duration; the last two may be null.
     */
    private static MediaClip clip(int trigger, int byOrder, Integer inPoint, Integer total) {
        MediaClip clip = new MediaClip();
        clip.setTriggerTime(trigger);
        clip.setTriggerTimeByOrder(byOrder);
        clip.setInPoint(inPoint);
        clip.setTotalDuration(total);
        return clip;
    }

    @Test
    public void clipsOrderByTriggerAndMapMediaTimeOntoTheTimeline() {
        MediaClip late = clip(900, 20, 15, 600);
        MediaClip early = clip(300, 10, 700, 600);
        List<MediaClip> clips = new ArrayList<>(Arrays.asList(late, early));
        clips.sort(new MediaClipTriggerComparator());
        assertEquals(Arrays.asList(late, early), clips);
        // An in point past the clip's total duration is a subsection clip and counts as 0.
        assertEquals(15, late.getInPoint());
        // The early clip's in point of 700 is past its total of 600, so it reads as 0; the late
        // clip's 15 lies within its 600 and is kept.
        assertEquals(0, early.getInPoint());
        // The sequence order replaces the trigger time when the player follows it.
        assertEquals(20, late.getTriggerTime(true));
        assertEquals(900, late.getTriggerTime(false));
    }

    @Test
    public void theClipAndStatusesInForceAreTheLatestDue() {
        // live, 150 s in: the clips of 0 and 100 are due and the later plays; slides hidden at 60 show again at 120
        Seminar live = new Gson().fromJson("{\"live\":true,\"relativeTimeWithDelay\":150,\"defaultSlideSource\":\"d.png\","
                + " \"mediaClips\":[{\"mediaClipId\":1,\"triggerTime\":0,\"media\":{\"source\":\"a.mp4\"}},"
                + " {\"mediaClipId\":2,\"triggerTime\":100,\"media\":{\"source\":\"b.mp4\"}}],"
                + " \"slideStatusList\":[{\"isActive\":true,\"triggerTime\":60,\"EntityType\":12},{\"isActive\":false,\"triggerTime\":120,\"EntityType\":12}]}", Seminar.class);
        // At the seminar's relative time of 150 s, getCurrentClip is read only after
        // checkMediaState has run for that moment.
        SeminarPlayer player = new SeminarPlayer(live, null);
        player.checkMediaState();
        assertEquals(Integer.valueOf(2), player.getCurrentClip().getMediaClipId());
        // on air at 0, off air at 120: off air, the clip is dropped
        live.setPresenterStatusList(new ArrayList<>(Arrays.asList(new PresenterStatus(true, 1, 0, 0, null), new PresenterStatus(false, 2, 0, 120, null))));
        // Run again against the new presenter statuses: the latest due one, at 120, is off air, so
        // at 150 no clip is current even though clip 2 is still due.
        player.checkMediaState();
        assertNull(player.getCurrentClip());
        // Both slide statuses, at 60 and 120, have passed by 150; the later one, with isActive
        // false, is in force, so a slide source is reported.
        assertTrue(new SlideController(live, null).hasSlideSource());
        // recorded: shown at 20, hidden at 100 with no slide since, so hidden at 150
        Seminar recorded = new Gson().fromJson("{\"relativeTimeWithDelay\":150,\"defaultSlideSource\":\"d.png\",\"slideTimes\":[{\"triggerTime\":10}],"
                + " \"slideStatusList\":[{\"isActive\":false,\"triggerTime\":20,\"EntityType\":12},{\"isActive\":true,\"triggerTime\":100,\"EntityType\":12}]}", Seminar.class);
        // Here the later due status, at 100, has isActive true, and the only slide time, 10, comes
        // before it, so no slide source is reported.
        assertFalse(new SlideController(recorded, null).hasSlideSource());
    }

    @Test
    public void speakerGraphicsAndCodesSortByTriggerAndEndAfterTheirDuration() {
        SpeakerGraphicAlert second = new SpeakerGraphicAlert(2, null, 2.5, false, null, 10, false);
        SpeakerGraphicAlert first = new SpeakerGraphicAlert(1, null, null, false, null, 4, false);
        List<SpeakerGraphicAlert> alerts = new ArrayList<>(Arrays.asList(second, first));
        alerts.sort(new TriggerTimeComparator());
        assertEquals(Arrays.asList(first, second), alerts);
        // The end time is the trigger plus the duration, 10 + 2.5 = 12.5. A null duration adds
        // nothing, giving 4.0, and a null trigger gives 0.0 whatever the duration.
        assertEquals(12.5, second.getEndTime(), 0.0);
        assertEquals(4.0, first.getEndTime(), 0.0);
        assertEquals(0.0, new SpeakerGraphicAlert(3, null, 5.0, false, null, null, false).getEndTime(), 0.0);

        CertCodeTime laterCode = new CertCodeTime();
        laterCode.setTriggerTime(120);
        CertCodeTime earlierCode = new CertCodeTime();
        earlierCode.setTriggerTime(60);
        List<CertCodeTime> codes = new ArrayList<>(Arrays.asList(laterCode, earlierCode));
        codes.sort(new TriggerTimeComparator.CertCodes());
        assertEquals(Arrays.asList(earlierCode, laterCode), codes);
    }

    @Test
    public void reconnectCountdownRunsFromTenToZero() {
        // The countdown is 10 minus the elapsed value: 0 gives 10, 4 gives 6, and 10 gives 0.
        assertEquals(Long.valueOf(10L), DelayOffsetMapper.INSTANCE.invoke(0L));
        assertEquals(Long.valueOf(6L), DelayOffsetMapper.INSTANCE.invoke(4L));
        assertEquals(Long.valueOf(0L), DelayOffsetMapper.INSTANCE.invoke(10L));
    }

    @Test
    public void onlyLiveSeminarsRunTheClockBehindByTheVideoDelay() {
        Seminar live = new Gson().fromJson("{\"live\":true,\"replay\":false}", Seminar.class);
        Seminar replay = new Gson().fromJson("{\"live\":false,\"replay\":true}", Seminar.class);
        assertTrue(live.isLive());
        // A replay also counts as live, yet only the live, non-replay seminar gets the delay of
        // 40.
        assertTrue(replay.isLive());
        assertEquals(40, live.getVideoDelay());
        assertEquals(0, replay.getVideoDelay());
    }
}
