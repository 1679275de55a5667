// Stand-in for the GrowingIO analytics SDK's tracker (no registry serves it). It sends nothing
// anywhere: it keeps the user id it is given and each tracked event as one line in a small
// in-memory log (the newest MAX_EVENTS), which recentEvents() reads; a marked view impression counts
// as its event at once.
package com.growingio.android.sdk.collection;

import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class AbstractGrowingIO {
    private static final int MAX_EVENTS = 200;
    private static final AbstractGrowingIO INSTANCE = new AbstractGrowingIO();

    private final ArrayDeque<String> events = new ArrayDeque<>();
    private String userId;

    public static AbstractGrowingIO getInstance() {
        return INSTANCE;
    }

    public AbstractGrowingIO setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public AbstractGrowingIO clearUserId() {
        this.userId = null;
        return this;
    }

    public void track(String eventId) {
        track(eventId, null);
    }

    public synchronized void track(String eventId, JSONObject variables) {
        if (events.size() == MAX_EVENTS) {
            events.removeFirst();
        }
        events.addLast(variables == null ? eventId : eventId + " " + variables);
    }

    /** The stand-in logs an impression as soon as it is marked, under its event id. */
    public void markViewImpression(ImpressionMark mark) {
        track(mark.eventId, mark.variable);
    }

    public synchronized List<String> recentEvents() {
        return new ArrayList<>(events);
    }
}
