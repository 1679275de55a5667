package task;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import app.autotrack.util.Callback;
import app.storage.EventCache;
import event.report.EventConfigManager;
import model.ElementEvent;

/**
 * Handles the server's answer to the element config request (source is the request's callback):
 * its "data" array is cached as the newest config, kept on the manager, and handed to the
 * caller's callback. An answer without a "data" array changes nothing and calls nobody.
 */
public final class RunnableTask implements Runnable {
    public final Callback source;
    public final int kind;
    public final String message;
    public final EventConfigManager.EventListCallback callback;

    public RunnableTask(Callback source, int kind, String message, EventConfigManager.EventListCallback callback) {
        this.source = source;
        this.kind = kind;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            JSONArray data = new JSONObject(message).optJSONArray("data");
            if (data == null) {
                return;
            }
            String config = data.toString();
            EventConfigManager manager = EventConfigManager.instance;
            if (manager != null) {
                EventCache.getInstance(manager.context).saveConfig(config);
            }
            List<ElementEvent> events = EventConfigManager.parseEvents(config);
            if (manager != null) {
                manager.events = events;
            }
            if (callback != null) {
                callback.onEventList(events);
            }
        } catch (Exception ignored) {
        }
    }
}
