package tasks;

import rtc.BaseEventListener;
import trtc.CloudEngine;

/**
 * Marks the engine out of its room and reports the room left to the engine's listener.
 */
public final class RoomExitTask implements Runnable {
    public final CloudEngine engine;

    public RoomExitTask(CloudEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void run() {
        String roomId = engine.roomId;
        boolean wasIn = engine.roomState != CloudEngine.ROOM_OUT;
        engine.roomState = CloudEngine.ROOM_OUT;
        engine.roomId = null;
        BaseEventListener listener = engine.listener;
        if (wasIn && listener != null) {
            listener.onRoomQuited(roomId);
        }
    }
}
