/*
 * Read-only source of four long values, handed to Pusher.setStatsListener.
 */
package stream;

public interface StatsSnapshot {
    long getLatencyMs();

    long getBytesSent();

    long getFrameTime();

    long getTimestamp();
}
