/*
 * Shields code that writes through an okio Sink from IOExceptions. close and flush drop
 * IOException from their signatures, so callers need no try block around them.
 */
package app.io.sink;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

/**
 * Forwards to the delegate until the first IOException, which is reported to the callback;
 * after that, writes are discarded and flush/close do nothing.
 */
public class ExceptionCatchingSink extends ForwardingSink {

    private final Function1 onException;

    /**
     * Set on the first caught IOException and never reset; once it is true, every method
     * short-circuits.
     */
    private boolean failed;

    public ExceptionCatchingSink(Sink delegate, Function1 onException) {
        super(delegate);
        this.onException = onException;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {

        if (failed) {
            // Skipping still drains byteCount bytes from source, as a real write would, so the
            // caller sees its buffer consumed.
            source.skip(byteCount);
            return;
        }

        try {
            super.write(source, byteCount);
        } catch (IOException e) {
            // The flag is set before the callback runs, so any call the callback makes back into
            // this sink is already discarded.
            failed = true;
            onException.invoke(e);
        }
    }

    @Override
    public void close() {
        if (failed) {
            return;
        }

        try {
            super.close();
        } catch (IOException e) {
            failed = true;
            onException.invoke(e);
        }
    }

    @Override
    public void flush() {
        if (failed) {
            return;
        }

        try {
            super.flush();
        } catch (IOException e) {
            failed = true;
            onException.invoke(e);
        }
    }
}
