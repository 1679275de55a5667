package stats.event;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

/**
 * Base of the reported stats records (events and perf counters). key names the kind of record;
 * reports group records by it and it is the record's event name.
 */
public abstract class BaseEvent {
    public String key;

    /**
     * The fields every record carries; subclasses add theirs. Returns null if a put fails.
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("key", key);
            json.put("eventName", getEventName());
            return json;
        } catch (JSONException e) {
            Logger2.logException(e);
            return null;
        }
    }

    public String getEventName() {
        return key;
    }
}
