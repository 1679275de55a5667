// Stand-in for the screen recorder of the face-verification SDK (an outside service that no
// registry serves; a device): it writes what its VideoEncoder produces into an MP4 file with
// MediaMuxer and reports failures to its callback.
package wishverify;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class NetworkMonitor {
    public interface Callback {
        void onError(String code, String message);
    }

    public final Context context;
    public final OppoIdSource config;
    public Callback callback;
    public VideoEncoder encoder;
    public CaptureController controller;
    private MediaMuxer muxer;
    private int trackIndex = -1;

    public NetworkMonitor(Context context, OppoIdSource config) {
        this.context = context;
        this.config = config;
    }

    public void prepare() throws IOException {
        if (encoder == null) throw new IOException("no video encoder");
        String path = config.outputPath != null ? config.outputPath
                : new File(context.getCacheDir(), "evidence.mp4").getAbsolutePath();
        muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        encoder.prepare();
    }

    public void start() throws IOException {
        if (muxer == null) throw new IOException("recorder not prepared");
        encoder.start();
        if (controller != null) controller.start();
    }

    synchronized void onOutputFormat(MediaFormat format) {
        if (trackIndex >= 0) return;
        trackIndex = muxer.addTrack(format);
        muxer.start();
    }

    synchronized void writeSample(ByteBuffer data, MediaCodec.BufferInfo info) {
        if (trackIndex >= 0 && info.size > 0) muxer.writeSampleData(trackIndex, data, info);
    }

    void fail(String code, String message) {
        if (callback != null) callback.onError(code, message);
    }

    public synchronized void release() {
        if (controller != null) controller.stop();
        if (encoder != null) encoder.release();
        if (muxer != null) {
            try {
                if (trackIndex >= 0) muxer.stop();
            } catch (IllegalStateException e) {
                fail("Z7015", e.toString());
            }
            muxer.release();
            muxer = null;
        }
        trackIndex = -1;
    }
}
