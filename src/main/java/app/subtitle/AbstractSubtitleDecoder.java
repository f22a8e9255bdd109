package app.subtitle;

import J.a_2;
import M.h_2;
import M.i_2;
import M.j_2;
import M.k_2;

import java.nio.ByteBuffer;

/** Base class for subtitle decoding. */
public abstract class AbstractSubtitleDecoder extends k_2 implements SubtitleDecoder {
    private final String decoderName;

    /**
     * @param name The name of the decoder.
     */
    protected AbstractSubtitleDecoder(String name) {
        super(new SubtitleInputBuffer[2], new SubtitleOutputBuffer[2]);
        decoderName = name;
        v(1024);
    }

    @Override
    public void setPositionUs(long positionUs) {
        // Do nothing.
    }

    @Override
    protected final SubtitleInputBuffer h() {
        return new SubtitleInputBuffer();
    }

    @Override
    protected final SubtitleOutputBuffer i() {
        return new SubtitleOutputBuffer() {
            @Override
            public void p() {
                AbstractSubtitleDecoder.this.s(this);
            }
        };
    }

    @Override
    protected final SubtitleDecoderException j(Throwable error) {
        return new SubtitleDecoderException("Unexpected decode error", error);
    }

    @Override
    protected h_2 k(i_2 inputBuffer, j_2 outputBuffer, boolean reset) {
        return decode((SubtitleInputBuffer) inputBuffer, (SubtitleOutputBuffer) outputBuffer, reset);
    }

    protected final SubtitleDecoderException decode(
            SubtitleInputBuffer inputBuffer, SubtitleOutputBuffer outputBuffer, boolean reset) {
        try {
            ByteBuffer inputData = a_2.e(inputBuffer.o);
            Subtitle subtitle = decodeToSubtitle(inputData.array(), inputData.limit(), reset);
            outputBuffer.init(inputBuffer.q, subtitle, inputBuffer.subsampleOffsetUs);
            // Sets flag bit 31 on the output buffer
            outputBuffer.g(Integer.MIN_VALUE);
            return null;
        } catch (SubtitleDecoderException e) {
            return e;
        }
    }

    /**
     * Decodes a {@link Subtitle} from the specified buffer.
     *
     * @param data The buffer to decode.
     * @param size The size of the data in the buffer.
     * @param reset Whether the decoder must be reset before decoding.
     * @return The decoded {@link Subtitle}.
     * @throws SubtitleDecoderException If a problem occurred decoding the data.
     */
    protected abstract Subtitle decodeToSubtitle(byte[] data, int size, boolean reset)
            throws SubtitleDecoderException;
}
