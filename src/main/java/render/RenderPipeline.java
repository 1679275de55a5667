package render;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The thread that owns the custom-video GL work of the RTC engine. Tasks run in the order given;
 * release() lets the queued ones finish and ends the thread. Before start() (or after release())
 * there is no GL thread, and a task runs on the caller's thread.
 */
public final class RenderPipeline {
    private HandlerThread thread;
    private Handler handler;

    public final synchronized void start() {
        if (thread == null) {
            thread = new HandlerThread("RenderPipeline");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public final void runOnGlThread(Runnable task) {
        Handler h;
        synchronized (this) {
            h = handler;
        }
        if (h == null || h.getLooper() == Looper.myLooper()) {
            task.run();
        } else {
            h.post(task);
        }
    }

    public final synchronized void release() {
        if (thread != null) {
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }
}
