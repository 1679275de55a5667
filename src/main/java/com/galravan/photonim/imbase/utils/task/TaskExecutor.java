package com.galravan.photonim.imbase.utils.task;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The IM layer's worker pool: createAsycTask runs a Callable off the main thread and reports its
 * result to the listener on the main thread (see AsycTaskUtil).
 */
public final class TaskExecutor {

    private static volatile TaskExecutor instance;

    private final ExecutorService executor;

    private TaskExecutor() {
        final AtomicInteger count = new AtomicInteger();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "imbase-task-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public <T> void createAsycTask(Callable<T> task, AsycTaskUtil.OnTaskListener listener) {
        new AsycTaskUtil<T>(task, listener).execute(executor);
    }
}
