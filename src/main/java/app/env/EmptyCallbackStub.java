/*
 * A Task whose execute does nothing, for any place that requires a Task.
 */
package app.env;

import app.monitor.Task;

public final class EmptyCallbackStub implements Task {
    @Override
    public final void execute() {
        // No implement.
    }
}
