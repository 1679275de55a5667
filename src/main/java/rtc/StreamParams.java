package rtc;

/**
 * The main stream's encoder settings for a room: scene, whether audio is sent, frame size, frame
 * rate, bitrate (kbps) and the resolution preset they were picked from.
 */
public final class StreamParams {
    public int appScene;
    public boolean enableAudio;
    public int resolution;
    public int videoWidth;
    public int videoHeight;
    public int fps;
    public int bitrate;

    @Override
    public String toString() {
        return "StreamParams{scene=" + appScene + ", audio=" + enableAudio + ", " + videoWidth + "x" + videoHeight
                + ", fps=" + fps + ", bitrate=" + bitrate + ", resolution=" + resolution + "}";
    }
}
