/*
 * Event record that adds its id, type, time and content to the base event's JSON. Serialization
 * returns null when the base returns null, or when a JSONException occurs, which is logged first.
 */
package stats.event;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

/**
 * 事件记录对象
 */
public final class EventRecord extends BaseEvent {
    public String eventId;
    public int eventType;
    public long eventTime;
    public String eventContent;

    @Override
    public JSONObject toJson() {
        try {
            JSONObject p = super.toJson();
            if (p == null) {
                return null;
            }

            // JSONObject.put with a null value removes the key, so a null eventId leaves it out of
            // the output.
            p.put("eventId", eventId);
            p.put("eventType", eventType);
            p.put("eventTime", eventTime);
            // A null content is written as an empty string, so this key is always present.
            p.put("eventContent", null != eventContent ? eventContent : "");
            return p;
        } catch (JSONException e) {
            Logger2.logException(e);
            return null;
        }
    }

    @Override
    public String getEventName() {
        return super.getEventName();
    }
}
