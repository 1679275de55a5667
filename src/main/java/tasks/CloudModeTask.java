package tasks;

import com.tencent.liteav.basic.log.TXCLog;

import trtc.CloudEngine;

/**
 * Sets the engine's video source mode: 0 camera, 1 custom video that the app sends itself.
 */
public final class CloudModeTask implements Runnable {
    public final CloudEngine engine;
    public final int mode;

    public CloudModeTask(CloudEngine engine, int mode) {
        this.engine = engine;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (engine.videoSourceMode != mode) {
            TXCLog.e(2, "TRTCAdapter-ext", "video source mode " + engine.videoSourceMode + " -> " + mode);
            engine.videoSourceMode = mode;
        }
    }
}
