/*
 * Holds one signal sample's fields and prints them in declaration order via NetUtils.formatList,
 * followed by three fixed placeholder slots: 0L, null and 0L.
 */
package app.telemetry;

public final class SignalSample {
    public long startMs;
    public long endMs;
    public long sampleCount;
    public String sampleLabel;
    public long sampleSize;
    public String sourceName;
    public long sampleRate;
    public String sampleKind;
    public long sampleCode;

    @Override
    public final String toString() {
        return NetUtils.formatList(
                startMs, endMs, sampleCount, sampleLabel,
                sampleSize, sourceName, sampleRate, sampleKind,
                sampleCode, 0L, null, 0L);
    }
}
