package dispatch;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import app.autotrack.util.ExecutorHolder;

/**
 * Runs a task on the thread its kind names: MAIN on the main thread, WORKER on the tracker's
 * executor.
 */
public final class Dispatcher {
    public static final int MAIN = 1;
    public static final int WORKER = 2;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Map<Integer, ScheduledExecutorService> schedulers = new HashMap<>();

    /** One single-thread scheduled executor per kind, made on first use. */
    public static synchronized ScheduledExecutorService scheduler(int kind) {
        ScheduledExecutorService scheduler = schedulers.get(kind);
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            schedulers.put(kind, scheduler);
        }
        return scheduler;
    }

    public static void post(int kind, Runnable task) {
        if (kind == MAIN) {
            mainHandler.post(task);
        } else {
            ExecutorHolder.getInstance();
            ExecutorHolder.executor.execute(task);
        }
    }
}
