package app.telemetry;

/**
 * One push-start log entry: the stream, the encoder settings and where the stream goes, written
 * as one list.
 */
public final class PushStartSample {
    public long timestamp;
    public String streamKey;
    public long playerType;
    public long pushMode;
    public long encodeWidth;
    public long encodeHeight;
    public long encodeBitrate;
    public long encodeFps;
    public long encodeGop;
    public long persistIndex;
    public String persistCdn;
    public String bType;
    public long promotionId;
    public long encoderType;
    public long configBType;
    public long captureType;

    @Override
    public final String toString() {
        return NetUtils.formatList(timestamp, streamKey, playerType, pushMode, encodeWidth, encodeHeight,
                encodeBitrate, encodeFps, encodeGop, persistIndex, persistCdn, bType, promotionId,
                encoderType, configBType, captureType);
    }
}
