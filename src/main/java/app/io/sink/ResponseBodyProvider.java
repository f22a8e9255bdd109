/*
 * Pairs an okio Sink for writing a body with a cancel operation.
 */
package app.io.sink;

import okio.Sink;

public interface ResponseBodyProvider {

    Sink body();

    void cancel();
}
