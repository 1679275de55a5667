// Stand-in for the media SDK's video stream handle (the SDK is not served by any registry): which
// user's stream a video callback is about.
package video;

public class VideoStream {
    public final long uid;

    public VideoStream(long uid) {
        this.uid = uid;
    }
}
