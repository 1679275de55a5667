// Plain stand-in for the recorder SDK's recorder (device, encoder and renderer parts; nothing is
// captured or encoded here): it keeps what the app sets on it, is prepared from a RecordConfig that
// has a size, and keeps the video output path it was given; it writes no file, so finishing a
// recording (BridgeHost.finishRecord) reports the missing output.
package recorder;

import com.talvetra.moment.mediautils.CameraInput;
import com.talvetra.moment.mediautils.FrameProcessor;

import java.util.ArrayList;
import java.util.List;

import app.editing.VideoEngine;
import camera.Camera2Source;
import camera.CameraSource;
import capture.CaptureCallback;
import config.RecordConfig;
import config.RecordParams;
import listeners.BeautyListener;
import listeners.EffectListener;
import listeners.MediaListener;
import listeners.MusicListener;
import listeners.StickerListener;
import settings.RecorderInfo;

public class Recorder {
    public final RecordParams params;
    public MusicListener musicListener;
    public EffectListener effectListener;
    public MediaListener errorListener;
    public BeautyListener beautyListener;
    public StickerListener stickerListener;
    public final FrameProcessor processor = new FrameProcessor();
    public final CameraInput cameraInput = new CameraInput(new Camera2Source());
    public VideoEngine.SizeHint sizeHint;
    public String videoOutputPath;
    public String extraOutputPath;
    public List<String> outputPaths;
    public String name;
    public boolean flashEnabled;
    public float gain;
    public float zoomLevel;
    public int bitrate;
    public boolean paused;
    public boolean featureEnabled;
    public int mode;
    public RecordConfig config;
    public boolean prepared;
    public boolean recording;
    public CaptureCallback captureCallback;

    public Recorder(RecordParams params) {
        this.params = params;
    }

    public void setFrameListener(CameraSource.FrameListener listener) {
        this.cameraInput.cameraSource.frameListener = listener;
    }

    public void setCameraId(String cameraId) {
        this.cameraInput.cameraSource.cameraId = cameraId;
    }

    public void setFlashEnabled(boolean enabled) {
        this.flashEnabled = enabled;
    }

    public void setGain(float gain) {
        this.gain = gain;
    }

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setFeatureEnabled(boolean enabled) {
        this.featureEnabled = enabled;
    }

    public void setOutputPaths(List<String> paths) {
        this.outputPaths = paths;
    }

    public void updateItems(ArrayList<String> items) {
        this.outputPaths = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** A config without a positive size can't be recorded, and leaves the recorder unprepared. */
    public boolean prepare(int mode, RecordConfig config) {
        if (config == null || config.size == null || config.size.width <= 0 || config.size.height <= 0) {
            this.prepared = false;
            return false;
        }
        this.mode = mode;
        this.config = config;
        this.prepared = true;
        return true;
    }

    public void startRecord(CaptureCallback callback) {
        if (!this.prepared) {
            throw new IllegalStateException("Recorder is not prepared");
        }
        this.captureCallback = callback;
        this.recording = true;
    }

    public RecorderInfo getInfo() {
        return new RecorderInfo();
    }

    public void release() {
        this.recording = false;
        this.prepared = false;
        this.captureCallback = null;
        this.cameraInput.cameraSource.frameListener = null;
    }
}
