package app.camera3;

/**
 * A source of camera preview frames.
 */
public interface PreviewSource {
    /** Told about each preview frame, as the camera input's preview callback. */
    interface PreviewListener extends AppHolder.PreviewCallback {
    }
}
