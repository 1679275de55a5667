// Stand-in for the screen video encoder of the face-verification SDK (an outside service that no
// registry serves; a device): it mirrors the MediaProjection into an H.264 MediaCodec through a
// virtual display and hands the encoded frames to its recorder.
package wishverify;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;

import java.io.IOException;

public final class VideoEncoder {
    private final NetworkMonitor recorder;
    private final MediaProjection projection;
    private final int width, height, dpi, bitRate, frameRate, iFrameInterval;
    private MediaCodec codec;
    private VirtualDisplay display;
    private Thread drainThread;
    private volatile boolean running;

    public VideoEncoder(NetworkMonitor recorder, MediaProjection projection, int width, int height, int dpi, int bitRate, int frameRate, int iFrameInterval) {
        this.recorder = recorder;
        this.projection = projection;
        this.width = width;
        this.height = height;
        this.dpi = dpi;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
        recorder.encoder = this;
    }

    void prepare() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        display = projection.createVirtualDisplay("evidence", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, codec.createInputSurface(), null, null);
    }

    void start() {
        codec.start();
        running = true;
        drainThread = new Thread(this::drain, "evidence-encoder");
        drainThread.start();
    }

    private void drain() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (running) {
            int index = codec.dequeueOutputBuffer(info, 10_000);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                recorder.onOutputFormat(codec.getOutputFormat());
            } else if (index >= 0) {
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    recorder.writeSample(codec.getOutputBuffer(index), info);
                }
                codec.releaseOutputBuffer(index, false);
            }
        }
    }

    void release() {
        running = false;
        if (drainThread != null) {
            try {
                drainThread.join(500);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
        if (display != null) display.release();
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            codec.release();
        }
        display = null;
        codec = null;
    }
}
