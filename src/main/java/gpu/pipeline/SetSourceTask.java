/*
 * Rewires the frame graph when the input changes, as one task run on the render thread. The whole
 * rewiring happens under manager.lock, so outputTarget and the targets list are read in one
 * consistent state. The previous input is detached first, and the new input then gets the same
 * targets plus the new holder's screen sink.
 */
package gpu.pipeline;

import app.camera.CameraControl;
import inputs.InputSource;
import project.android.imageprocessing.input.a_2;

/**
 * Moves the pipeline's targets from the previous input to the new one on the render thread: the
 * output graph when there is one, else every target's filter, and the new holder's screen sink.
 */
public final class SetSourceTask implements Runnable {
    public final PipelineManager manager;
    public final InputHolder previous;
    public final InputSource source;
    public final InputHolder holder;

    public SetSourceTask(PipelineManager manager, InputHolder previous, InputSource source, InputHolder holder) {
        this.manager = manager;
        this.previous = previous;
        this.source = source;
        this.holder = holder;
    }

    @Override
    public final void run() {
        a_2 input = source.getInput();
        synchronized (manager.lock) {
            // Detaching is skipped when there is no previous source, or when the previous holder
            // resolves to the same renderer, because the steps below reattach that renderer
            // anyway.
            if (previous != null && previous.source != null) {
                a_2 old = previous.getInput();
                if (old != input) {
                    // Both the output graph and every target filter are removed, whichever of the
                    // two was attached.
                    if (manager.outputTarget != null) {
                        old.removeTarget(manager.outputTarget);
                    }
                    for (CameraControl target : manager.targets) {
                        old.removeTarget(target.getFilter());
                    }
                }
            }
            // When there is an output graph, it alone is attached, and the per-target filters are
            // attached only when there is none.
            if (manager.outputTarget != null) {
                input.removeTarget(manager.outputTarget);
                input.addTarget(manager.outputTarget);
            } else {
                for (CameraControl target : manager.targets) {
                    input.removeTarget(target.getFilter());
                    input.addTarget(target.getFilter());
                }
            }
            // Each target is removed before it is added, so a target already on this input should
            // end up attached once rather than twice.
            if (holder != null && holder.sink != null) {
                input.removeTarget(holder.sink);
                input.addTarget(holder.sink);
            }
        }
    }
}
