package app.host;

import android.content.Context;
import android.view.SurfaceHolder;

import com.dorviria.mcamera.mask.LightningEngineFilter;
import com.galravan.mdlog.MDLog;
import com.renbera.takephoto.TakePhotoCallback;

import app.config.SessionConfig;
import app.editing.RecorderController;
import app.editing.VideoEngine;
import app.filter2.FilterPipeline;
import app.geometry.Size2;
import app.script.Tagged;
import capture.CaptureCallback;
import config.RecordConfig;
import listeners.FinishListener;
import media.camera.FrameData;
import video.VideoSize;

/**
 * The recorder host of the record screens: it owns one video engine (with its recorder
 * controller), is prepared from a session config, shows the camera preview on the surface it is
 * given, records into the output path and hands photo, record-start and sticker-render events to
 * whoever registered for them.
 */
public class BridgeHost implements Tagged {
    public VideoEngine videoEngine;
    public Context context;
    public SessionConfig config;
    public SurfaceHolder surfaceHolder;
    public int surfaceWidth;
    public int surfaceHeight;
    public boolean prepared;
    public boolean previewing;
    public boolean recording;
    /** Where the next recording goes. */
    public String outputPath;
    /** The camera in use: 0 back, 1 front. */
    public int facing;
    /** Told when a photo taken through the engine is saved (see TakePhotoForwarder). */
    public TakePhotoCallback takePhotoCallback;
    /** Run each time the sticker mask finished rendering (see StickerRenderListener). */
    public Runnable renderCallback;
    public LightningEngineFilter lightningFilter;
    public FilterPipeline filterPipeline;
    public project.android.imageprocessing.filter.b currentFilter;
    public int intensityMax;
    public String musicPath;
    public int musicStart;
    public int musicEnd;
    public boolean musicStarted;
    /** Recordings started and not yet finished. */
    public int segmentCount;

    /**
     * Builds the engine on the first call, then prepares its recorder from the config's frame
     * data (output size, frame rate, bitrate, orientation, camera). Returns whether the recorder
     * is prepared.
     */
    public boolean prepare(Context context, SessionConfig sessionConfig) {
        this.context = context;
        boolean newConfig = this.config != sessionConfig;
        this.config = sessionConfig;
        if (videoEngine == null) {
            videoEngine = new VideoEngine();
            videoEngine.controller = new RecorderController();
            videoEngine.photoListener = new TakePhotoForwarder(this);
        }
        FrameData frameData = sessionConfig.frameData;
        if (newConfig) {
            facing = frameData.cameraId;
        }
        Size2 size = frameData.outputSize != null ? frameData.outputSize : frameData.previewSize;
        RecordConfig recordConfig = new RecordConfig();
        if (size != null) {
            recordConfig.size = new VideoSize(size.width, size.height);
        }
        recordConfig.frameRate = frameData.frameRate;
        recordConfig.videoBitrate = frameData.bitrate;
        recordConfig.rotation = frameData.orientation;
        recordConfig.cameraFacing = facing;
        RecorderController controller = videoEngine.controller;
        controller.cameraId = String.valueOf(facing);
        if (surfaceHolder != null) {
            controller.setPreviewHolder(surfaceHolder);
        }
        prepared = controller.prepare(context, 0, recordConfig);
        return prepared;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        if (videoEngine != null && holder != null) {
            videoEngine.controller.setPreviewHolder(holder);
        }
    }

    public void setSurfaceSize(int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    /**
     * The preview runs only on a prepared engine with a surface to show it on; after stop the
     * engine is prepared again from the last config.
     */
    public boolean startPreview() {
        if (!prepared && config != null) {
            prepare(context, config);
        }
        if (!prepared || surfaceHolder == null) {
            MDLog.e("RecoderUtils", "startPreview before prepare or without a surface");
            return false;
        }
        previewing = true;
        return true;
    }

    /** Shows the preview again from scratch: the recorder is prepared anew on the same surface. */
    public void resetPreview() {
        if (videoEngine == null || config == null) {
            return;
        }
        stop();
        startPreview();
    }

    /** Turns to the other camera; a prepared recorder switches at once. */
    public void switchCamera() {
        facing = facing == 0 ? 1 : 0;
        if (videoEngine == null) {
            return;
        }
        RecorderController controller = videoEngine.controller;
        controller.cameraId = String.valueOf(facing);
        if (controller.recorder != null) {
            controller.recorder.setCameraId(controller.cameraId);
        }
    }

    /** Starts a recording into the engine's output path (else this host's); needs a prepared engine. */
    public void startRecord() {
        if (!prepared || recording) {
            return;
        }
        String path = videoEngine.outputPath != null ? videoEngine.outputPath : outputPath;
        RecorderController controller = videoEngine.controller;
        if (segmentCount == 0 && path != null) {
            // A file left at the path by an earlier recording is not this one's output.
            new java.io.File(path).delete();
        }
        boolean started;
        try {
            controller.recorder.setPaused(false);
            controller.setOutputPaths(path, null, new CaptureCallback() {
            });
            started = true;
        } catch (RuntimeException e) {
            MDLog.printErrStackTrace("RecoderUtils", e);
            started = false;
        }
        if (started) {
            new RecordStartListener(this, null).onRecordStarted(true);
        }
    }

    /** Called on the main thread once the recorder has started: a new segment is under way. */
    public void handleRecordStarted() {
        recording = true;
        segmentCount++;
        musicStarted = musicPath != null;
    }

    /** Ends the segment under way; the recorder stays prepared for the next one. */
    public void pauseRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        RecorderController controller = videoEngine.controller;
        if (controller.recorder != null) {
            controller.recorder.recording = false;
            controller.recorder.setPaused(true);
        }
    }

    /**
     * Ends recording and tells the listener; with nothing recorded (no segment, or no output file
     * written) it reports an error.
     */
    public void finishRecord(FinishListener listener) {
        pauseRecord();
        String path = videoEngine != null && videoEngine.outputPath != null ? videoEngine.outputPath : outputPath;
        java.io.File output = path != null ? new java.io.File(path) : null;
        if (segmentCount == 0 || output == null || output.length() == 0) {
            segmentCount = 0;
            listener.onFinishError("no video recorded");
            return;
        }
        listener.onFinishingProgress(100);
        segmentCount = 0;
        musicStarted = false;
        listener.onRecordFinished();
    }

    /** Stops recording and the preview and frees the camera; prepare starts it again. */
    public void stop() {
        pauseRecord();
        previewing = false;
        prepared = false;
        if (videoEngine != null) {
            videoEngine.controller.release();
        }
    }

    /** Stops and drops the engine and the callbacks; the host can't record until prepared anew. */
    public void release() {
        stop();
        videoEngine = null;
        config = null;
        takePhotoCallback = null;
        renderCallback = null;
        segmentCount = 0;
    }

    public void notifyRender() {
        Runnable callback = renderCallback;
        if (callback != null) {
            callback.run();
        }
    }
}
