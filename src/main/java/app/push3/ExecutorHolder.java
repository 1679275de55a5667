/*
 * Shares one lazily created main-thread executor and one worker pool across the push classes, both
 * guarded by a single lock.
 */
package app.push3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorHolder {

    public static final ExecutorHolder INSTANCE = new ExecutorHolder();
    public final Object lock = new Object();
    public volatile MainThreadExecutor mainExecutor;
    public volatile ThreadPoolExecutor workerPool;

    public static void runOnMainThread(Runnable task) {
        // On the main thread the task runs synchronously; from any other thread it is posted
        // instead.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
        } else {
            ExecutorHolder INSTANCE = ExecutorHolder.INSTANCE;
            // Double-checked creation: the volatile field plus the lock mean concurrent callers
            // create only one MainThreadExecutor.
            if (INSTANCE.mainExecutor == null) {
                synchronized (INSTANCE.lock) {
                    if (INSTANCE.mainExecutor == null) {
                        INSTANCE.mainExecutor = new MainThreadExecutor();
                    }
                }
            }

            INSTANCE.mainExecutor.execute(task);
        }
    }

    public static final class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable r) {
            // Each call creates a new Handler on the main Looper and queues the runnable at the
            // end of its queue.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(r);
        }
    }
}
