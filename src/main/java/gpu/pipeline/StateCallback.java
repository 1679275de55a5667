/*
 * State listener that only keeps a reference to its owning pipeline manager.
 */
package gpu.pipeline;

public final class StateCallback implements CameraEventSink.StateListener {

    public final PipelineManager manager;
    public StateCallback(PipelineManager pipelineManager) {
        this.manager = pipelineManager;
    }
}
