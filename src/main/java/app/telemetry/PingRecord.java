/*
 * Stores the results of one ping run and prints them via NetUtils.formatList in a fixed slot order
 * that interleaves text and numeric fields.
 */
package app.telemetry;

public final class PingRecord {
    public long startTime;
    public long endTime;
    public long sentCount;
    public long receivedCount;
    public String hostName;
    public long lostCount;
    public long minRtt;
    public long avgRtt;
    public long maxRtt;
    public long jitter;
    public long payloadSize;
    public long ttl;
    public String address;
    public long timeoutMs;
    public String resolver;
    public long sequence;
    public String label;
    public String errorText;

    @Override
    public final String toString() {
        // hostName sits second and address sits between minRtt and maxRtt, and the 0L after
        // resolver fills a slot that no field supplies.
        return NetUtils.formatList(
                startTime, hostName, sentCount, receivedCount, lostCount,
                minRtt, address, maxRtt, resolver, 0L, label,
                avgRtt, jitter, payloadSize, ttl, timeoutMs, errorText,
                sequence, endTime);
    }
}
