package tasks;

import com.tencent.liteav.basic.log.TXCLog;

import trtc.CloudEngine;

/**
 * Ends the engine's connection to another room (the other side of a cross-room link).
 */
public final class ResetCloudTask implements Runnable {
    public final CloudEngine engine;

    public ResetCloudTask(CloudEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void run() {
        if (engine.otherRoomId != null) {
            TXCLog.e(2, "TRTCAdapter-ext", "disconnectOtherRoom " + engine.otherRoomId);
        }
        engine.otherRoomId = null;
        engine.otherRoomUserId = 0L;
    }
}
