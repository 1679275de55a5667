package push2;

import encoder.EncoderOutput;

/**
 * The engine's capture-and-encode stage for custom video: it holds the push config (frame size as
 * sent), the main and extra outputs and a state (0 idle, 1 encoding, 2 stopped). Frames are taken
 * under lock; a stopped encoder drops them.
 */
public final class VideoEncoder {
    public final Object lock = new Object();
    public PushConfig config = new PushConfig();
    public EncoderOutput output;
    public EncoderOutput extraOutput;
    public int state;
    public Object lastFrame;

    public final void start() {
        synchronized (lock) {
            if (output == null) {
                output = new EncoderOutput();
            }
            state = 1;
        }
    }

    /**
     * Takes one YUV frame of the given size; the outputs encode at that size.
     */
    public final void encodeYuv(int width, int height, Object yuv) {
        synchronized (lock) {
            if (state != 1) {
                return;
            }
            lastFrame = yuv;
            if (output != null) {
                output.config.width = width;
                output.config.height = height;
            }
            if (extraOutput != null) {
                extraOutput.config.width = width;
                extraOutput.config.height = height;
            }
        }
    }

    public final void stop() {
        synchronized (lock) {
            state = 2;
        }
    }

    /**
     * Frees the outputs and the last frame; a released encoder stays stopped until started again.
     */
    public final void release() {
        synchronized (lock) {
            state = 2;
            output = null;
            extraOutput = null;
            lastFrame = null;
        }
    }
}
