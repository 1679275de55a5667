/*
 * Executor singleton that runs each command at once on the calling thread, with no queue or thread
 * hop.
 */
package app.executor;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override // java.util.concurrent.Executor
    public void execute(Runnable command) {
        // Any exception from the command reaches the caller of execute directly.
        command.run();
    }

    @Override
    public String toString() {
        return "MoreExecutors.directExecutor()";
    }
}
