// Stand-in for the media SDK's format option (served by no registry): whether the player probes
// the server for HTTP range support.
package tv.danmaku.ijk.media.momoplayer.option.format;

public enum AvFormatOption_HttpDetectRangeSupport {
    Enable,
    Disable
}
