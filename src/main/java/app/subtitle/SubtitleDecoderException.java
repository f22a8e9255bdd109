/*
 * Each of the three constructors forwards its message, cause or both unchanged to the superclass
 * constructor.
 */
package app.subtitle;

import M.h_2;

/** Thrown when a {@link SubtitleDecoder} error occurs. */
public class SubtitleDecoderException extends h_2 {

  public SubtitleDecoderException(String message) {
    super(message);
  }

  public SubtitleDecoderException(Throwable cause) {
    super(cause);
  }

  public SubtitleDecoderException(String message, Throwable cause) {
    super(message, cause);
  }
}
