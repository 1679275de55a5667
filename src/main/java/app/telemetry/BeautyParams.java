package app.telemetry;

/**
 * What the current camera and stream look like for the media logs: the stream key, the camera
 * id, its frame-rate range and preview sizes. reset() clears them once a sample has taken them.
 */
public final class BeautyParams {
    public static final class InstanceHolder {
        public static final BeautyParams instance = new BeautyParams();
    }

    public String streamKey;
    public int cameraId = -1;
    public String fpsRange;
    public String previewSizes;
    public String cameraSize;

    public final synchronized void reset() {
        streamKey = null;
        cameraId = -1;
        fpsRange = null;
        previewSizes = null;
        cameraSize = null;
    }
}
