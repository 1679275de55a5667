package push.message;

/**
 * Image push message (type 4105, 0x1009).
 */
public final class ImageMessage extends BaseMessage2 {
    @Override
    public int getMessageType() {
        return 4105;
    }
}
