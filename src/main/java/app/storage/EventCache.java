/*
 * Stores analytics events and server-sent config strings in one writable SQLite database, opened
 * through EventDbHelper and shared by a lazily built singleton. loadEvents reads event rows into
 * EventRecord objects, and eventsToJson turns them into a JSON array of flat objects. parseEvents
 * reads a JSON array into ElementEvent items. saveConfig appends a config row, then uses
 * loadConfigs and trimConfigs to keep only the newest one. The query, insert, delete and JSON
 * methods catch their own exceptions and give back an empty or partial list, null, or no change
 * instead.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.autotrack.util.Logger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import model.ElementEvent;
import model.EventRecord;

public final class EventCache {
    /**
     * volatile lets the double-checked getInstance hand other threads a fully built instance.
     */
    public static volatile EventCache instance = null;
    public Callback callback;
    public long lastUploadTime = 0;
    public final SQLiteDatabase db;

    /**
     * Only the application context reaches the helper, so the long-lived singleton keeps no
     * reference to the caller's context.
     */
    public EventCache(final Context context) {
        Context appContext = context.getApplicationContext();
        EventDbHelper eventDbHelper = new EventDbHelper(appContext);
        // The first open creates the database file and runs EventDbHelper.onCreate on the calling
        // thread.
        this.db = eventDbHelper.getWritableDatabase();
    }

    /**
     * An empty string gives an empty list. A null argument makes isEmpty throw; that is caught and
     * also gives an empty list. On malformed JSON, the items parsed before the error stay in the
     * list. Missing keys get optInt and optString defaults instead of throwing.
     */
    public static ArrayList<ElementEvent> parseEvents(String s) {
        ArrayList<ElementEvent> elementEventList = new ArrayList<>();
        try {
            if (!s.isEmpty()) {
                JSONArray array = new JSONArray(s);
                for (int i = 0; i < array.length(); i++) {
                    ElementEvent elementEvent = new ElementEvent();
                    // getJSONObject throws when an element is not an object, so that element and
                    // every later one are dropped through the catch.
                    JSONObject event = array.getJSONObject(i);

                    if (event != null) {
                        elementEvent.eventType = event.optInt("eventType");
                        elementEvent.elementId = event.optString("elementId");
                        elementEvent.eventName = event.optString("eventName");

                        elementEventList.add(elementEvent);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return elementEventList;
    }

    /**
     * The first check skips locking once the instance exists. The second check, under the class
     * lock, stops two threads from both building one. Later calls ignore their context argument.
     */
    public static EventCache getInstance(Context context) {
        if (instance == null) {
            synchronized (EventCache.class) {
                if (instance == null) {
                    instance = new EventCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * Null records are skipped, so the array can be shorter than the list. Fields wrapped in
     * String.valueOf become the text "null" when null. The other fields are put as is, and a null
     * there leaves the key out. A null list or a JSON error returns null.
     */
    public static String eventsToJson(ArrayList<EventRecord> eventRecordList) {
        try {
            JSONArray eventsArray = new JSONArray();
            int count = eventRecordList.size();
            for (int i = 0; i < count; i++) {
                EventRecord eventRecord = eventRecordList.get(i);
                if (eventRecord != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("event_id", String.valueOf(eventRecord.eventId));
                    jsonObject.put("user_id", String.valueOf(eventRecord.userId));
                    jsonObject.put("event_name", eventRecord.eventName);
                    jsonObject.put("page_name", eventRecord.pageName);
                    jsonObject.put("event_type", String.valueOf(eventRecord.eventType));
                    jsonObject.put("client_timestamp", eventRecord.clientTimestamp);
                    jsonObject.put("lng", eventRecord.lng);
                    jsonObject.put("lat", eventRecord.lat);
                    jsonObject.put("ip", eventRecord.ip);
                    jsonObject.put("app_name", String.valueOf(eventRecord.appName));
                    jsonObject.put("app_version", eventRecord.appVersion);
                    jsonObject.put("app_build_version", eventRecord.appBuildVersion);
                    jsonObject.put("sdk_version", eventRecord.sdkVersion);
                    jsonObject.put("platform", eventRecord.platform);
                    jsonObject.put("platform_version", eventRecord.platformVersion);
                    jsonObject.put("device_brand", eventRecord.deviceBrand);
                    jsonObject.put("device_model", eventRecord.deviceModel);
                    jsonObject.put("device_id", eventRecord.deviceId);
                    jsonObject.put("guest_id", eventRecord.guestId);
                    jsonObject.put("kwargs", eventRecord.kwargs);
                    jsonObject.put("ab_test_id", eventRecord.abTestId);
                    jsonObject.put("refer", eventRecord.refer);
                    eventsArray.put(jsonObject);
                }
            }
            return eventsArray.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletes the needDelNum rows with the smallest _id, which under AUTOINCREMENT are the oldest
     * inserts. For example, with 3 rows saveConfig passes 2 and only the newest survives. Errors
     * are ignored.
     */
    public final void trimConfigs(int needDelNum) {
        try {
            db.execSQL("delete from config where _id in(select _id from config order by _id limit " + needDelNum + ")");
        } catch (Exception ignored) {
        }
    }

    /**
     * Synchronized so two saves cannot interleave their insert, reload and trim steps on this
     * instance.
     */
    public final synchronized void saveConfig(String configJson) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("param", configJson);

            long id = db.insert("config", null, cv);
            // insert returns -1 on failure, and then nothing is trimmed.
            if (id > -1) {
                Logger2.debug("服务端下发配置缓存成功！    插入行id：" + id);

                // 只保留最新的一条配置，删除较旧的
                ArrayList<String> cfgs = loadConfigs();
                // loadConfigs returns null when its query fails, which also skips the trim.
                if (cfgs != null && cfgs.size() > 1) {
                    trimConfigs(cfgs.size() - 1);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads every event row, with no filter, order or limit, and deletes nothing. The queried _id
     * is not copied into the record. On an exception, it returns the rows read so far.
     */
    public final ArrayList<EventRecord> loadEvents() {
        ArrayList<EventRecord> list = new ArrayList<>();
        try {
            Cursor cursor = db.query(
                    "event",
                    new String[]{"_id", "event_id", "user_id", "event_name", "page_name", "event_type", "client_timestamp", "lng", "lat", "ip", "app_name",
                            "app_version", "app_build_version", "sdk_version", "platform", "platform_version", "device_brand",
                            "device_model", "device_id", "guest_id", "kwargs", "ab_test_id", "refer",},
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
            );
            while (cursor.moveToNext()) {
                EventRecord event = new EventRecord();
                event.eventId = cursor.getString(cursor.getColumnIndex("event_id"));
                event.userId = cursor.getString(cursor.getColumnIndex("user_id"));
                event.eventName = cursor.getString(cursor.getColumnIndex("event_name"));
                event.pageName = cursor.getString(cursor.getColumnIndex("page_name"));
                event.eventType = cursor.getString(cursor.getColumnIndex("event_type"));
                event.clientTimestamp = cursor.getString(cursor.getColumnIndex("client_timestamp"));
                event.lng = cursor.getString(cursor.getColumnIndex("lng"));
                event.lat = cursor.getString(cursor.getColumnIndex("lat"));
                event.ip = cursor.getString(cursor.getColumnIndex("ip"));
                event.appName = cursor.getString(cursor.getColumnIndex("app_name"));
                event.appVersion = cursor.getString(cursor.getColumnIndex("app_version"));
                event.appBuildVersion = cursor.getString(cursor.getColumnIndex("app_build_version"));
                event.sdkVersion = cursor.getString(cursor.getColumnIndex("sdk_version"));
                event.platform = cursor.getString(cursor.getColumnIndex("platform"));
                event.platformVersion = cursor.getString(cursor.getColumnIndex("platform_version"));
                event.deviceBrand = cursor.getString(cursor.getColumnIndex("device_brand"));
                event.deviceModel = cursor.getString(cursor.getColumnIndex("device_model"));
                event.deviceId = cursor.getString(cursor.getColumnIndex("device_id"));
                event.guestId = cursor.getString(cursor.getColumnIndex("guest_id"));
                event.kwargs = cursor.getString(cursor.getColumnIndex("kwargs"));
                event.abTestId = cursor.getString(cursor.getColumnIndex("ab_test_id"));
                event.refer = cursor.getString(cursor.getColumnIndex("refer"));
                list.add(event);
            }
            cursor.close();
        } catch (Exception ignored) {
        }
        return list;
    }

    /**
     * An empty table gives an empty list. A failed query gives null, so callers must check for
     * both.
     */
    public final ArrayList<String> loadConfigs() {
        try {

            ArrayList<String> list = new ArrayList<>();
            Cursor cursor = db.query("config", new String[]{"_id", "param"}, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                list.add(cursor.getString(cursor.getColumnIndex("param")));
            }

            cursor.close();
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hook that takes an event count and the events as one string.
     */
    public interface Callback {
        void uploadBatch(int eventCount, String events);
    }

}
