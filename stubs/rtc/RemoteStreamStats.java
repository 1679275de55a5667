// Stand-in for the RTC SDK's per-stream statistics record (the SDK is not served by any registry): a plain
// data holder the engine fills for each stream of a room and hands to the volume / stats callbacks.
package rtc;

public class RemoteStreamStats {
    public long uid;
    public int fps;
    public int gopSize;
    public int bitrate;
    public int channels;
    public int audioBitrate;
    public int videoBitrate;
    public long audioBytes;
    public long videoBytes;
    public int dropCount;
    public int retries;
    public int port;
    public int delay;
    public int packetLoss;
    public int frameDrops;
    public int rtt;
}
