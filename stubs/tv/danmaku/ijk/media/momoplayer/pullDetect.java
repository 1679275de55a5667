// Stand-in for the media SDK's pull statistics record (served by no registry): when the stream was
// opened and how long its first packet took, in milliseconds.
package tv.danmaku.ijk.media.momoplayer;

public class pullDetect {
    public long timestamp;
    public long firstPacketTime;
}
