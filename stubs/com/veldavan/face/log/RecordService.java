// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): its event recorder. The real one uploads to the vendor; this one keeps the events of
// this process in memory and writes them to the Android log.
package com.veldavan.face.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RecordService {
    private static final String TAG = "RecordService";
    private static final RecordService INSTANCE = new RecordService();

    /** One recorded event: its level, name, and key/value pairs in the order given. */
    public static final class Event {
        public final RecordLevel level;
        public final String name;
        public final String zimId;
        public final Map<String, String> params;

        Event(RecordLevel level, String name, String zimId, Map<String, String> params) {
            this.level = level;
            this.name = name;
            this.zimId = zimId;
            this.params = params;
        }
    }

    private final List<Event> events = new ArrayList<>();
    private String customZimId;
    private boolean logEnvReady;

    private RecordService() {
    }

    public static RecordService getInstance() {
        return INSTANCE;
    }

    /** Starts a new log session: events recorded before it are dropped. */
    public synchronized void initLogEnv() {
        events.clear();
        customZimId = null;
        logEnvReady = true;
    }

    /** Events after this call carry the given verification id. */
    public synchronized void recordEventCustomZimId(String zimId) {
        customZimId = zimId;
    }

    /** keyValues alternate key, value; a trailing key without a value is kept with "". */
    public synchronized void recordEvent(RecordLevel level, String name, String... keyValues) {
        Map<String, String> params = new LinkedHashMap<>();
        if (keyValues != null) {
            for (int i = 0; i < keyValues.length; i += 2) {
                params.put(keyValues[i], i + 1 < keyValues.length ? keyValues[i + 1] : "");
            }
        }
        events.add(new Event(level, name, customZimId, params));
        int priority = level == RecordLevel.LOG_ERROR ? Log.WARN : level == RecordLevel.LOG_INFO ? Log.INFO : Log.DEBUG;
        Log.println(priority, TAG, name + " " + params);
    }

    public void recordException(Throwable t) {
        recordEvent(RecordLevel.LOG_ERROR, "exception", "errMsg", Log.getStackTraceString(t));
    }

    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized boolean isLogEnvReady() {
        return logEnvReady;
    }
}
