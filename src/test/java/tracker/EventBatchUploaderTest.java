/*
 * Checks EventBatchUploader against an EventCache holding four events, e1 to e4, and a stub
 * HttpClient in the BridgeLoader cache. The stub records the posted parameters and answers with a
 * response the test chooses. A reply with data true removes the batch's count of oldest rows, and
 * a reply that cannot be read leaves every row in place.
 */
package tracker;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.autotrack.util.Callback;
import app.bridge.BridgeLoader;
import app.bridge.HttpClient;
import app.storage.EventCache;

@RunWith(RobolectricTestRunner.class)
public class EventBatchUploaderTest {
    private EventCache cache;
    private String response;
    private final HashMap<String, String> posted = new HashMap<>();

    @Before
    public void setUp() {
        // Clearing the singleton makes getInstance build a cache on this test's Application
        // instead of reusing one from an earlier test.
        EventCache.instance = null;
        cache = EventCache.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 4; i++) {
            ContentValues values = new ContentValues();
            values.put("event_id", "e" + i);
            values.put("event_name", "click");
            cache.db.insert("event", null, values);
        }
        // Stored under the HttpClient class name, the stub's postSync copies the posted params
        // into posted and answers with response.
        BridgeLoader.bridgeCache.put(HttpClient.class.getName(), new HttpClient() {
            @Override
            public void postAsync(String url, HashMap<String, String> params, Callback callback) {
            }

            @Override
            public String postSync(String url, HashMap<String, String> params) {
                posted.putAll(params);
                return response;
            }

            @Override
            public String getSecret() {
                return "";
            }

            @Override
            public String getToken() {
                return "";
            }

            @Override
            public String getBaseUrl() {
                return "";
            }

            @Override
            public String getAgent() {
                return "http://127.0.0.1:1/report";
            }
        });
    }

    @After
    public void tearDown() {
        // Removes the stub and the cache so that neither reaches a later test.
        BridgeLoader.bridgeCache.remove(HttpClient.class.getName());
        EventCache.instance = null;
    }

    private String remainingIds() {
        StringBuilder ids = new StringBuilder();
        // Ordering by _id lists the rows in insertion order, which shows which end of the table
        // was removed.
        Cursor cursor = cache.db.query("event", new String[]{"event_id"}, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            ids.append(cursor.getString(0)).append(' ');
        }
        cursor.close();
        return ids.toString().trim();
    }

    @Test
    public void sentBatchRemovesTheOldestRows() {
        response = "{\"data\":true}";
        String events = EventCache.eventsToJson(cache.loadEvents());
        // With a count of 2, the two oldest rows, e1 and e2, go, and e3 and e4 stay.
        new EventBatchUploader(cache).uploadBatch(2, events);
        assertEquals(events, posted.get("events"));
        assertEquals("e3 e4", remainingIds());
    }

    @Test
    public void unreadableResponseKeepsEveryRow() {
        response = "gateway error";
        new EventBatchUploader(cache).uploadBatch(2, "[]");
        assertEquals("e1 e2 e3 e4", remainingIds());
    }
}
