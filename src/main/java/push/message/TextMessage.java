package push.message;

/**
 * Text push message (type 4098, 0x1002).
 */
public final class TextMessage extends BaseMessage2 {
    @Override
    public int getMessageType() {
        return 4098;
    }
}
