package task;

import java.util.List;

import app.camera3.PreviewSource;
import contract.BasicPipeline;
import media.camera.FrameData;

/**
 * An input pipeline feeding the session, such as the camera input: its preview flow, filter,
 * flash and mirroring, and the camera it holds.
 */
public interface Pipeline extends RecordTask, BasicPipeline {
    void applyConfig(FrameData frameData);

    void pause();

    void setFilter(project.android.imageprocessing.filter.b filter);

    boolean isPrepared();

    void setFlashModes(List<String> supportedPreviewFormats);

    void setFlipped(boolean flipped);

    void startPreviewFlow();

    void setFlashEnabled(boolean enabled);

    void setPreviewListener(PreviewSource.PreviewListener listener);

    void takePicture();

    void releaseCamera();
}
