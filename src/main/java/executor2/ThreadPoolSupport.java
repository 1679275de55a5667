package executor2;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory and rejection handler that BoundedThreadPool and PriorityThreadPool are built with.
 */
public final class ThreadPoolSupport {
    private ThreadPoolSupport() {
    }

    /**
     * Names each thread "name-N" (N from 1) and gives it the pool's priority.
     */
    public static final class PoolThreadFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger(1);
        private final String name;
        private final int priority;

        public PoolThreadFactory(String name, int priority) {
            this.name = name;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, name + "-" + count.getAndIncrement());
            thread.setDaemon(false);
            thread.setPriority(priority);
            return thread;
        }
    }

    /**
     * A task the pool refuses runs on the submitting thread, unless the pool has been shut down,
     * in which case it is dropped.
     */
    public static final class PoolRejectedHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
            if (!executor.isShutdown()) {
                runnable.run();
            }
        }
    }
}
