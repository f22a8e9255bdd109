package app.subtitle;

import M.g_2;

/** Decodes subtitle data. */
public interface SubtitleDecoder extends g_2 {

  /**
   * Sets the current position.
   *
   * @param positionUs The position, in microseconds.
   */
  void setPositionUs(long positionUs);
}
