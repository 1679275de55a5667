/*
 * Records one operation's cost, size, wait type and, optionally, the simple class name of the
 * exception that ended it, stamped with the creation time. toJson and fromJson convert it to and
 * from short JSON keys.
 */
package app.push2;

import org.json.JSONException;
import org.json.JSONObject;

public final class OpStats
{
    public String exceptionName;
    public long timestamp;
    public long cost;
    public long size;
    public int waitType;

    public OpStats()
    {
        this(0, 0L, 0L, null);
    }

    public OpStats(int waitType, long cost, long size, Exception exception)
    {
        this.waitType = waitType;
        this.cost = cost;
        this.size = size;
        // The timestamp is set on construction, and fromJson replaces it.
        timestamp = System.currentTimeMillis();
        if (exception != null)
        {
            exceptionName = exception.getClass().getSimpleName();
        }
    }

    public final JSONObject toJson() throws JSONException
    {
        JSONObject object = new JSONObject();
        object.put("cost", this.cost);
        object.put("size", this.size);
        object.put("ts", this.timestamp);
        object.put("wt", this.waitType);
        // A null exceptionName removes the key, so "expt" is missing when no exception was given.
        object.put("expt", this.exceptionName);
        return object;
    }

    public final void fromJson(JSONObject json) throws JSONException
    {
        this.cost = json.getLong("cost");
        this.size = json.getLong("size");
        this.timestamp = json.getLong("ts");
        this.waitType = json.getInt("wt");
        // optString returns "" for a missing key, so after a round trip a null exceptionName comes
        // back as ""; the other keys are required and throw JSONException if missing.
        this.exceptionName = json.optString("expt");
    }
}
