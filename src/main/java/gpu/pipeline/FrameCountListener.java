/*
 * Channel listener that the pipeline manager installs on its render-thread sink. It counts channel
 * events in the manager's frameCount and forwards each event unchanged to the manager's
 * frameListener, if one is set.
 */
package gpu.pipeline;

import logging.AppLogger;
import gpu.pipeline.CameraEventSink.ChannelListener;

public final class FrameCountListener implements ChannelListener {

    public final PipelineManager manager;

    public FrameCountListener(PipelineManager pipelineManager) {
        this.manager = pipelineManager;
    }

    @Override
    public final void onChannelEvent(ChannelEndpoint channelEndpoint, int eventType, int width, int height, int id) {
        PipelineManager pipelineManager = this.manager;
        // The reset comes before the increment, so the counter cycles 1 to 10: at 10 it drops to 0
        // and at once becomes 1 again.
        if (pipelineManager.frameCount == 10) {
            int i = AppLogger.level;
            AppLogger.Holder.INSTANCE.getClass();
            pipelineManager.frameCount = 0;
        }
        pipelineManager.frameCount++;
        ChannelListener channelListener = pipelineManager.frameListener;
        if (channelListener != null) {
            channelListener.onChannelEvent(channelEndpoint, eventType, width, height, id);
        }
    }
}
