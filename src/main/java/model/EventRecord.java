package model;

/**
 * One tracked event as it is stored in the "event" table and uploaded; each field is the column
 * of the same name (eventId: event_id, userId: user_id, ...).
 */
public final class EventRecord {
    public String eventId;
    public String userId;
    public String eventName;
    public String pageName;
    public String eventType;
    public String clientTimestamp;
    public String lng;
    public String lat;
    public String ip;
    public String appName;
    public String appVersion;
    public String appBuildVersion;
    public String sdkVersion;
    public String platform;
    public String platformVersion;
    public String deviceBrand;
    public String deviceModel;
    public String deviceId;
    public String guestId;
    public String kwargs;
    public String abTestId;
    public String refer;

    @Override
    public String toString() {
        return "EventRecord{eventId=" + eventId + ", userId=" + userId + ", eventName=" + eventName
                + ", pageName=" + pageName + ", eventType=" + eventType + ", clientTimestamp=" + clientTimestamp
                + ", kwargs=" + kwargs + "}";
    }
}
