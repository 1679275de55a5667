package app.editing;

/**
 * The video recording engine of the record screen; its controller holds the recorder.
 */
public class VideoEngine {
    public RecorderController controller;
    /** Told when a step of the recording (splicing the parts, deleting them) fails. */
    public listeners.MediaListener mediaListener;

    /** What the recorder is given to choose its preview size by. */
    public interface SizeHint {
    }
}
