package app.telemetry;

/**
 * Who a push belongs to: the app id, user, room, provider and business type that are logged
 * and sent with each media log.
 */
public final class PushUserInfo {
    public String appId;
    public String userId;
    public String roomId = "";
    public int provider;
    public int businessType;

    @Override
    public String toString() {
        return "PushUserInfo{appId=" + appId + ", userId=" + userId + ", roomId=" + roomId
                + ", provider=" + provider + ", businessType=" + businessType + "}";
    }
}
