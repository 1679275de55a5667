/*
 * Defines a click event that counts as complete only when both its event name and its full name
 * are non-null and non-empty.
 */
package analytics;

public final class ClickEvent extends EventBase<ClickEvent> {
    public ClickEvent() {
        super("click");
    }


    public final boolean isComplete() {
        CharSequence name = getEventName();
        boolean complete = false;
        if (name != null && name.length() > 0 ? true : false) {
            CharSequence full = getFullName();
            if (full != null && full.length() > 0 ? true : false) {
                complete = true;
            }
        }
        return complete;
    }
}
