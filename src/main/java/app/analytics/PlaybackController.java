package app.analytics;

/**
 * Told when playback jumps: the position is reset, then the discontinuity is reported with its
 * reason.
 */
public interface PlaybackController {
    /** When and on which item an event happened. */
    final class EventInfo {
        public final long realtimeMs;
        public final int itemIndex;

        public EventInfo(long realtimeMs, int itemIndex) {
            this.realtimeMs = realtimeMs;
            this.itemIndex = itemIndex;
        }
    }

    void resetPosition();

    void onPositionDiscontinuity(int reason);
}
