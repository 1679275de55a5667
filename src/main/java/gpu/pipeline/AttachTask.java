package gpu.pipeline;

import app.camera.CameraControl;
import options.FilterParams;
import rtc.StreamParams;

public final class AttachTask implements Runnable {

    public final PipelineManager manager;
    public final CameraControl target;
    public final FilterParams params;

    public AttachTask(PipelineManager pipelineManager, CameraControl cameraControl, StreamParams streamParams) {
        this.manager = pipelineManager;
        this.target = cameraControl;
        this.params = streamParams;
    }

    @Override
    public final void run() {
        PipelineManager pipelineManager = this.manager;

        ChannelEndpoint channelEndpoint = pipelineManager.renderThread.endpoint;

        CameraControl cameraControl = target;
        channelEndpoint.bind(cameraControl);
        FilterParams filterParams = params;
        cameraControl.onAttached(pipelineManager.renderThread.endpoint, filterParams);
    }
}
