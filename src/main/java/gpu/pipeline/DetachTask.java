/*
 * Runnable that detaches a recorder's filter from the output graph, or from the given texture
 * input when there is no graph, and then releases that filter's frame buffer.
 */
package gpu.pipeline;

import app.camera.CameraControl;
import project.android.imageprocessing.input.a_2;
import app.recorder.BaseRecorder;

public final class DetachTask implements Runnable {

    public final PipelineManager manager;
    public final CameraControl target;
    public final a_2 input;

    public DetachTask(PipelineManager pipelineManager, BaseRecorder recorder, a_2 textureInput) {
        this.manager = pipelineManager;
        this.target = recorder;
        this.input = textureInput;
    }

    @Override
    public final void run() {
        if (this.manager.outputTarget != null) {
            this.manager.outputTarget.removeTarget(this.target.getFilter());
        } else {
            // A null input means no detach happens on this path, but the frame buffer below is
            // still released.
            a_2 textureInput = this.input;
            if (textureInput != null) {
                textureInput.removeTarget(this.target.getFilter());
            }
        }

        if(this.target.getFilter() != null) {
            this.target.getFilter().releaseFrameBuffer();
        }

    }
}
