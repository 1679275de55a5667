/*
 * Connects a screen endpoint while holding the manager's lock. If an output graph exists, the
 * endpoint goes on the graph and the graph is then reattached to the holder's input; otherwise the
 * endpoint goes directly on the holder's input.
 */
package gpu.pipeline;

import project.android.imageprocessing.output.ScreenEndpoint;

public final class RebindTask implements Runnable {

    public final PipelineManager manager;
    public final ScreenEndpoint target;
    public final InputHolder holder;

    public RebindTask(PipelineManager pipelineManager, ScreenEndpoint target, InputHolder holder) {
        this.manager = pipelineManager;
        this.target = target;
        this.holder = holder;
    }

    @Override
    public final void run() {
        synchronized (this.manager.lock) {
            if (this.manager.outputTarget != null) {
                this.manager.outputTarget.addTarget(this.target);
                // The graph is removed and added back so it hangs off this input only once; the
                // return skips the direct attach below.
                holder.getInput().removeTarget(this.manager.outputTarget);
                this.holder.getInput().addTarget(this.manager.outputTarget);
                return;
            }

            this.holder.getInput().addTarget(this.target);
        }
    }



}
