/*
 * Pairs the shared main-thread executor from ExecutorHolder with a background pool of its own,
 * created when the singleton is built.
 */
package app.push3;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {

    public static final TaskExecutors INSTANCE = new TaskExecutors();
    public final Executor mainExecutor;
    public final ThreadPoolExecutor backgroundPool;

    public TaskExecutors() {
        ExecutorHolder INSTANCE2 = ExecutorHolder.INSTANCE;
        if (INSTANCE2.mainExecutor == null) {
            synchronized (INSTANCE2.lock) {
                if (INSTANCE2.mainExecutor == null) {
                    INSTANCE2.mainExecutor = new ExecutorHolder.MainThreadExecutor();
                }
            }
        }
        // Reuses ExecutorHolder's executor, creating it under the shared lock if absent, so both
        // holders post to the same instance.
        this.mainExecutor = INSTANCE2.mainExecutor;

        INSTANCE2.getClass();
        // A new pool, separate from ExecutorHolder.workerPool; idle core threads exit after one
        // second.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 10, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        this.backgroundPool = threadPoolExecutor;
    }
}
