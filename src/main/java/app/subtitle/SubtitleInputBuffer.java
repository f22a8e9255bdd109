package app.subtitle;

import M.i_2;

/** Input buffer for {@link SubtitleDecoder}s. */
public class SubtitleInputBuffer extends i_2 {

  /** Offset passed to the output buffer, in microseconds. */
  public long subsampleOffsetUs;

  public SubtitleInputBuffer() {
    super(1);
  }
}
