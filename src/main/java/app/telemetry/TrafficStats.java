/*
 * Holds cumulative network and media counters that callers update, and turns them into a 20-field,
 * parenthesized report once per interval. buildReport subtracts the last-* snapshots from the
 * current totals and clamps most of the differences at zero. In mode 257 it also recomputes the
 * upload and download rates. It then moves the snapshots forward and zeroes the dropped and retry
 * counts, so each call reports only what happened since the previous call.
 */
package app.telemetry;

public final class TrafficStats {
    public int connectionType;
    public int frameCount;
    public long framesSent;
    public int latency;
    public int lastFrameCount;
    public long lastFramesSent;
    public int lastLostCount;
    public int lastPacketCount;
    public int lostCount;
    public int packetCount;
    public int signalLevel;
    public long statsMode;
    public long uploadRate = 0;
    public long downloadRate = 0;
    public long extraCount = 0;
    public long bytesRecv = 0;
    public long lastBytesRecv = 0;
    public long bytesSent = 0;
    public long lastBytesSent = 0;
    public long sessionId = 0;
    public long droppedCount = 0;
    public long retryCount = 0;
    public boolean isPaused = false;
    public boolean isWifi = false;
    public int networkType = 0;
    /**
     * Starts at construction, so the first rate interval is measured from when the object was
     * created.
     */
    public long lastSampleTime = System.currentTimeMillis();

    public TrafficStats(long sessionId) {
        this.sessionId = sessionId;
        // Mode 0 means the rates are not recomputed until a caller sets statsMode to 257.
        this.statsMode = 0;
    }

    /**
     * Builds the comma-separated stats tuple for the current interval and
     * resets the per-interval counters.
     */
    public final String buildReport() {
        // Each delta is measured against the snapshot taken by the previous call, or against zero
        // on the first call.
        long framesDelta = this.framesSent - this.lastFramesSent;
        long recvDelta = this.bytesRecv - this.lastBytesRecv;
        long sentDelta = this.bytesSent - this.lastBytesSent;
        long packetDelta = this.packetCount - this.lastPacketCount;
        int frameDelta = this.frameCount - this.lastFrameCount;
        int lostDelta = this.lostCount - this.lastLostCount;
        // Outside this mode, uploadRate and downloadRate keep whatever they last held, which is 0
        // initially.
        if (257 == this.statsMode) {
            long elapsed = System.currentTimeMillis() - this.lastSampleTime;
            if (elapsed > 0) {
                // bytes per millisecond times 8, i.e. kbit/s
                if (sentDelta > 0) {
                    // For example, 125000 bytes over 1000 ms gives 1000000 / 1000 = 1000; a
                    // non-positive delta leaves the previous rate unchanged.
                    this.uploadRate = (sentDelta * 8) / elapsed;
                }
                if (recvDelta > 0) {
                    this.downloadRate = (recvDelta * 8) / elapsed;
                }
                // The sample start moves only when time has passed, so a call made in the same
                // millisecond measures from the older start.
                this.lastSampleTime = System.currentTimeMillis();
            }
        }
        Object[] values = new Object[20];
        values[0] = Long.valueOf(this.uploadRate);
        values[1] = Long.valueOf(this.downloadRate);
        values[2] = Long.valueOf(this.extraCount);
        // A total that fell below its snapshot is reported as 0; the frame and lost deltas in
        // slots 18 and 19 are not clamped and can be negative.
        if (framesDelta <= 0) {
            framesDelta = 0;
        }
        values[3] = framesDelta;
        if (recvDelta <= 0) {
            recvDelta = 0;
        }
        values[4] = recvDelta;
        if (sentDelta <= 0) {
            sentDelta = 0;
        }
        values[5] = sentDelta;
        values[6] = this.sessionId;
        // While paused, dropped and retry counts are reported as 0 but are still zeroed below, so
        // those counts are lost.
        values[7] = this.isPaused ? 0L : Long.valueOf(this.droppedCount);
        values[8] = this.isPaused ? 0L : Long.valueOf(this.retryCount);
        values[9] = Integer.valueOf(this.connectionType);
        values[10] = Integer.valueOf(this.networkType);
        values[11] = Integer.valueOf(this.signalLevel);
        values[12] = Integer.valueOf(this.latency);
        if (packetDelta <= 0) {
            packetDelta = 0;
        }
        values[13] = packetDelta;
        // Slots 14 and 15 are always zero.
        values[14] = 0;
        values[15] = 0L;
        values[16] = Integer.valueOf(this.isWifi ? 1 : 0);
        values[17] = Integer.valueOf(this.isPaused ? 1 : 0);
        values[18] = Integer.valueOf(frameDelta);
        values[19] = Integer.valueOf(lostDelta);
        // The output looks like "(1000,0,0,5,...)": values joined by commas with no spaces, inside
        // parentheses.
        StringBuilder sb = new StringBuilder("(");
        for (int idx = 0; idx < values.length; idx++) {
            if (idx != 0) {
                sb.append(",");
            }
            sb.append(values[idx]);
        }
        sb.append(")");
        String report = sb.toString();
        // Dropped and retry counts are zeroed rather than snapshotted, so callers add to them per
        // interval; the other totals only move their snapshots forward.
        this.droppedCount = 0;
        this.retryCount = 0;
        this.lastFramesSent = this.framesSent;
        this.lastBytesRecv = this.bytesRecv;
        this.lastBytesSent = this.bytesSent;
        this.lastPacketCount = this.packetCount;
        this.lastFrameCount = this.frameCount;
        this.lastLostCount = this.lostCount;
        return report;
    }
}
