package app.subtitle;

import java.util.List;

/** A representation of subtitles as timed events. */
public interface Subtitle {

  /**
   * Returns the index of the next event after the specified time.
   *
   * @param timeUs The specified time, in microseconds.
   */
  public int getNextEventTimeIndex(long timeUs);

  /** Returns the number of time events in the {@link Subtitle}. */
  public int getEventTimeCount();

  /**
   * Returns the event time for the specified index.
   *
   * @param index The requested index.
   * @return The event time, in microseconds.
   */
  public long getEventTime(int index);

  /**
   * Returns the cues for the specified time.
   *
   * @param timeUs The specified time, in microseconds.
   */
  public List getCues(long timeUs);
}
