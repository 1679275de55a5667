/*
 * Collects per-session streaming and transfer metrics in public mutable fields, takes the config
 * revision and device memory class when created, and serializes everything through
 * NetUtils.formatList as one positional record. Field initializers run in declaration order before
 * the constructor body, so Config and DeviceInfo are read before the Core instance is touched.
 * Readers of the output rely on position alone, so the constant 0L, 0 and null entries in toString
 * hold slots that no field fills.
 */
package app.telemetry;

public final class NetworkReport {

    public long sessionStart;

    public long sessionEnd;

    public long bitrate;

    public long frameCount;

    public long qualityLevel;

    public long startupMs;

    public long bytesIn;

    public long bytesOut;

    public long packetsIn;

    public String protocolName;

    public long rttMin;

    public long rttMax;

    public long rttAvg;

    public long lossCount;

    public long jitter;

    public long retryCount;

    public long errorCount;

    public long timeoutCount;

    public long redirectCount;

    public long tlsVersion;

    public long cipherCode;

    public long handshakeMs;

    public long certExpiry;

    public String certIssuer;

    public String certSubject;

    public long certChecks;

    public long dnsMs;

    public long connectMs;

    public String serverIp;

    public long firstByteMs;

    public long downloadMs;
    public long uploadMs;

    public long downloadBytes;

    public long uploadBytes;

    public long downloadSpeed;

    public long uploadSpeed;

    public long bufferCount;

    public long bufferMs;

    public long seekCount;

    public long seekMs;

    public long stallCount;

    public long stallMs;

    public long playMs;

    public String cdnName;

    public long resolutionWidth;

    public long resolutionHeight;

    public long droppedFrames;

    public long decodedFrames;

    public long audioBitrate;

    public long videoBitrate;

    public long upSwitchCount;

    public long downSwitchCount;

    public String codecName;

    public String containerFormat;

    public String playerVersion;

    public long batteryLevel;

    public long cpuUsage;

    public long memoryUsage;

    /**
     * Narrowed to int before widening, so a value outside the int range loses its high bits.
     */
    public final long configRevision = (int) Config.getInstance().revision;

    public long reportTime = 0L;

    public final long memoryClassMb = (int) DeviceInfo.getInstance().memoryClass;

    public final long parentId = -1;

    /**
     * Starts empty rather than null, so an untouched note prints as nothing between two commas,
     * while unset String fields such as codecName print "null".
     */
    public String note = "";
    public final String tag = "";

    public long flags = 0L;

    public NetworkReport() {
        // touches the shared instance; fails fast if it is missing
        Core.Holder.INSTANCE.getClass();
    }

    @Override
    public final String toString() {
        // Positions are fixed: rttAvg comes after two 0L slots rather than next to rttMax, and
        // codecName and containerFormat are each followed by a null slot, which formatList renders
        // as "null".
        return NetUtils.formatList(
                sessionStart, sessionEnd, bitrate, frameCount, qualityLevel, startupMs,
                bytesIn, bytesOut, packetsIn, protocolName, rttMin, rttMax, 0L, 0L,
                rttAvg, lossCount, jitter, retryCount, errorCount, timeoutCount,
                redirectCount, tlsVersion, cipherCode, handshakeMs, certExpiry, certIssuer,
                certSubject, certChecks, dnsMs, connectMs, serverIp, firstByteMs, downloadMs, uploadMs,
                downloadBytes, uploadBytes, downloadSpeed, uploadSpeed, bufferCount, bufferMs, seekCount, seekMs,
                stallCount, stallMs, playMs, cdnName, resolutionWidth, resolutionHeight, droppedFrames, decodedFrames,
                audioBitrate, videoBitrate, upSwitchCount, 0L, downSwitchCount, 0L, codecName, null,
                containerFormat, null, playerVersion,
                batteryLevel, cpuUsage, memoryUsage, configRevision, 0L, reportTime, 0L,
                memoryClassMb, parentId, 0, note, tag, flags);
    }
}
