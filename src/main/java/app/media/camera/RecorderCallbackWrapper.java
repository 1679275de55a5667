/*
 * Recorder callback that only keeps the camera controller passed to its constructor.
 */
package app.media.camera;

import app.script.RecorderCallback;

public final class RecorderCallbackWrapper implements RecorderCallback {
    public final CameraController controller;

    public RecorderCallbackWrapper(CameraController controller) {
        this.controller = controller;
    }
}
