// Stand-in for the media SDK's media info holder (served by no registry).
package tv.danmaku.ijk.media.momoplayer;

public class IjkMediaInfo {
    public IjkMediaMeta mMeta = new IjkMediaMeta();
}
