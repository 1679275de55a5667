package rtc;

/**
 * The RTC engine's room events. Each has a default that ignores it, so a listener overrides only
 * the events it follows.
 */
public abstract class BaseEventListener {
    public void onRoomEntered(String roomId) {
    }

    public void onRoomQuited(String roomId) {
    }

    public void onError(int errCode, String errMsg, long timestamp) {
    }
}
