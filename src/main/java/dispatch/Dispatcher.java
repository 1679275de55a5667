package dispatch;

import android.os.Handler;
import android.os.Looper;

import app.autotrack.util.ExecutorHolder;

/**
 * Runs a task on the thread its kind names: MAIN on the main thread, WORKER on the tracker's
 * executor.
 */
public final class Dispatcher {
    public static final int MAIN = 1;
    public static final int WORKER = 2;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(int kind, Runnable task) {
        if (kind == MAIN) {
            mainHandler.post(task);
        } else {
            ExecutorHolder.getInstance();
            ExecutorHolder.executor.execute(task);
        }
    }
}
