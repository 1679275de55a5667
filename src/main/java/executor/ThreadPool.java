package executor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background pool for tagged work (the Lua image helpers run under "LuaImageUtil"): one cached
 * pool per tag, its threads named after the tag.
 */
public final class ThreadPool {
    public static final ThreadPool instance = new ThreadPool();

    private final Map<String, ExecutorService> pools = new HashMap<>();

    private ThreadPool() {
    }

    public void execute(String tag, Runnable runnable) {
        ExecutorService pool;
        synchronized (pools) {
            pool = pools.get(tag);
            if (pool == null) {
                pool = Executors.newCachedThreadPool(new TaskExecutor2.NamedThreadFactory(tag));
                pools.put(tag, pool);
            }
        }
        pool.execute(runnable);
    }
}
