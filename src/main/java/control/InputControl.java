package control;

import java.util.List;

import app.camera3.AppHolder;
import gpu.pipeline.ChannelEndpoint;
import media.camera.FrameData;

/**
 * Control of a camera input: start, pause, resume and stop the preview, the channel it renders
 * on, mirroring, the preview formats it may pick and the frames pushed into it.
 */
public interface InputControl {
    void setMirrored(boolean mirrored);

    void setInput(ChannelEndpoint endpoint);

    void process(FrameData frame);

    void setCallback(AppHolder.PreviewCallback callback);

    boolean isReady(FrameData frame);

    void setPreviewFormats(List<String> formats);

    void start();

    void resume();

    void releaseCamera();

    void stopPreview();

    void setPaused(boolean paused);

    void stop();

    boolean isRunning();
}
