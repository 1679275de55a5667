/*
 * Performance statistics event that adds a code, a count and a latency to the base event's JSON.
 * Serialization yields null when the base JSON is null, or after a logged JSONException.
 */
package stats.event;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

/**
 * 性能统计对象
 */
public final class PerfStats extends BaseEvent {
    public int code;
    public long perfCounts;
    public long perfLatencies;

    /**
     * Count and latency start at -1, so an unset value is written as -1 rather than 0. The code
     * field keeps its default of 0.
     */
    public PerfStats() {
        perfCounts = -1;
        perfLatencies = -1;
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = super.toJson();
            if (jsonObject == null) {
                return null;
            }

            jsonObject.put("code", code);
            jsonObject.put("perfCounts", perfCounts);
            jsonObject.put("perfLatencies", perfLatencies);
            return jsonObject;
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
