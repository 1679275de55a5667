package executor2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background worker thread: tasks posted here run one after another, in the order posted, so
 * they need no locking among themselves.
 */
public final class TaskRunner {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "task-runner");
        thread.setDaemon(true);
        return thread;
    });

    private TaskRunner() {
    }

    public static void post(Runnable task) {
        WORKER.execute(task);
    }
}
