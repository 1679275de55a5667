package app.telemetry;

/**
 * One pull-stop log entry: the watch, the stream, its pull status and duration, written as one
 * list.
 */
public final class PullStopSample {
    public long timestamp;
    public long watchId;
    public String streamKey;
    public long pullStatus;
    public long watchDuration;
    public long persistIndex;
    public String persistCdn;
    public String bType;
    public long promotionId;

    @Override
    public final String toString() {
        return NetUtils.formatList(timestamp, watchId, streamKey, pullStatus, watchDuration, persistIndex,
                persistCdn, bType, promotionId);
    }
}
