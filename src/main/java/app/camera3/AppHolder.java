// Stand-in for the media SDK's camera input (a device the tests can't open; the maker's camera code is not
// in the first commit): frames pushed into it are timed, passed to the preview callback and drawn on to
// the targets while the preview runs; it opens no camera and issues no GL calls.
package app.camera3;

import java.util.ArrayList;
import java.util.List;

import control.InputControl;
import control.InputFlushable;
import gpu.pipeline.CameraEventSink;
import gpu.pipeline.ChannelEndpoint;
import gpu.pipeline.ListenerHandler;
import media.camera.FrameData;
import options.AudioOptions;
import project.android.imageprocessing.input.e_2;
import session.SessionModel;
import stream.StatsSnapshot;

/**
 * Frames reach the preview callback, counters and drawing only while running is set and paused is
 * clear. start sets running and clears paused. stopPreview and releaseCamera only clear running,
 * leaving paused as it was.
 */
public class AppHolder extends e_2 implements InputControl, InputFlushable, StatsSnapshot, SessionModel {
    public interface PreviewCallback {
        void onPreviewFrame(FrameData frame);
    }

    public final AudioOptions config;
    public ListenerHandler eventListener;
    public ChannelEndpoint endpoint;
    public PreviewCallback callback;
    public final List<String> previewFormats = new ArrayList<>();
    public boolean mirrored;
    public boolean running;
    public boolean paused;
    public long frameTime;
    public long timestamp;
    public long frameCount;
    public long bytesIn;

    public AppHolder(AudioOptions config, CameraEventSink sink) {
        this.config = config;
        this.eventListener = sink;
        // With a null config no size is set here.
        if (config != null) {
            setWidth(config.cameraWidth);
            setHeight(config.cameraHeight);
        }
    }

    @Override
    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    @Override
    public void setInput(ChannelEndpoint endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public void process(FrameData frame) {
        // A rejected frame leaves timing, counters and the callback untouched and draws nothing.
        if (!isReady(frame)) {
            return;
        }
        long now = System.currentTimeMillis();
        // The first frame after construction or flush gets a gap of 0, because there is no earlier
        // frame to measure from. Later frames get the gap in milliseconds: frames at 1000 and 1033
        // give 33.
        frameTime = frameCount == 0 ? 0 : now - timestamp;
        timestamp = now;
        frameCount++;
        bytesIn += frame.length;
        // The field is read once, so the same callback is both null-checked and called even if
        // setCallback runs in between.
        PreviewCallback cb = callback;
        if (cb != null) {
            cb.onPreviewFrame(frame);
        }
        markAsDirty();
        onDrawFrame();
    }

    @Override
    public void setCallback(PreviewCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isReady(FrameData frame) {
        // A paused input rejects frames even while running. A null frame or one whose valid flag
        // is false is also rejected.
        return running && !paused && frame != null && frame.valid;
    }

    @Override
    public void setPreviewFormats(List<String> formats) {
        // The list is refilled from the given one. A null argument just empties it.
        previewFormats.clear();
        if (formats != null) {
            previewFormats.addAll(formats);
        }
    }

    @Override
    public void start() {
        running = true;
        paused = false;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void releaseCamera() {
        running = false;
    }

    @Override
    public void stopPreview() {
        running = false;
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void stop() {
        running = false;
        paused = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void flush() {
        // Only frameTime and frameCount are reset. Because frameCount is 0 again, the next frame
        // is timed as 0. timestamp and bytesIn keep their values.
        frameTime = 0;
        frameCount = 0;
    }

    @Override
    public long getFrameTime() {
        return frameTime;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public long getLatencyMs() {
        // This is the same gap between the last two frames that getFrameTime reports.
        return frameTime;
    }

    @Override
    public long getBytesSent() {
        // This is the running total of incoming frame lengths, and flush does not reset it.
        return bytesIn;
    }
}
