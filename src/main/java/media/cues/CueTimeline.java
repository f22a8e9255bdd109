/*
 * Answers which cues are on screen at a given time and at which times that set can change. The
 * constructor copies the cues and records each cue's start and end in bounds, then sorts a copy of
 * all those times for the event-time queries. getCues scans every cue and appends those lacking a
 * line position after the positioned ones, each with its own line value.
 */
package media.cues;

import app.subtitle.Subtitle;
import common.ApiCallHelper;
import common.HeaderBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A time-based lookup structure for {@link CueEntry} instances. */
/* package */ final class CueTimeline implements Subtitle {

  private final List cues;
  /**
   * Interleaved pairs: cue i's start sits at 2*i and its end at 2*i+1.
   */
  private final long[] bounds;
  private final long[] sortedStarts;

  public CueTimeline(List cues) {
    this.cues = Collections.unmodifiableList(new ArrayList<>(cues));
    bounds = new long[cues.size() * 2];
    for (int i = 0; i < cues.size(); i++) {
      CueEntry cue = (CueEntry) cues.get(i);
      int index = i * 2;
      bounds[index] = cue.startTimeUs;
      bounds[index + 1] = cue.endTimeUs;
    }
    // Holds end times too, despite its name; cues [0,5] and [2,3] give bounds {0,5,2,3} and
    // sortedStarts {0,2,3,5}, which makes four event times.
    sortedStarts = Arrays.copyOf(bounds, bounds.length);
    Arrays.sort(sortedStarts);
  }

  private static int compareByStart(CueEntry a, CueEntry b) {
    return Long.compare(a.startTimeUs, b.startTimeUs);
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    int index = HeaderBinding.binarySearchCeil(sortedStarts, timeUs, false, false);
    // An index equal to the array length means no event time is left, which is reported as -1.
    return index < sortedStarts.length ? index : -1;
  }

  @Override
  public long getEventTime(int index) {
    ApiCallHelper.checkArgument(index >= 0);
    ApiCallHelper.checkArgument(index < sortedStarts.length);
    return sortedStarts[index];
  }

  @Override
  public List getCues(long timeUs) {
    List activeCues = new ArrayList<>();
    List activeCuesWithUnsetLines = new ArrayList<>();

    for (int i = 0; i < cues.size(); i++) {
      // The interval is half-open: a cue spanning 1000 to 2000 is active at 1999 but not at 2000.
      if (bounds[i * 2] <= timeUs && timeUs < bounds[i * 2 + 1]) {
        CueEntry cue = (CueEntry) cues.get(i);
        // Cues without a line position get one assigned below.
        if (cue.cue.line == -3.4028235E38F) {
          activeCuesWithUnsetLines.add(cue);
        } else {
          activeCues.add(cue.cue);
        }
      }
    }

    // Sort by start time and append to the output list, each on its own line.
    Collections.sort(
        activeCuesWithUnsetLines, (a, b) -> compareByStart((CueEntry) a, (CueEntry) b));
    for (int i = 0; i < activeCuesWithUnsetLines.size(); i++) {
      // Collections.sort is stable, so cues with equal starts keep their input order; the first
      // gets line -1, the second -2, and so on.
      activeCues.add(
          ((CueEntry) activeCuesWithUnsetLines.get(i)).cue.buildUpon().setLine(-1 - i, 1).build());
    }

    return activeCues;
  }

  @Override
  public int getEventTimeCount() {
    return sortedStarts.length;
  }
}
