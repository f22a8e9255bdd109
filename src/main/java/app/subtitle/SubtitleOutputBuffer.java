package app.subtitle;

import J.a_2;
import M.j_2;

import java.util.List;

/** Output buffer that also exposes a {@link Subtitle}, shifted by a time offset. */
public abstract class SubtitleOutputBuffer extends j_2 implements Subtitle {

  private Subtitle subtitle;
  private long timeOffsetUs;

  @Override
  public int getNextEventTimeIndex(long positionUs) {
    return a_2.e(subtitle)
        .getNextEventTimeIndex(positionUs - timeOffsetUs);
  }

  @Override
  public long getEventTime(int index) {
    return a_2.e(subtitle).getEventTime(index) + timeOffsetUs;
  }

  @Override
  public List getCues(long positionUs) {
    return a_2.e(subtitle).getCues(positionUs - timeOffsetUs);
  }

  @Override
  public int getEventTimeCount() {
    return a_2.e(subtitle).getEventTimeCount();
  }

  @Override
  public void f() {
    super.f();
    subtitle = null;
  }

  /**
   * @param timeUs The time of the buffer.
   * @param subtitle The wrapped {@link Subtitle}.
   * @param subsampleOffsetUs An offset to apply to subtitle timestamps, or {@link Long#MAX_VALUE}
   *     to use {@code timeUs} as the offset.
   */
  public void init(long timeUs, Subtitle subtitle, long subsampleOffsetUs) {
    this.n = timeUs;
    this.subtitle = subtitle;
    this.timeOffsetUs = subsampleOffsetUs != Long.MAX_VALUE ? subsampleOffsetUs : timeUs;
  }
}
