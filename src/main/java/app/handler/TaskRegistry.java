package app.handler;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import executor.TaskExecutor2;

/**
 * Background work kept under a tag (usually the screen or object that started it), so that
 * cancel(tag) takes back every task of that tag at once, e.g. when the screen goes away. Tasks run
 * on TaskExecutor2's pool of the given priority; an AsyncTask2 hands its result back on the main
 * thread, and nothing once it was cancelled.
 */
public final class TaskRegistry {
    /** Tag -> the tasks started under it that have not finished yet. */
    public static final ConcurrentHashMap<Object, List<Runnable>> tasks = new ConcurrentHashMap<>();

    public static void execute(int priority, Object tag, AsyncTask2 task) {
        task.tag = tag;
        register(tag, task);
        TaskExecutor2.execute(priority, task);
    }

    /** A plain task; one cancelled before it starts never runs. */
    public static void submit(int priority, final Object tag, final Runnable runnable) {
        Runnable tracked = new Runnable() {
            @Override
            public void run() {
                if (!isRegistered(tag, this)) {
                    return;
                }
                try {
                    runnable.run();
                } finally {
                    unregister(tag, this);
                }
            }
        };
        register(tag, tracked);
        TaskExecutor2.execute(priority, tracked);
    }

    public static synchronized void cancel(Object tag) {
        List<Runnable> list = tasks.remove(tag);
        if (list == null) {
            return;
        }
        for (Runnable task : list) {
            if (task instanceof AsyncTask2) {
                ((AsyncTask2) task).cancelled = true;
            }
        }
    }

    static synchronized void register(Object tag, Runnable task) {
        List<Runnable> list = tasks.get(tag);
        if (list == null) {
            List<Runnable> created = new CopyOnWriteArrayList<>();
            list = tasks.putIfAbsent(tag, created);
            if (list == null) {
                list = created;
            }
        }
        list.add(task);
    }

    static boolean isRegistered(Object tag, Runnable task) {
        List<Runnable> list = tasks.get(tag);
        return list != null && list.contains(task);
    }

    static synchronized void unregister(Object tag, Runnable task) {
        List<Runnable> list = tasks.get(tag);
        if (list != null) {
            list.remove(task);
            if (list.isEmpty()) {
                tasks.remove(tag, list);
            }
        }
    }

    /**
     * doInBackground runs on the pool; onSuccess or onError, then onFinish, run on the main
     * thread unless the task was cancelled meanwhile.
     */
    public abstract static class AsyncTask2 implements Runnable {
        volatile boolean cancelled;
        Object tag;

        public abstract Object doInBackground() throws Exception;

        public abstract void onSuccess(Object result);

        public abstract void onError(Exception e);

        /** Runs after onSuccess or onError. */
        public void onFinish() {
        }

        @Override
        public final void run() {
            if (cancelled) {
                return;
            }
            Object result = null;
            Exception error = null;
            try {
                result = doInBackground();
            } catch (Exception e) {
                error = e;
            }
            final Object value = result;
            final Exception failure = error;
            TaskExecutor2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    unregister(tag, AsyncTask2.this);
                    if (cancelled) {
                        return;
                    }
                    if (failure != null) {
                        onError(failure);
                    } else {
                        onSuccess(value);
                    }
                    onFinish();
                }
            });
        }
    }
}
