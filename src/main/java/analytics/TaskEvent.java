/*
 * A task event that is complete when its full name is non-null and non-empty.
 */
package analytics;

public final class TaskEvent extends EventBase<TaskEvent> {
    public TaskEvent() {
        super("task");
    }


    public final boolean isComplete() {
        CharSequence full = getFullName();
        return full != null && full.length() > 0 ? true : false;
    }
}
