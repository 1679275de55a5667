package app.telemetry;

/**
 * One push-stop log entry: the watch the push belonged to, its status, bitrate and duration,
 * written as one list.
 */
public final class PushStopSample {
    public long timestamp;
    public long watchId;
    public String streamKey;
    public long pushStatus;
    public long encodeBitrate;
    public long watchDuration;
    public long persistIndex;
    public String persistCdn;
    public String bType;
    public long promotionId;
    public long encoderType;
    public long configBType;

    @Override
    public final String toString() {
        return NetUtils.formatList(timestamp, watchId, streamKey, pushStatus, encodeBitrate, watchDuration,
                persistIndex, persistCdn, bType, promotionId, encoderType, configBType);
    }
}
