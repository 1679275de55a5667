// Stand-in for the face-verification SDK's background executor (served by no registry). Tasks run
// in order on one worker thread while the SDK's screens are open; five minutes after the last
// screen closes, idleTask stops that thread. Downloads handed to submit run on a separate pool.
package util.threadpool;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncExecutor {
    public static volatile boolean enabled;
    public static volatile boolean hasActivities;
    private static HandlerThread thread;
    private static Handler handler;
    private static final ExecutorService downloads = Executors.newCachedThreadPool();

    public static final Runnable idleTask = new Runnable() {
        @Override
        public void run() {
            if (!hasActivities) {
                stop();
            }
        }
    };

    private AsyncExecutor() {
    }

    public static synchronized void start() {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("face-async");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    private static synchronized void stop() {
        if (thread != null) {
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }

    public static synchronized Handler getHandler() {
        return handler;
    }

    public static void execute(Runnable task) {
        start();
        Handler h = getHandler();
        if (h != null) {
            h.post(task);
        }
    }

    public static void submit(Runnable task) {
        downloads.execute(task);
    }

    /** A screen is open again: the pending stop is called off. */
    public static void onActivitiesPresent() {
        Handler h = getHandler();
        if (h != null) {
            h.removeCallbacks(idleTask);
        }
    }
}
