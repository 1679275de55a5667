/*
 * Render-thread task posted by attachFilter. It attaches a target's filter to the output graph
 * when one exists, and otherwise to the captured texture input.
 */
package gpu.pipeline;

import app.camera.CameraControl;
import filter.FilterParams;
import project.android.imageprocessing.input.a_2;

public final class ReattachTask implements Runnable {

    public final PipelineManager manager;
    public final CameraControl target;
    public final FilterParams params;
    public final a_2 input;

    public ReattachTask(PipelineManager pipelineManager, CameraControl cameraControl, FilterParams filterParams, a_2 textureInput) {
        this.manager = pipelineManager;
        this.target = cameraControl;
        this.params = filterParams;
        this.input = textureInput;
    }

    @Override
    public final void run() {
        PipelineManager pipelineManager = this.manager;

        // outputTarget is read when the task runs, so a graph set after posting takes precedence
        // over the captured input.
        if (pipelineManager.outputTarget != null) {
            // Remove-then-add leaves the filter attached once. Ready targets, or direct params,
            // use addTargetSync; others use addTarget.
            if (!this.target.isReady() && !this.params.direct) {
                pipelineManager.outputTarget.removeTarget(this.target.getFilter());
                pipelineManager.outputTarget.addTarget(this.target.getFilter());
            } else {
                pipelineManager.outputTarget.removeTarget(this.target.getFilter());
                pipelineManager.outputTarget.addTargetSync(this.target.getFilter());
            }
        } else {
            // The captured input is used only when no graph exists at run time; it is the input
            // attachFilter read from the source before posting.
            this.input.removeTarget(this.target.getFilter());
            this.input.addTarget(this.target.getFilter());
        }

    }
}
