package app.media.codec;

/**
 * Picks the decoder for a stream.
 */
public final class CodecSelector {
    private CodecSelector() {
    }

    /** Scores a decoder: higher scores are picked first. */
    public interface DecoderFilter {
        int isSoftwareDecoder(Object codecInfo);
    }
}
