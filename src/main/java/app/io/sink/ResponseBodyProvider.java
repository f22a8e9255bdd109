package app.io.sink;

import Z4.Sink;

/**
 * Supplies a Sink to write through and a cancel hook.
 */
public interface ResponseBodyProvider {

    Sink body();

    void cancel();
}
