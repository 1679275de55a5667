package app.editing;

/**
 * The video recording engine of the record screen; its controller holds the recorder.
 */
public class VideoEngine {
    public RecorderController controller;

    /** What the recorder is given to choose its preview size by. */
    public interface SizeHint {
    }
}
