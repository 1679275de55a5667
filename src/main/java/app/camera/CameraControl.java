/*
 * Declares the contract for a camera capture component. It covers lifecycle calls (start with
 * filter parameters, stop request and stop notification, release, destroy), per-frame delivery and
 * rendering, and starting and stopping recording. It also has setters for output size, path, mute,
 * media config, filter parameters and log uploading, and nests the three-valued record state.
 */
package app.camera;

import android.view.Surface;

import app.audio.PlayerControl;

import app.recorder.BaseRecorder;

import app.telemetry.PushUserInfo;

import app.telemetry.Uploader;

import gpu.pipeline.ChannelEndpoint;

import java.nio.ByteBuffer;

import media.camera.FrameData;

import filter.FilterParams;

public interface CameraControl{
    int getState();

    void onStopRequested();

    void onStopped();

    void onFrame(FrameData frame);

    Surface getSurface();

    void start(FilterParams params);

    void startRecord();

    void stopRecord();

    void destroy();

    void onRelease();

    void renderFrame();

    void onRenderConfigChanged(ChannelEndpoint sceneConfig, FilterParams specs);

    void setCallback(PlayerControl listener);

    boolean isReady();

    void setMediaConfig(PushUserInfo config);

    void setSize(int width, int height);

    void setPath(String path);

    void setMuted(boolean mute);

    void updateParams(FilterParams params);

    void setOutput(int index, String path);

    BaseRecorder getFilter();

    void setLogUploader(Uploader uploader);

    void onOutputData(ByteBuffer buffer);

    /**
     * Three recording states; nothing in this interface says which calls move a recorder between
     * them.
     */
    enum RecordState {
        START,
        STOP,
        WAIT;
    }
}
