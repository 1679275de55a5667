package com.talvetra.autotracker.android.sdk;

import android.content.Context;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.autotrack.util.ExecutorHolder;
import app.storage.EventCache;
import model.EventRecord;
import tracker.AutoTrackExclude;
import tracker.EventBatchUploader;
import view.ViewSnapshot;

/**
 * The auto-tracker instance: the app context, the server URL, which events it tracks and the view
 * snapshots built for view paths (keyed by view hash code). getInstance gives the started tracker,
 * or a NoOpAutoTracker while none is started.
 */
public class LangStatusStore extends TrackerBase {
    public static volatile LangStatusStore instance;

    public Context context;
    public final LruCache<Integer, ViewSnapshot> snapshotCache = new LruCache<>(256);
    public String serverUrl;
    public int autoTrackEventType;
    public boolean trackEnabled = true;
    public boolean tracking;
    public final Set<Class<?>> ignoredActivities = new HashSet<>();

    protected LangStatusStore() {
    }

    /**
     * Starts the tracker for the application: its options become the shared ones and it becomes
     * the instance getInstance gives.
     */
    public LangStatusStore(Context context, ConfigOptions options) {
        this.context = context.getApplicationContext();
        configOptions = options;
        this.serverUrl = options == null ? null : options.serverUrl;
        instance = this;
    }

    public static LangStatusStore getInstance() {
        LangStatusStore started = instance;
        return started != null ? started : new NoOpAutoTracker();
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        if (configOptions != null) {
            configOptions.serverUrl = serverUrl;
        }
    }

    public boolean isAutoTrackEnabled() {
        return trackEnabled && autoTrackEventType != 0;
    }

    public boolean isActivityIgnored(Class<?> activity) {
        return activity == null || activity.isAnnotationPresent(AutoTrackExclude.class) || ignoredActivities.contains(activity);
    }

    /**
     * Uploads every cached event now, on the tracker's executor.
     */
    public void flush() {
        if (context == null || !trackEnabled) {
            return;
        }
        ExecutorHolder.getInstance();
        ExecutorHolder.executor.execute(new Runnable() {
            @Override
            public void run() {
                EventCache cache = EventCache.getInstance(context);
                synchronized (cache) {
                    ArrayList<EventRecord> events = cache.loadEvents();
                    if (!events.isEmpty()) {
                        new EventBatchUploader(cache).uploadBatch(events.size(), EventCache.eventsToJson(events));
                        cache.lastUploadTime = System.currentTimeMillis();
                    }
                }
            }
        });
    }

    /**
     * Forgets the view snapshots, so view paths are built again.
     */
    public void reset() {
        snapshotCache.evictAll();
    }

    public void setAutoTrackEventType(int autoTrackEventType) {
        this.autoTrackEventType = autoTrackEventType;
    }

    public void startTracking() {
        tracking = true;
    }

    /**
     * Drops every cached event that is not uploaded yet.
     */
    public void clearQueue() {
        if (context == null) {
            return;
        }
        EventCache cache = EventCache.getInstance(context);
        synchronized (cache) {
            cache.db.delete("event", null, null);
        }
    }

    public void setTrackEnabled(boolean enable) {
        this.trackEnabled = enable;
    }

    /**
     * Switches to another server and sends what is cached there.
     */
    public void changeServerUrl(String serverUrl) {
        setServerUrl(serverUrl);
        flush();
    }

    public void stopTracking() {
        tracking = false;
    }
}
