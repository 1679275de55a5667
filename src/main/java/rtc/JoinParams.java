package rtc;

/**
 * What a room is entered with: the user, its signature and role, the room (by number or id) and
 * the application ids.
 */
public final class JoinParams {
    public String userId;
    public int roomNumber;
    public byte[] signature;
    public int roleType;
    public int version;
    public long cloudAppId;
    public long bizId;
    public long roomId;
    public long appId;
    public String extraInfo;

    @Override
    public String toString() {
        return "JoinParams{user=" + userId + ", room=" + (roomNumber != -1 ? roomNumber : roomId) + ", role=" + roleType
                + ", appId=" + appId + "}";
    }
}
