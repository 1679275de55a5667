package filter;

/**
 * Render and encode settings of one recording or push session: the camera, preview, encode,
 * video and merge canvas sizes, bitrates, frame rate, audio format, render mode and whether
 * targets attach directly on the render thread.
 */
public class FilterParams {
    public int width;
    public int height;
    public int cameraWidth;
    public int cameraHeight;
    public int previewWidth;
    public int previewHeight;
    public int encodeWidth;
    public int encodeHeight;
    public int videoWidth;
    public int videoHeight;
    public int mergeWidth;
    public int mergeHeight;
    public int bitrate;
    public int videoBitrate;
    public int outputFps;
    public int sampleRate;
    public int channels;
    public boolean audioStereo;
    public int mode;
    public boolean direct;
    public String extraInfo;
    /** The business the session records for, as logged with its music events. */
    public String bizId;
    public int bizType;
}
