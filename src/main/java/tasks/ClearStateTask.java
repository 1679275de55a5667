package tasks;

import trtc.CloudEngine;

/**
 * Forgets what the engine held for the room it was in: the join parameters, the role, the other
 * room it was linked to and the SEI message window.
 */
public final class ClearStateTask implements Runnable {
    public final CloudEngine engine;

    public ClearStateTask(CloudEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void run() {
        engine.joinParams = null;
        engine.roleType = 0;
        engine.otherRoomId = null;
        engine.otherRoomUserId = 0L;
        engine.seiWindowStart = 0L;
    }
}
