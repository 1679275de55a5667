package trtc;

/**
 * Links the engine to another room (a cross-room call): the room and the user there are recorded
 * on the engine's thread. ResetStateTask undoes it.
 */
public final class JoinTask implements Runnable {
    public final CloudHolder holder;
    public final String roomName;
    public final long userId;

    public JoinTask(CloudHolder holder, String roomName, long userId) {
        this.holder = holder;
        this.roomName = roomName;
        this.userId = userId;
    }

    @Override
    public final void run() {
        final CloudEngine c = holder.cloudRef.get();
        if (c == null) {
            return;
        }
        c.runOnGlThread(new Runnable() {
            @Override
            public final void run() {
                c.apiLog("connectOtherRoom room=" + roomName + " user=" + userId);
                c.otherRoomId = roomName;
                c.otherRoomUserId = userId;
            }
        });
    }
}
