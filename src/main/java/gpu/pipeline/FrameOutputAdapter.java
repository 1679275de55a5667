/*
 * Soft-codec output listener that passes each encoded buffer to every camera control in the
 * manager's targets list; the timestamp argument is not forwarded.
 */
package gpu.pipeline;

import java.nio.ByteBuffer;

import codec.SoftCodecOutput;
import app.camera.CameraControl;
import live.StreamPipelineManager;

public final class FrameOutputAdapter implements SoftCodecOutput.Listener {

    public final PipelineManager manager;
    public FrameOutputAdapter(StreamPipelineManager streamPipelineManager) {
        this.manager = streamPipelineManager;
    }

    @Override
    public final void outputData(ByteBuffer byteBuffer, long j) {
        for (CameraControl cameraControl : this.manager.targets) {
            cameraControl.onOutputData(byteBuffer);
        }
    }
}
