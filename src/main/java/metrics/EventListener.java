// Stand-in for the media SDK's push statistics collector (the maker's pipeline, which the first commit does
// not hold and no registry serves): registered as a pusher for a streaming target, it counts the frames
// and events that pass and keeps the counters the pipeline resets on attach.
package metrics;

import errors.ErrorReporter;
import logging.Logger;
import stream.PushStatus;
import stream.StatsSnapshot;
import stream.StreamInfo;

/**
 * Collects the counters of one streaming target while it pushes. The set methods keep the snapshot
 * and listeners they are given, and start and stop open and close the window in which frames are
 * counted. onFrameProcessed counts sent frames, measures the gap since the previous one and copies
 * bytes and latency from the snapshot. onFrameReady splits ready frames into buffered and dropped,
 * onAdded and onRemoved track the channel count, and onEvent sums byte payloads.
 */
public class EventListener implements stream.Pusher, events.EventListener {
    public final String key;
    public StreamInfo recorder;
    public StatsSnapshot stats;
    public Logger.ErrorListener clock;
    public ErrorReporter.ErrorListener errorListener;
    public PushStatus status;
    public boolean running;
    public int bufferCount;
    public long sentBytes;
    public long sentFrames;
    public long lastDelay;
    public long bufferBytes;
    public long dropCount;
    public long queueDelay;
    public long renderDelay;
    public long sendStartTime;
    public long lastSendTime;
    public long netTimeA;
    public long netTimeB;
    public long netTimeC;
    public long startTimeMs;
    public int channelCount;

    public EventListener(String key) {
        this.key = key;
    }

    @Override
    public void setStatsListener(StatsSnapshot statsSnapshot) {
        this.stats = statsSnapshot;
    }

    @Override
    public void setErrorListener(ErrorReporter.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void setStatusListener(PushStatus pushStatus) {
        this.status = pushStatus;
    }

    @Override
    public void start() {
        running = true;
        // Every start sets a new start time; stop leaves it as it was.
        sendStartTime = System.currentTimeMillis();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public void onAdded(int what, int arg1, Object obj) {
        channelCount++;
    }

    @Override
    public void onRemoved(int what, int arg1, Object obj) {
        // Without this guard, extra removals would make the count negative; it stays at zero
        // instead.
        if (channelCount > 0) {
            channelCount--;
        }
    }

    @Override
    public void onFrameProcessed(Object obj) {
        if (!running) {
            return;
        }
        sentFrames++;
        long now = System.currentTimeMillis();
        // Zero means no frame was sent yet, so the first frame sets no delay. Stop does not clear
        // this, so the first frame after a restart measures back to the last frame before it.
        // Frames at 1000 and 1033 ms give lastDelay 33.
        if (lastSendTime != 0) {
            lastDelay = now - lastSendTime;
        }
        lastSendTime = now;
        // Until a snapshot is set, bytes and latency keep their last values.
        if (stats != null) {
            sentBytes = stats.getBytesSent();
            netTimeA = stats.getLatencyMs();
        }
    }

    @Override
    public void onFrameReady(Object obj) {
        if (running) {
            bufferCount++;
        } else {
            // A frame that arrives while stopped is counted as dropped, not buffered.
            dropCount++;
        }
    }

    @Override
    public void onMessage(int what, int arg1, Object obj) {
        // Only arg1 is kept, and each message overwrites the one before.
        queueDelay = arg1;
    }

    @Override
    public void onEvent(int type, Object data) {
        // Other payload types add nothing.
        if (data instanceof byte[]) {
            bufferBytes += ((byte[]) data).length;
        }
    }
}
