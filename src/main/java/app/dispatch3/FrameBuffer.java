package app.dispatch3;

/**
 * One camera frame queued for the video encoder: its YUV bytes, which the encoder's worker replaces
 * with the rotated copy before feeding them to the codec.
 */
public final class FrameBuffer {
    public Object data;
}
