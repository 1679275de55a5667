/*
 * Pushes one custom YUV frame from the engine's yuvBuffer to the video encoder. It first updates
 * frame-timing statistics and reports a frame rate. It then writes the frame's sides and
 * orientation into the encoder's config. Finally, under the encoder's lock, it encodes the buffer
 * and forwards flag, first and second, with one shared timestamp, to up to two outputs.
 */
package trtc;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.basic.module.TXCStatus;
import com.tencent.liteav.basic.util.TXCTimeUtil;

import encoder.EncoderConfig;
import encoder.EncoderOutput;
import push2.PushConfig;
import push2.VideoEncoder;
import stats.FrameStats;
import util.SimpleCounter;

// run_send_yuv_frame_task
public final class SendYuvFrameTask implements Runnable {
    public final CloudEngine cloud;
    public final int flag;
    public final int first;
    public final int second;

    public SendYuvFrameTask(CloudEngine cloud, int flag, int first, int second) {
        this.cloud = cloud;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        CloudEngine c = this.cloud;

        // simple FPS / frame periodicity tracking
        FrameStats stats = c.frameStats;
        stats.getClass();
        long now = System.currentTimeMillis();
        long last = stats.lastFrameTimeMs;
        // No intervals are measured for the first frame, while lastFrameTimeMs is still 0, and the
        // 2-second log window is only checked inside this branch.
        if (last != 0) {
            long diff = now - last;
            // Gaps over 150 ms raise the slow maximum and gaps under 30 ms lower the fast minimum,
            // with 0 meaning nothing recorded. For example, frames 200 ms apart set maxIntervalMs
            // to 200.
            if (diff > 150 && stats.maxIntervalMs < diff) {
                stats.maxIntervalMs = diff;
            }
            if (diff < 30) {
                if (stats.minIntervalMs == 0) {
                    stats.minIntervalMs = diff;
                }
                if (stats.minIntervalMs > diff) {
                    stats.minIntervalMs = diff;
                }
            }
            if (now - stats.windowStartMs > 2000) {
                if (stats.maxIntervalMs != 0) {
                    TXCLog.e(4, "TRTCAdapter-VideoPath", "send custom video too slow " + stats.maxIntervalMs);
                }
                if (stats.minIntervalMs != 0) {
                    TXCLog.e(4, "TRTCAdapter-VideoPath", "send custom video too fast " + stats.minIntervalMs);
                }
                stats.windowStartMs = System.currentTimeMillis();
                stats.maxIntervalMs = 0;
                stats.minIntervalMs = 0;
            }
        }
        stats.lastFrameTimeMs = System.currentTimeMillis();
        long reportDelta = System.currentTimeMillis() - stats.lastReportTimeMs;
        stats.frameCount = stats.frameCount + 1;
        long fc = stats.frameCount;
        // At most once per second, this reports the frames since the previous report scaled to a
        // per-second rate: 45 frames over 1500 ms give 45 * 1000 / 1500 = 30.0. Adding reportDelta
        // moves the report time up to the time just read.
        if (reportDelta >= 1000) {
            long fps = fc - stats.lastReportFrameCount;
            TXCStatus.d(1001, "18446744073709551615", 2, ((double) fps) * 1000.0 / reportDelta);
            stats.lastReportFrameCount = stats.frameCount;
            stats.lastReportTimeMs += reportDelta;
        }

        SimpleCounter renderer = c.combiner;
        VideoEncoder processor = c.videoEncoder;
        PushConfig targetCfg = processor.config;
        int offsetA = flag;
        if (targetCfg != null) {
            // The smaller side goes to originX and fitMode records which order the caller used.
            // With first 1280 and second 720, fitMode becomes 0, originX 720 and originY 1280.
            if (first <= second) {
                targetCfg.fitMode = 1;
                targetCfg.originX = first;
                targetCfg.originY = second;
            } else {
                targetCfg.fitMode = 0;
                targetCfg.originX = second;
                targetCfg.originY = first;
            }
        }
        Object yuvArr = c.yuvBuffer;
        int offsetB = first;
        int offsetC = second;
        synchronized (processor.lock) {
            // An encoder state of 2 or a missing config drops the frame before any encoding.
            if (processor.state == 2) {
                return;
            }
            PushConfig tc = processor.config;
            if (tc == null) {
                return;
            }
            int w = tc.originX;
            int h = tc.originY;
            int fitMode = tc.fitMode;
            // fitMode 0 or 2 swaps the sides back, so the 1280 by 720 example is encoded as width
            // 1280 and height 720; with fitMode 1 nothing is swapped.
            if (fitMode == 0 || fitMode == 2) {
                int tmp = h;
                h = w;
                w = tmp;
            }
            int result = 0;
            if (w > 0 && h > 0) {
                processor.encodeYuv(w, h, yuvArr);
            } else {
                TXCLog.e(4, "TXCCaptureAndEnc", "sendCustomYUVData: invalid video encode resolution");
                result = -1;
            }
            if (result != 0) {
                return;
            }
            // One timestamp is taken after encodeYuv and shared by both outputs. Each output first
            // gets the config's flashEnabled copied into its own config.
            long ts = TXCTimeUtil.a();
            EncoderOutput out = processor.output;
            if (out != null) {
                PushConfig cfg = processor.config;
                boolean flash = cfg.flashEnabled;
                EncoderConfig encCfg = out.config;
                if (encCfg != null) {
                    encCfg.flashEnabled = flash;
                }
                out.encode(offsetA, offsetB, offsetC, ts);
            }
            EncoderOutput extra = processor.extraOutput;
            if (extra != null) {
                PushConfig cfg2 = processor.config;
                boolean flash2 = cfg2.flashEnabled;
                EncoderConfig encCfg2 = extra.config;
                if (encCfg2 != null) {
                    encCfg2.flashEnabled = flash2;
                }
                extra.encode(offsetA, offsetB, offsetC, ts);
            }
        }
    }
}
