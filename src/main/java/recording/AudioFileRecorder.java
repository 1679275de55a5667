/*
 * Frames and encoded buffers reach the file only while the recording flag is set, and that flag
 * becomes true only when the writer opens the current path. The path comes from setPath or from
 * setOutput with index 0. startRecord and stopRecord open and close the writer in pairs. The frame
 * and buffer callbacks share the same instance lock, so no write can overlap an open or a close.
 */
package recording;

import android.content.Context;
import android.view.Surface;

import com.talvetra.mediacore.sink.IjkWriter;

import java.nio.ByteBuffer;

import app.recorder.BaseRecorder;
import filter.FilterParams;
import gpu.pipeline.CameraEventSink;
import media.camera.FrameData;
import source.AudioSource;

/**
 * Records a session's audio into a file through the stream writer: captured frames and encoded
 * output are written between startRecord and stopRecord; with autoStartEnabled, the first frame
 * starts the recording once a path is set. It has no surface of its own.
 */
public class AudioFileRecorder extends BaseRecorder {
    public final CameraEventSink sink;
    public IjkWriter writer = new IjkWriter();
    public boolean dualChannel;
    public boolean autoStartEnabled = true;
    public int defaultBusinessType;
    public AudioSource primarySource;
    public AudioSource secondarySource;
    public String path;
    public boolean muted;
    public volatile boolean recording;

    public AudioFileRecorder(Context context, CameraEventSink sink) {
        super(context);
        this.sink = sink;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void setOutput(int index, String path) {
        // Other output indexes are ignored; this recorder keeps a single path.
        if (index == 0) {
            this.path = path;
        }
    }

    @Override
    public synchronized void startRecord() {
        // A repeated start while recording, or a start with no path or writer, does nothing.
        if (recording || path == null || writer == null) {
            return;
        }
        // The dual-channel choice goes to the writer as 1 or 0 before open, so it is fixed for
        // that file.
        writer.setPropertyLong(30001, dualChannel ? 1L : 0L);
        // A failed open leaves recording false; with autoStartEnabled, each following frame tries
        // to open again.
        recording = writer.open(path);
        if (recording) {
            reportPushStart();
        }
    }

    @Override
    public synchronized void stopRecord() {
        // The base stop always runs, but the writer is closed and the stop reported only once per
        // successful start.
        super.stopRecord();
        if (recording) {
            recording = false;
            writer.close();
            reportPushStop();
        }
    }

    @Override
    public void onStopped() {
        stopRecord();
    }

    @Override
    public synchronized void onFrame(FrameData frame) {
        if (!recording && autoStartEnabled && path != null) {
            startRecord();
        }
        // Muted frames are dropped, not written as silence.
        if (recording && !muted && frame != null) {
            writer.write(frame.data, frame.length);
        }
    }

    @Override
    public synchronized void onOutputData(ByteBuffer buffer) {
        if (recording && !muted) {
            writer.write(buffer);
        }
    }

    @Override
    public void setMuted(boolean mute) {
        this.muted = mute;
    }

    @Override
    public void setSize(int width, int height) {
        setRenderSize(width, height);
    }

    @Override
    public void updateParams(FilterParams params) {
        setRenderConfig(params);
    }

    @Override
    public void renderFrame() {
        onDrawFrame();
    }

    /** An audio recorder draws into no surface. */
    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public BaseRecorder getFilter() {
        return this;
    }
}
