/*
 * Receives the event configuration loaded for a page. A non-empty list goes straight to
 * PageEventTracker.trackByConfig with the stored context, page name and event type. A null or
 * empty list asks EventConfigManager to report again, but only while PageEventTracker.sendMode is
 * above zero. It decrements that counter first and then tracks with whatever list comes back.
 */
package tracker;

import android.content.Context;
import android.view.View;

import java.util.List;

import com.talvetra.autotracker.android.sdk.PageEventTracker;

import event.report.EventConfigManager;
import model.ElementEvent;
import event.EventType;

public final class EventConfigLoader implements EventConfigManager.LoadCallback {

    public final Context context;
    public final View view;
    public final String pageName;
    public final Enum eventType;

    public EventConfigLoader(Context context, String pageName, EventType eventType) {
        super();

        this.context = context;
        // The view is always null from this constructor, so trackByConfig always receives a null
        // view from this class.
        this.view = null;
        this.pageName = pageName;
        this.eventType = eventType;
    }

    public final void onEventsLoaded(List<ElementEvent> list) {

        try {
            Context context = this.context;
            if (list != null) {
                if (!list.isEmpty()) {
                    PageEventTracker.trackByConfig(context, this.view, this.pageName, list, this.eventType);
                    return;
                }
            }
            // no config yet: request it again while retries remain
            if (PageEventTracker.sendMode > 0) {
                // sendMode is a shared static retry budget. Starting at 2, two empty loads trigger
                // retries and a third does not.
                PageEventTracker.sendMode--;
                EventConfigManager manager = EventConfigManager.getInstance(context);
                manager.report(new EventConfigManager.EventListCallback() {
                    @Override
                    public final void onEventList(List<ElementEvent> events) {
                        // This anonymous callback captures the loader's fields, so the retry
                        // tracks the same page and event type.
                        PageEventTracker.trackByConfig(context, view, pageName, events, eventType);
                    }
                });
            }
        } catch (Exception unused) {

        }
    }
}
