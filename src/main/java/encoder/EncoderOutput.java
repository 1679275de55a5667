package encoder;

/**
 * One encoded output of the video encoder (the main stream or the extra one). It takes each frame
 * with its time stamp and keeps the count and the last frame's texture, size and time; frames with
 * a time stamp older than the last one are dropped.
 */
public final class EncoderOutput {
    public EncoderConfig config = new EncoderConfig();
    public long frameCount;
    public int lastTexture = -1;
    public int lastWidth;
    public int lastHeight;
    public long lastTimestamp = -1;

    public synchronized void encode(int texture, int width, int height, long timestamp) {
        if (timestamp < lastTimestamp) {
            return;
        }
        lastTexture = texture;
        lastWidth = width;
        lastHeight = height;
        lastTimestamp = timestamp;
        frameCount++;
    }
}
