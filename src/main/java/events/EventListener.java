package events;

/**
 * Set on a StreamInfo; hears stream events as a type code with the event's data.
 */
public interface EventListener {
    void onEvent(int type, Object data);
}
