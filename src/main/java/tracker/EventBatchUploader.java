/*
 * Uploads a batch of cached events for the event cache. It wraps the events JSON string in an
 * events field, posts it through the HttpClient bridge, and, when the server's data flag is not
 * false, deletes the same number of oldest rows from the cache table. Every exception is
 * swallowed, so a failed upload leaves the rows in place for a later batch.
 */
package tracker;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

import app.bridge.BridgeLoader;
import app.bridge.HttpClient;
import app.storage.EventCache;
import app.autotrack.util.JsonUtils;

public final class EventBatchUploader implements EventCache.Callback {

    /**
     * This is the cache whose database rows are deleted after a successful post. Its lock is also
     * used by inserts.
     */
    public final EventCache cache;

    public EventBatchUploader(EventCache eventCache) {
        super();
        this.cache = eventCache;
    }

    /**
     * Posts the cached events, then deletes the oldest {@code eventCount} rows.
     *
     * @param eventCount
     * @param events
     */
    public final void uploadBatch(final int eventCount, String events) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("events", events);
            // The events string becomes the single value of an events entry in the map sent as the
            // post parameters.
            HashMap params = JsonUtils.jsonToMap(jSONObject);
            HttpClient postClient = BridgeLoader.getBridge(HttpClient.class);
            HttpClient httpClient = BridgeLoader.getBridge(HttpClient.class);
            // The target is the client's agent string when there is one. Otherwise it is the
            // gartalor.server system property, or a default report host, plus the batch report
            // path.
            String str2 = ((httpClient == null || TextUtils.isEmpty(httpClient.getAgent())) ? System.getProperty("gartalor.server", "https://beta-report-gateway.example") + "/javapoints/m/point/report/saveSchemaBatch" : httpClient.getAgent());
            String post;
            if (postClient != null) {
                post = postClient.postSync(str2, params);
            } else {
                new IllegalStateException("post执行失败，请在MATConfigOptions中增加MATHttpRequest的实现配置");
                post = "";
            }
            // An unparsable response, including "" when there is no client, throws here and skips
            // the delete; so does a data flag of false.
            if (!new JSONObject(post).optBoolean("data", true)) {
                return;
            }

            final EventCache cache = this.cache;
            synchronized (cache) {
                try {
                    // This removes the eventCount rows with the lowest _id. For example, with
                    // eventCount 5 and rows 3 to 9, it deletes ids 3 to 7. Holding the cache lock
                    // keeps this from interleaving with an insert.
                    cache.db.execSQL("delete from " + "event" + " where " + "_id" + " in(select " + "_id" + " from " + "event" + " order by " + "_id" + " limit " + eventCount + ")");
                } catch (Exception e) {
                }
                return;
            }
        } catch (Exception e) {
        }
    }
}
