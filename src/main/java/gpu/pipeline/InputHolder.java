/*
 * Pairs an input source with an optional screen endpoint. getInput reads through to the source, so
 * it throws NullPointerException once the manager's release has nulled that source.
 */
package gpu.pipeline;

import app.camera3.CameraPreviewInput;
import project.android.imageprocessing.output.ScreenEndpoint;
import inputs.InputSource;
import project.android.imageprocessing.input.a_2;

public final class InputHolder {
    public InputSource source;
    public ScreenEndpoint sink;
    public final a_2 getInput() {
        return source.getInput();
    }

    public InputHolder(CameraPreviewInput cameraPreviewInput) {
        this.source = cameraPreviewInput;
        this.sink = null;
    }

}
