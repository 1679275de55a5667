package thread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work by kind: each kind of task has its own single worker thread, so tasks of one kind
 * run one after another in the order given, apart from other kinds.
 */
public final class ThreadUtils {
    private static final Map<Integer, ExecutorService> EXECUTORS = new ConcurrentHashMap<>();

    private ThreadUtils() {
    }

    public static void execute(int type, Runnable task) {
        EXECUTORS.computeIfAbsent(type, t -> Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "ThreadUtils-" + t);
            thread.setDaemon(true);
            return thread;
        })).execute(task);
    }
}
