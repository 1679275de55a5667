/*
 * Collects one session's network, playback, device and push/pull counters as plain public fields
 * that callers write directly; reset() is the only method that touches them. protocol is the only
 * volatile field, so only its writes carry a cross-thread visibility guarantee.
 */
package app.telemetry;

public final class PerfStats {

    /**
     * False by default, and reset() does not change it.
     */
    public boolean active = false;

    /**
     * Starts at -1 rather than 0, and reset() leaves it as is, together with active.
     */
    public long startNanos = -1L;

    public long packetsSent;

    public long packetsRecv;

    public long bytesSent;

    public long bytesReceived;

    public long sendFailures;

    public long recvFailures;

    public long sendTimeMs;

    public long recvTimeMs;

    public long lastErrorTime;

    public String networkType;

    public String carrier = "";

    public long handoverCount;

    public long packetsLost;

    public long totalBytes;

    public long sessionKey;

    public long pingSum;

    /**
     * Also starts at -1 and keeps its value through reset().
     */
    public long firstPingMs = -1L;

    public long pingCount;

    public long gapCount;

    /**
     * This default and the one in carrier are non-null strings. networkType, codecName, host and
     * the other string fields start null.
     */
    public String ipAddress = "0.0.0.0";

    public long rttMin;

    public long rttMax;

    public long jitterTotal;

    public long jitterMax;

    public long dropCount;

    public long dropTotal;

    public long errorCount;

    public String codecName;

    public long decodeCount;

    public long decodeScale;

    public long decodeTimeMs;

    public long renderCount;

    public long renderTimeMs;

    public long stallCount;

    public long stallTotal;

    public long rebufferCount;

    public long rebufferTimeMs;

    public long startupDelay;

    public long bufferLevel;

    public long seekCount;

    public long seekTimeMs;

    public long switchCount;

    public long bufferUnderrun;

    public long bufferStall;

    /**
     * Starts at 1.0, not 0, and reset() does not touch it.
     */
    public float playbackRate = 1.0F;

    public long cpuLoad;

    public long memUsed;

    public long memTotal;

    public long peakCpu;

    public long peakMem;

    public long batteryLevel;

    public long thermalLevel;

    public long powerSaving;

    public String deviceModel;

    public String osVersion;

    public long gpuLoad;

    public long frameDrop;

    public long diskUsed;

    public long diskTotal;

    public long startCount;

    public long stopCount;

    public long connectCount;

    public long connectTimeMs;

    public long timeoutCount;

    public long timeoutTotal;

    public long retryCount = 0L;

    public long latencyTotal = 0L;

    public long lagCount;

    public long lagTimeMs = 0L;

    public long gapSum = 0L;

    public long handoverSum = 0L;

    public long sampleCount;

    public long pollCount = 0L;

    public volatile String protocol;

    public String host;

    public long port = 0L;

    public long cacheHits = 0L;

    public long cacheMisses = 0L;

    /**
     * Starts at 1 rather than 0; reset() keeps its value.
     */
    public long packetScale = 1L;

    public long lossCount;

    public long uploadBytes = 0L;

    public long netErrors;

    public String tag;

    public String extra;

    /**
     * The push or pull session a recorder logs: its ids, stream placement, encoder settings and
     * status, copied into the start and stop samples.
     */
    public String sessionId;
    public long clientVersion;
    public String version;
    public int provider;
    /**
     * configBType and cameraId start at -1; the other session fields start at 0 or null.
     */
    public long configBType = -1L;
    public String bType;
    public long persistIndex;
    public String persistCdn;
    public long playerType;
    public long videoQuality;
    public long watchId;
    public long watchDuration;
    public long pullStatus;
    public long pushStatus;
    public long pushMode;
    public long encodeWidth;
    public long encodeHeight;
    public long encodeBitrate;
    public long encodeFps;
    public long encodeGop;
    public long encoderType;
    public long captureType;
    public int cameraId = -1;
    public String dnsServer;
    public int businessType;
    public int scene;

    // Zeroes a subset of the counters; the other fields keep their values.
    public final void reset() {
        // Thirteen fields are zeroed, and related counters are split. sendFailures, dropTotal and
        // timeoutCount are cleared, while recvFailures, dropCount and timeoutTotal keep their
        // values; stallCount and stallTotal are both cleared.
        this.sampleCount = 0L;
        this.lossCount = 0L;
        this.sendFailures = 0L;
        this.handoverCount = 0L;
        this.dropTotal = 0L;
        this.stallCount = 0L;
        this.stallTotal = 0L;
        this.startupDelay = 0L;
        this.lagCount = 0L;
        this.netErrors = 0L;
        this.timeoutCount = 0L;
        this.bufferUnderrun = 0L;
        this.bufferStall = 0L;
    }

}
