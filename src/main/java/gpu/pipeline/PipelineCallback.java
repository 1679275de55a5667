/*
 * Thread listener that only keeps a reference to its pipeline manager and adds no methods.
 */
package gpu.pipeline;

public final class PipelineCallback implements CameraEventSink.ThreadListener {

    public final PipelineManager manager;
    public PipelineCallback(PipelineManager pipelineManager) {
        this.manager = pipelineManager;
    }

}
