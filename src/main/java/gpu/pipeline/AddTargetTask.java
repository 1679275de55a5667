/*
 * Runnable that attaches one render target to the pipeline. The target goes onto the manager's
 * output graph when one exists; otherwise it goes directly onto the input source's texture input.
 */
package gpu.pipeline;

import codec.RenderTarget;
import inputs.InputSource;
import app.recorder.NoOpRenderer;

public final class AddTargetTask implements Runnable {

    public final PipelineManager manager;
    public final RenderTarget filterTarget;
    public final InputSource source;

    public AddTargetTask(PipelineManager pipelineManager, NoOpRenderer noOpRenderer, InputSource inputSource) {
        this.manager = pipelineManager;
        this.filterTarget = noOpRenderer;
        this.source = inputSource;
    }

    @Override
    public final void run() {
        PipelineManager pipelineManager = this.manager;
        if (pipelineManager.outputTarget != null) {
            pipelineManager.outputTarget.addTarget(this.filterTarget);
        } else {
            // Removing before adding makes the attach repeatable: a target already on this input
            // is detached first and then added again.
            this.source.getInput().removeTarget(this.filterTarget);
            this.source.getInput().addTarget(this.filterTarget);
        }
    }
}
