/*
 * An event list callback that ignores the list it receives.
 */
package tracker;

import java.util.List;

import event.report.EventConfigManager;
import model.ElementEvent;

public final class NoopConfigListener implements EventConfigManager.EventListCallback {

    @Override
    public final void onEventList(List<ElementEvent> config) {
    }
}
