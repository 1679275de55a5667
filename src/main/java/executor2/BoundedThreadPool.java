/*
 * Thread pool over a LinkedBlockingQueue whose size limits, time unit, thread factory and
 * rejection handler all come from the caller.
 */
package executor2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 基于 LinkedBlockingQueue 的线程池
 */
public final class BoundedThreadPool extends ThreadPoolExecutor {
    public BoundedThreadPool(int coreSize,int maxSize, TimeUnit unit, LinkedBlockingQueue<Runnable> queue, ThreadPoolSupport.PoolThreadFactory threadFactory, ThreadPoolSupport.PoolRejectedHandler rejectedHandler) {

        // Idle keep-alive is fixed at 30000 in the caller's unit.
        super(coreSize, maxSize, 30_000L, unit, queue, threadFactory, rejectedHandler);
    }
}
