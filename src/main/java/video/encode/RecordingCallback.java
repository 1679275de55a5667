package video.encode;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Recorder side of a face scan's colour-flash video: keeps the frames (YUV bytes) taken during the
 * scan and hears from the VideoEncoder writing them when it has closed the file. The delegate, when
 * set, runs once the file is written; errors of the encoder are reported only while one is set.
 */
public final class RecordingCallback implements VideoEncoder.EncoderListener {
    public final CopyOnWriteArrayList<byte[]> frames = new CopyOnWriteArrayList<>();
    public Runnable delegate;
    public boolean stopped;

    public void onEncoderStopped(VideoEncoder encoder) {
        stopped = true;
        Runnable d = delegate;
        if (d != null) {
            d.run();
        }
    }

    public void release() {
        delegate = null;
        frames.clear();
    }
}
