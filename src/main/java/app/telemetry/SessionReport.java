/*
 * Gathers a whole app session's network, device and performance counters in public mutable fields
 * and emits them as one positional record through NetUtils.formatList. Field initializers capture
 * the config revision and device memory class, and then the constructor derives an environment
 * label from the shared Core instance, so both sources must be available before an instance is
 * created. Every slot in toString keeps its position for readers of the output, and the literal
 * 0L, 0 and null arguments reserve positions with no backing field.
 */
package app.telemetry;

public final class SessionReport {

    /**
     * The int cast keeps only the int-range part of the revision before storing it as a long.
     */
    public final long configRevision = (int) Config.getInstance().revision;
    public long reportTime = 0L;
    public final long memoryClassMb = (int) DeviceInfo.getInstance().memoryClass;
    /**
     * Set once per instance in the constructor, not each time toString runs.
     */
    public final String environmentLabel;

    public long sessionStart;

    public long sessionEnd;

    public long eventCount;

    public long errorCount;

    public long warningCount;

    public long retryCount;

    public long timeoutCount;

    public long requestCount;

    public long responseCount;

    public long bytesSent;

    public long bytesReceived;

    public long packetsSent;

    public long packetsReceived;

    public long packetsLost;

    public long connectCount;

    public long disconnectCount;

    public long dnsLookupMs;

    public long tcpConnectMs;

    public long tlsHandshakeMs;

    public String serverAddress;

    public long firstByteMs;

    public long totalDurationMs;

    public long minLatencyMs;

    public long maxLatencyMs;

    public long avgLatencyMs;

    public long latencyStdDev;

    public long jitterMs;

    public long minBandwidth;

    public long maxBandwidth;

    public long avgBandwidth;

    public long cpuUsage;

    public long memoryUsage;

    public long batteryLevel;

    public long batteryTemperature;

    public long screenOnMs;

    public long foregroundMs;

    public String networkType;

    public long signalStrength;

    public long cellId;

    public long wifiRssi;

    public String operatorName;

    public long roamingCount;

    public long handoverCount;

    public long networkSwitchCount;

    public long offlineMs;

    public long reconnectCount;

    public long crashCount;

    public long anrCount;

    public long startupMs;

    public long coldStartCount;

    public long warmStartCount;

    public long frameDropCount;

    public long jankCount;

    public long renderMs;

    public long gcCount;

    public long gcPauseMs;

    public long threadCount;

    public long diskReadBytes;

    public long diskWriteBytes;

    public long cacheHits;

    public long cacheMisses;

    public long uploadCount;

    public long downloadCount;

    public long queueSize;

    public String appVersion;

    public String osVersion;

    public String deviceModel;

    public long pendingCount;

    public long droppedCount;

    /**
     * Constant -1 for every session report, emitted just after environmentLabel.
     */
    public final long parentId = -1;
    public long networkScore;

    public long qualityScore;

    public String remark;
    public SessionReport() {
        // Wraps the label's string form in brackets and parentheses, so a label that renders as
        // "x" yields "[(x)]". A null Core instance, environment or label throws
        // NullPointerException here, and no report is built.
        environmentLabel = "[(" + Core.Holder.INSTANCE.environment.label.toString() + ")]";
    }

    @Override
    public final String toString() {
        // Output order mostly follows the declarations but adds placeholder slots, for example a
        // 0L between maxBandwidth and avgBandwidth and a null after each of appVersion and
        // osVersion. remark comes last and prints "null" when unset.
        return NetUtils.formatList(
                sessionStart, sessionEnd,
                eventCount, errorCount, warningCount, retryCount, timeoutCount, requestCount,
                responseCount, bytesSent, bytesReceived, packetsSent, packetsReceived, packetsLost,
                connectCount, disconnectCount, dnsLookupMs, tcpConnectMs, tlsHandshakeMs, serverAddress,
                firstByteMs, totalDurationMs, minLatencyMs, maxLatencyMs, avgLatencyMs, latencyStdDev,
                jitterMs, minBandwidth, maxBandwidth, 0L,
                avgBandwidth, cpuUsage, memoryUsage, batteryLevel, batteryTemperature, screenOnMs, foregroundMs,
                networkType, 0L,
                signalStrength, cellId, wifiRssi, operatorName,
                roamingCount, handoverCount, networkSwitchCount, offlineMs, reconnectCount, 0L,
                crashCount, anrCount, startupMs, coldStartCount, warmStartCount, frameDropCount,
                jankCount, renderMs, gcCount, gcPauseMs, threadCount, diskReadBytes, diskWriteBytes,
                cacheHits, cacheMisses, uploadCount, downloadCount, 0L,
                queueSize, 0L,
                appVersion, null, osVersion, null, deviceModel,
                pendingCount, droppedCount,
                configRevision, 0L, reportTime, 0L, memoryClassMb, environmentLabel,
                parentId, 0,
                networkScore, qualityScore, remark);
    }
}
