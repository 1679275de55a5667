/*
 * Offers static entry points for recording analytics events. Each track method checks its key
 * argument, builds an EventRecord with EventBuilder and passes it to insertEvent. insertEvent
 * queues the database write on ExecutorHolder's executor. On the worker thread, the row is
 * inserted, the cached events are reloaded and, when enough are waiting or enough time has passed,
 * they are handed to the cache callback for upload and deletion. Every public method is static
 * synchronized on the class and swallows exceptions, so a failing event is dropped without notice.
 */
package tracker;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

import app.bridge.EventBuilder;
import model.EventRecord;
import app.storage.EventCache;
import app.autotrack.util.ExecutorHolder;
import app.autotrack.util.Logger2;

public final class EventTracker {

    /**
     * Stores the event in the local database on a worker thread and uploads
     * cached events once enough have accumulated.
     *
     * @param context
     * @param record
     */
    public static synchronized void insertEvent(final Context context, final EventRecord record) {
        try {
            ExecutorHolder.getInstance();
            final Runnable task = new Runnable() {
                @Override
                public final void run() {
                    // A null record is checked on the worker thread, so a null from a builder
                    // still queues a task that does nothing.
                    if (record == null) {
                        return;
                    }

                    EventCache eventCache = EventCache.getInstance(context);
                    // A new uploader bound to this cache replaces the callback on every insert,
                    // before the upload check below uses it.
                    eventCache.callback = new EventBatchUploader(eventCache);
                    EventRecord event = record;
                    // The same cache lock guards the delete in EventBatchUploader, so an insert
                    // and a post-upload delete never overlap.
                    synchronized (eventCache) {
                        try {
                            ContentValues values = new ContentValues();
                            values.put("event_id", event.eventId);
                            values.put("user_id", event.userId);
                            values.put("event_name", event.eventName);
                            values.put("page_name", event.pageName);
                            values.put("event_type", event.eventType);
                            values.put("client_timestamp", event.clientTimestamp);
                            values.put("lng", event.lng);
                            values.put("lat", event.lat);
                            values.put("ip", event.ip);
                            values.put("app_name", event.appName);
                            values.put("app_version", event.appVersion);
                            values.put("app_build_version", event.appBuildVersion);
                            values.put("sdk_version", event.sdkVersion);
                            values.put("platform", event.platform);
                            values.put("platform_version", event.platformVersion);
                            values.put("device_brand", event.deviceBrand);
                            values.put("device_model", event.deviceModel);
                            values.put("device_id", event.deviceId);
                            values.put("guest_id", event.guestId);
                            // kwargs is stored only when non-empty; otherwise that column is left
                            // out of the insert.
                            if (!TextUtils.isEmpty(event.kwargs)) {
                                values.put("kwargs", event.kwargs);
                            }
                            values.put("ab_test_id", event.abTestId);
                            values.put("refer", event.refer);
                            long insert = eventCache.db.insert("event", null, values);
                            // SQLiteDatabase.insert returns -1 on failure, and in that case no
                            // upload check is made.
                            if (insert > -1L) {
                                Logger2.debug("sqllite db insert success!    insert row id:" + insert);
                                ArrayList list = eventCache.loadEvents();
                                Logger2.debug("sqllite db capacity:" + list.size());
                                int size = list.size();
                                // upload at 5 cached events, or earlier once 15 s have passed since the last upload
                                if (!(size == 0 || size < 5 && System.currentTimeMillis() - eventCache.lastUploadTime < 15000L)) {
                                    String events = EventCache.eventsToJson(list);
                                    EventCache.Callback callback = eventCache.callback;
                                    int count = list.size();
                                    // The post runs on this worker thread while the cache lock is
                                    // held, so the next insert waits for it. The count tells the
                                    // uploader how many oldest rows to delete.
                                    callback.uploadBatch(count, events);
                                    // The timer restarts whether or not the upload succeeded,
                                    // because uploadBatch reports no outcome.
                                    eventCache.lastUploadTime = System.currentTimeMillis();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            };

            // 插入本地数据库
            ExecutorHolder.executor.execute(task);
        } catch (Exception e) {

        }
    }

    /**
     * A null view is ignored. The event is stored through the view's application context.
     */
    public static synchronized void trackViewEvent(final View view, String str, String str2, Enum eventType) {
        if (view == null) {
            return;
        }
        try {
            EventRecord record = EventBuilder.buildViewEvent(view, str, str2, eventType);

            // insert event
            insertEvent(view.getContext().getApplicationContext(), record);
        } catch (Exception unused) {
        }
    }

    /**
     * Events with an empty first string are skipped before any record is built.
     */
    public static synchronized void trackPageEvent(Context context, String str, String str2, Enum eventType, JSONObject jSONObject) {
        try {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            EventRecord record = EventBuilder.buildArgsEvent(context, str, str2, eventType, jSONObject);

            //	insert
            insertEvent(context, record);
        } catch (Exception unused) {

        }
    }

    /**
     * Only a null str2 is rejected; an empty string still builds and stores a click event.
     */
    public static synchronized void trackJsonEvent(Context context, JSONObject jSONObject, String str2) {
        if (str2 == null) {
            return;
        }
        try {
            EventRecord clickEvent = EventBuilder.buildClickEvent(context, jSONObject, str2);
            insertEvent(context, clickEvent);
        } catch (Exception e) {
        }
    }

    /**
     * A null str is rejected; an empty one still builds a page view event.
     */
    public static synchronized void trackEventWithArgs(Context context, String str, JSONObject jSONObject) {
        if (str == null) {
            return;
        }
        try {
            EventRecord record = EventBuilder.buildPageViewEvent(context, str, jSONObject);

            //	insert event
            insertEvent(context, record);
        } catch (Exception unused) {
        }
    }

    /**
     * An empty first string skips the event; otherwise the built record is queued for insertion.
     */
    public static synchronized void trackEventType(Context context, String str, String str2, Enum eventType) {
        try {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            //	build event
            EventRecord record = EventBuilder.buildEvent(context, str, str2, eventType);

            //	insert event
            insertEvent(context, record);
        } catch (Exception unused) {
        }
    }

    public static synchronized void trackEventDebug(Context context, JSONObject jSONObject, String str2) {
        try {
            if (TextUtils.isEmpty(str2)) {
                return;
            }
            // If the builder returns null, toString below throws, the catch drops the event and
            // nothing is inserted.
            EventRecord record = EventBuilder.buildNamedPageViewEvent(context, jSONObject, str2);
            Logger2.debug("event:");
            Logger2.debug(record.toString());

            //	insert event
            insertEvent(context, record);
        } catch (Exception unused) {
        }
    }

    /**
     * Starts tracking with the launch record: it is stored and sent as the launch event, its
     * common facts in kwargs. A null record (it could not be built) sends nothing.
     */
    public static synchronized void init(Context context, trackermodel.EventRecord record) {
        if (record == null) {
            return;
        }
        try {
            // A fresh id and timestamp are generated here; only the listed fields are copied from
            // the launch record, and the rest keep their defaults.
            EventRecord event = new EventRecord();
            event.eventId = EventBuilder.buildEventId();
            event.userId = record.getUserId();
            event.eventName = record.getEventName();
            event.eventType = record.getEventType();
            event.clientTimestamp = EventBuilder.getTimestamp();
            event.appName = record.getAppId();
            event.appVersion = record.getAppVersion();
            event.sdkVersion = record.getSdkVersion();
            event.platform = record.getOs();
            event.platformVersion = record.getOsVersion();
            event.deviceBrand = record.getBrand();
            event.deviceModel = record.getModel();
            event.deviceId = record.getDeviceId();
            // The whole launch record, serialized as JSON, goes into kwargs, so its full contents
            // reach the stored row.
            event.kwargs = record.toJson().toString();
            insertEvent(context, event);
        } catch (Exception unused) {
        }
    }
}
