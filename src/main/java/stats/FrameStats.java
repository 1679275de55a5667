package stats;

/**
 * Pacing counters of the frames sent to the encoder: the last frame time, the slowest and
 * fastest gaps of the current window, and the frame count at the last rate report.
 */
public final class FrameStats {
    public long lastFrameTimeMs;
    public long maxIntervalMs;
    public long minIntervalMs;
    public long windowStartMs;
    public long lastReportTimeMs;
    public long frameCount;
    public long lastReportFrameCount;
}
