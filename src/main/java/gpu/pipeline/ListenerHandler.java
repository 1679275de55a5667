/*
 * Android Handler base holding three listener sets, each with a pending-removal set and a flush
 * flag. The three sets are generic frame, object and output listeners. PipelineHandler dispatches
 * messages to these sets and applies the removals and flushes.
 */
package gpu.pipeline;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArraySet;

public class ListenerHandler extends Handler {
    /**
     * Copy-on-write sets allow adds from other threads while the handler thread iterates. Both the
     * adders in PipelineManager and the dispatcher also synchronize on the set itself.
     */
    public final CopyOnWriteArraySet<GenericListener> frameListeners;
    public boolean flushFrames;
    public boolean flushObjects;
    public boolean flushOutput;
    public final CopyOnWriteArraySet<ObjectListener> objectListeners;
    public final CopyOnWriteArraySet<OutputListener> outputListeners;
    /**
     * Listeners are queued here instead of being removed directly, so that no set changes while it
     * is being dispatched to.
     */
    public final CopyOnWriteArraySet<GenericListener> pendingFrameRemovals;
    public final CopyOnWriteArraySet<ObjectListener> pendingObjectRemovals;
    public final CopyOnWriteArraySet<OutputListener> pendingOutputRemovals;

    public interface GenericListener {
        void onMessage(int what, int arg1, Object obj);
    }

    public interface MarkerListener {
    }

    public interface ObjectListener {
        void onFrameProcessed(Object obj);

        void onFrameReady(Object obj);
    }

    public interface OutputListener {
        void onAdded(int what, int arg1, Object obj);

        void onRemoved(int what, int arg1, Object obj);
    }

    public ListenerHandler(Looper looper) {
        super(looper);
        this.flushFrames = false;
        this.flushOutput = false;
        this.flushObjects = false;
        this.outputListeners = new CopyOnWriteArraySet<>();
        this.frameListeners = new CopyOnWriteArraySet<>();
        this.objectListeners = new CopyOnWriteArraySet<>();
        this.pendingFrameRemovals = new CopyOnWriteArraySet<>();
        this.pendingOutputRemovals = new CopyOnWriteArraySet<>();
        this.pendingObjectRemovals = new CopyOnWriteArraySet<>();
    }
}
