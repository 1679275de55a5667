// Stand-in for the streamer's preview surface (the live SDK's native renderer, which the first commit does
// not hold): camera sources are handed one and read none of its members.
package tv.danmaku.ijk.media.streamer;

public class MomoSurface {
}
