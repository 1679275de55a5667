package com.ralrarix.mln.kit.wrapper_fundamental;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide event channel between the native screens and the lua pages. A listener registers under
 * the side it belongs to ("native" or "lua"); an event names the sides that should hear it
 * (whatWatch) and the side it comes from (from). Events are delivered on the main thread.
 */
public final class GlobalEventManager {

    /** One event: its name, the sides that receive it, the side that sent it and its parameters. */
    public static final class Event {
        public final String name;
        public String[] whatWatch;
        public String from;
        public Map<String, ?> params;

        public Event(String name) {
            this.name = name;
        }
    }

    /** Receives the events sent to the side it registered under. */
    public interface EventListener {
        void onGlobalEventReceived(Event event);
    }

    private static final GlobalEventManager INSTANCE = new GlobalEventManager();

    private final Map<String, List<EventListener>> listeners = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private GlobalEventManager() {
    }

    public static GlobalEventManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(EventListener listener, String type) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(EventListener listener, String type) {
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Sends [event] to the listeners of every side in its whatWatch (all sides when it names none). */
    public void sendEvent(final Event event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendEvent(event);
                }
            });
            return;
        }
        List<EventListener> targets = new ArrayList<>();
        synchronized (this) {
            if (event.whatWatch == null) {
                for (List<EventListener> list : listeners.values()) {
                    targets.addAll(list);
                }
            } else {
                for (String type : event.whatWatch) {
                    List<EventListener> list = listeners.get(type);
                    if (list != null) {
                        targets.addAll(list);
                    }
                }
            }
        }
        for (EventListener listener : targets) {
            listener.onGlobalEventReceived(event);
        }
    }
}
