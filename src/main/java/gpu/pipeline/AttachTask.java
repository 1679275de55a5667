/*
 * Runnable that registers a camera control with the render thread's current channel endpoint and
 * then passes it the render configuration for that endpoint.
 */
package gpu.pipeline;

import app.camera.CameraControl;
import filter.FilterParams;

public final class AttachTask implements Runnable {

    public final PipelineManager manager;
    public final CameraControl target;
    public final FilterParams params;

    public AttachTask(PipelineManager pipelineManager, CameraControl cameraControl, FilterParams streamParams) {
        this.manager = pipelineManager;
        this.target = cameraControl;
        this.params = streamParams;
    }

    @Override
    public final void run() {
        PipelineManager pipelineManager = this.manager;

        // The endpoint is read when the task runs, not when it is built. Registration comes before
        // onRenderConfigChanged, so the control is already on the endpoint when it receives the
        // config.
        ChannelEndpoint channelEndpoint = pipelineManager.renderThread.endpoint;

        CameraControl cameraControl = target;
        channelEndpoint.register(cameraControl);
        FilterParams filterParams = params;
        cameraControl.onRenderConfigChanged(pipelineManager.renderThread.endpoint, filterParams);
    }
}
