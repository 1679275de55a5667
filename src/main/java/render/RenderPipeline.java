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
    /** The inputs drawn on each render request, and where the drawing starts in the view. */
    private final java.util.List<project.android.imageprocessing.input.a_2> inputs = new java.util.concurrent.CopyOnWriteArrayList<>();
    public int viewportX;
    public int viewportY;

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

    public final void addInput(project.android.imageprocessing.input.a_2 input) {
        if (input != null && !inputs.contains(input)) {
            inputs.add(input);
        }
    }

    public final void removeInput(project.android.imageprocessing.input.a_2 input) {
        inputs.remove(input);
    }

    /** Starts the GL thread and draws the inputs once. */
    public final void startRendering() {
        start();
        requestRender();
    }

    /** Draws every input on the GL thread; each hands its frame on to its targets. */
    public final void requestRender() {
        runOnGlThread(new Runnable() {
            @Override
            public void run() {
                for (project.android.imageprocessing.input.a_2 input : inputs) {
                    input.onDrawFrame();
                }
            }
        });
    }
}
