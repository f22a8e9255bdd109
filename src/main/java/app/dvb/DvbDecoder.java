/*
 * Wraps a DVB subtitle parser built from the first init-data byte array; each decode optionally
 * resets it, then wraps its output as a DecodedFrame.
 */
package app.dvb;

import J.A_2;

import java.util.List;

import app.subtitle.AbstractSubtitleDecoder;
import app.subtitle.Subtitle;

public final class DvbDecoder extends AbstractSubtitleDecoder {
    private final DvbSubtitleParser decoder;

    public DvbDecoder(List initData) {
        super("DvbDecoder");
        A_2 reader = new A_2((byte[]) initData.get(0));
        // Arguments evaluate left to right, so the first N() result comes first.
        this.decoder = new DvbSubtitleParser(reader.N(), reader.N());
    }

    @Override // app.subtitle.AbstractSubtitleDecoder
    protected Subtitle decodeToSubtitle(byte[] data, int size, boolean reset) {
        if (reset) {
            this.decoder.reset();
        }
        return new DecodedFrame(this.decoder.decode(data, size));
    }
}
