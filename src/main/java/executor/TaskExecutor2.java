/*
 * Runs background work on lazily created shared thread pools and delivers results on the Android
 * main thread. Pools live in groupMap under key -4 as an inner map from priority to pool; priority
 * 5 is the pool used by getThreadPool and submit. A Task moves through an atomic state (0 new, 1
 * running, 2 failed, 3 done, 4 cancelled, 5 interrupted after cancel), and run and cancel race on
 * compareAndSet so at most one of onResult, onError or onCancelled is posted. runningTasks holds
 * submitted tasks until a main-thread callback calls unregister.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class TaskExecutor2 {
    /**
     * Used only to size default pools, each of which gets cpuCount * 2 + 1 threads.
     */
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by synchronizing on itself; key -4 holds the priority-to-pool map.
     */
    public static final HashMap groupMap = new HashMap();
    /**
     * Maps each submitted task to the pool it went to; submit uses it to ignore a task already in
     * flight.
     */
    public static final ConcurrentHashMap runningTasks = new ConcurrentHashMap();
    public static MainThreadExecutor mainExecutor = null;

    static {
        new Timer();
    }

    public static abstract class Task<T> implements Runnable {
        /**
         * Holds the running thread for the length of run, so cancel knows which thread to
         * interrupt.
         */
        public volatile Thread worker;
        public final AtomicInteger state = new AtomicInteger(0);

        /**
         * Created on first use without locking; the executor holds no state, so any instance
         * behaves the same.
         */
        public static MainThreadExecutor getMainExecutor() {
            if (mainExecutor == null) {
                mainExecutor = new MainThreadExecutor();
            }
            return mainExecutor;
        }

        public abstract T doInBackground() throws Throwable;

        public abstract void onCancelled();

        public abstract void onError();

        public abstract void onResult(T t);

        public final void unregister() {
            runningTasks.remove(this);
        }

        @Override // java.lang.Runnable
        public final void run() {
            // A task cancelled before starting, or already running or finished, does not run
            // again.
            if (!this.state.compareAndSet(0, 1)) {
                return;
            }
            this.worker = Thread.currentThread();
            try {
                final T result = doInBackground();
                // If cancel moved the state to 4 while doInBackground ran, the result is dropped
                // here and only the cancel callback fires.
                if (!this.state.compareAndSet(1, 3)) {
                    return;
                }
                getMainExecutor().execute(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        Task.this.onResult(result);
                        Task.this.unregister();
                    }
                });
            } catch (InterruptedException e) {
                // Only an interrupt that follows a cancel is recorded, as state 5; no callback is
                // posted because cancel already posted onCancelled.
                this.state.compareAndSet(4, 5);
            } catch (Throwable th) {
                // A failure after a cancel likewise posts no onError.
                if (!this.state.compareAndSet(1, 2)) {
                    return;
                }
                getMainExecutor().execute(new Runnable() {
                    @Override // java.lang.Runnable
                    public final void run() {
                        Task.this.onError();
                        Task.this.unregister();
                    }
                });
            } finally {
                // Cleared under the lock that cancel interrupts under, so a late cancel can't
                // interrupt the next task that this pool thread runs.
                synchronized (this.state) {
                    this.worker = null;
                }
            }
        }
    }

    /**
     * Gives onCancelled and onError no visible work, so a subclass supplies just doInBackground
     * and onResult.
     */
    public static abstract class VoidTask<T> extends Task<T> {
        @Override // executor.TaskExecutor2.Task
        public final void onCancelled() {
            Objects.toString(Thread.currentThread());
        }

        @Override // executor.TaskExecutor2.Task
        public final void onError() {
        }
    }

    /**
     * The inherited AtomicLong counts threads made by this factory, starting at 0.
     */
    public static final class NamedThreadFactory extends AtomicLong implements ThreadFactory {
        public static final AtomicInteger poolIndex = new AtomicInteger(1);
        public final String poolPrefix;
        public final int threadPriority;

        public NamedThreadFactory(String name) {
            String concat;
            // Names come out as io-pool-1-thread-0: the static poolIndex numbers factories across
            // the process, the instance counter numbers threads.
            StringBuilder builder = new StringBuilder(name).append("-pool-");
            builder.append(poolIndex.getAndIncrement());
            builder.append("-thread-");
            concat = builder.toString();
            this.poolPrefix = concat;
            // 5 equals Thread.NORM_PRIORITY.
            this.threadPriority = 5;
        }

        @Override // java.util.concurrent.ThreadFactory
        public final Thread newThread(Runnable runnable) {
            Thread thread = new SafeThread(runnable, this.poolPrefix + getAndIncrement());
            thread.setDaemon(false);
            thread.setUncaughtExceptionHandler(new PrintingExceptionHandler());
            thread.setPriority(this.threadPriority);
            return thread;
        }
    }

    /**
     * Unbounded queue (capacity Integer.MAX_VALUE) that knows its pool, which the TaskThreadPool
     * constructor sets.
     */
    public static final class TaskQueue extends LinkedBlockingQueue<Runnable> {
        public final int capacity;
        public volatile TaskThreadPool pool;

        public TaskQueue() {
            super(Integer.MAX_VALUE);
            this.capacity = Integer.MAX_VALUE;
        }

        @Override // java.util.concurrent.LinkedBlockingQueue, java.util.AbstractQueue, java.util.Queue, java.util.concurrent.BlockingQueue
        public final boolean offer(Runnable runnable) {
            // Refuse queueing when full so the pool can still spawn threads
            if (this.capacity <= size() && this.pool != null && this.pool.getPoolSize() < this.pool.getMaximumPoolSize()) {
                return false;
            }
            return super.offer(runnable);
        }
    }

    public static final class TaskThreadPool extends ThreadPoolExecutor {
        public final AtomicInteger activeCount;
        public final TaskQueue taskQueue;

        public TaskThreadPool(int i, int i2, long j, TimeUnit timeUnit, TaskQueue taskQueue, NamedThreadFactory namedThreadFactory) {
            // AbortPolicy throws RejectedExecutionException, which execute below catches.
            super(i, i2, j, timeUnit, taskQueue, namedThreadFactory, new ThreadPoolExecutor.AbortPolicy());
            this.activeCount = new AtomicInteger();
            // Links the queue back to this pool so offer can compare pool sizes.
            taskQueue.pool = this;
            this.taskQueue = taskQueue;
        }

        public static TaskThreadPool createDefault() {
            // Core and maximum size are equal, so the pool is fixed at this size; 4 CPUs give 9
            // threads.
            int poolSize = (TaskExecutor2.cpuCount * 2) + 1;
            return new TaskThreadPool(poolSize, poolSize, 30L, TimeUnit.SECONDS, new TaskQueue(), new NamedThreadFactory("io"));
        }

        @Override // java.util.concurrent.ThreadPoolExecutor
        public final void afterExecute(Runnable runnable, Throwable th) {
            // Balances the increment in execute once a task finishes, whether or not it threw.
            this.activeCount.decrementAndGet();
            super.afterExecute(runnable, th);
        }

        @Override // java.util.concurrent.ThreadPoolExecutor, java.util.concurrent.Executor
        public final void execute(Runnable runnable) {
            // After shutdown tasks are dropped silently instead of being rejected.
            if (isShutdown()) {
                return;
            }
            // Counted before the handoff, so the count includes queued tasks as well as running
            // ones.
            this.activeCount.incrementAndGet();
            try {
                super.execute(runnable);
            } catch (RejectedExecutionException e) {
                // A rejected task is pushed straight onto the queue for a worker to take later; it
                // stays counted until afterExecute runs for it.
                this.taskQueue.offer(runnable);
            } catch (Throwable th) {
                this.activeCount.decrementAndGet();
            }
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously inside the caller; otherwise it is
        // queued behind pending main-looper messages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static ExecutorService getThreadPool() {
        synchronized (groupMap) {
            // Shared pool is created lazily and cached under fixed keys
            Map map = (Map) groupMap.get(-4);
            ExecutorService executorService;
            if (map == null) {
                ConcurrentHashMap pools = new ConcurrentHashMap();
                executorService = TaskThreadPool.createDefault();
                pools.put(5, executorService);
                groupMap.put(-4, pools);
            } else {
                executorService = (ExecutorService) map.get(5);
                if (executorService == null) {
                    executorService = TaskThreadPool.createDefault();
                    map.put(5, executorService);
                }
            }
            return executorService;
        }
    }

    /**
     * Runs a plain task on the pool kept for its priority in the shared group;
     * each priority's pool is created on first use.
     */
    public static void execute(int priority, Runnable runnable) {
        ExecutorService pool;
        synchronized (groupMap) {
            // Makes sure the -4 map exists; the groupMap lock is reentrant, so the nested
            // synchronized block does not block.
            getThreadPool();
            Map map = (Map) groupMap.get(-4);
            // Priority 5 yields the same pool as getThreadPool; any other value gets a pool of its
            // own.
            pool = (ExecutorService) map.get(priority);
            if (pool == null) {
                pool = TaskThreadPool.createDefault();
                map.put(priority, pool);
            }
        }
        pool.execute(runnable);
    }

    public static void submit(final VoidTask voidTask) {
        final Executor threadPool = getThreadPool();
        ConcurrentHashMap concurrentHashMap = runningTasks;
        synchronized (concurrentHashMap) {
            // A task still registered is ignored until one of its callbacks calls unregister.
            if (concurrentHashMap.get(voidTask) != null) {
                return;
            }
            concurrentHashMap.put(voidTask, threadPool);
        }
        threadPool.execute(voidTask);
    }

    public static void cancel(Task task) {
        if (task == null) {
            return;
        }
        synchronized (task.state) {
            // Only a new or running task can be cancelled; finished, failed or already cancelled
            // tasks are left as they are.
            if (!task.state.compareAndSet(0, 4) && !task.state.compareAndSet(1, 4)) {
                return;
            }
            // worker is null if the task hasn't started or has left run, so there is nothing to
            // interrupt.
            if (task.worker != null) {
                task.worker.interrupt();
            }
        }
        // onCancelled runs on the main thread even if the task never started; when its run comes
        // later it sees state 4 and returns at once.
        Task.getMainExecutor().execute(new TaskRunnable(task));
    }
}
