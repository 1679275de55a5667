package encoder;

/**
 * Per-output encoder settings: the frame size that the encoder is fed, and the flash flag, which is
 * copied in from the push config before each frame is encoded.
 */
public final class EncoderConfig {
    public int width;
    public int height;
    public boolean flashEnabled;
}
