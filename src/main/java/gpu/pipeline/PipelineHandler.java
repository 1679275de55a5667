/*
 * Delivers each handler message to one of the listener sets inherited from ListenerHandler, chosen
 * by the message code. Codes with a bit in 0xf00 go to output listeners. Other codes go by their
 * low byte: 0 and 1 go to object listeners, and anything else goes to generic frame listeners.
 * After every dispatch, whatever its code, the handler applies the queued removals and then any
 * requested flushes. A listener queued for removal during a message therefore still receives that
 * whole message.
 */
package gpu.pipeline;

import android.os.Looper;
import android.os.Message;

import java.util.Iterator;
import java.util.Objects;

import media.camera.DebugFlags;
import stream.Pusher;

public final class PipelineHandler extends ListenerHandler {
    @Override
    public final void handleMessage(Message message) {
        ObjectListener objectListener;
        // Bits in 0xf00 mark output events; the low nibble selects added (0) or removed (1).
        if ((message.what & 3840) > 0) {
            if (!this.outputListeners.isEmpty()) {
                synchronized (this.outputListeners) {
                    Iterator it = this.outputListeners.iterator();
                    while (it.hasNext()) {
                        OutputListener outputListener = (OutputListener) it.next();
                        // For example, code 0x101 has bit 8 set and low nibble 1, so it reaches
                        // onRemoved. A low nibble other than 0 or 1 reaches no output listener at
                        // all.
                        int m = message.what & 15;
                        if (m == 0) {
                            outputListener.onAdded(message.what, message.arg1, message.obj);
                        } else if (m == 1) {
                            outputListener.onRemoved(message.what, message.arg1, message.obj);
                        }
                    }
                }
            }
        } else {
            // Only codes with no bit in 0xf00 get here, and just the low byte picks the case; for
            // example, 0x1000 is handled as case 0.
            switch (message.what & 255) {
                case 0:
                    if (!objectListeners.isEmpty()) {
                        synchronized (objectListeners) {
                            Iterator it2 = objectListeners.iterator();
                            while (it2.hasNext()) {
                                objectListener = (ObjectListener) it2.next();
                                Objects.toString(objectListener);
                                Objects.toString(message.obj);
                                boolean debug = DebugFlags.enabled;
                                objectListener.onFrameReady(message.obj);
                            }
                        }
                        break;
                    } else {
                        break;
                    }
                case 1:
                    if (!objectListeners.isEmpty()) {
                        synchronized (objectListeners) {
                            // Pushers are notified before all other listeners.
                            Iterator it3 = objectListeners.iterator();
                            // The first pass notifies only Pusher listeners, and the second pass
                            // notifies every other listener. Each listener is one or the other, so
                            // each gets onFrameProcessed once per message.
                            while (it3.hasNext()) {
                                objectListener = (ObjectListener) it3.next();
                                if ((objectListener instanceof Pusher)) {
                                    Objects.toString(objectListener);
                                    Objects.toString(message.obj);
                                    boolean debug = DebugFlags.enabled;
                                    objectListener.onFrameProcessed(message.obj);
                                }
                            }


                            Iterator it4 = objectListeners.iterator();
                            while (it4.hasNext()) {
                                objectListener = (ObjectListener) it4.next();
                                if (!(objectListener instanceof Pusher)) {
                                    Objects.toString(objectListener);
                                    Objects.toString(message.obj);
                                    boolean debug = DebugFlags.enabled;
                                    objectListener.onFrameProcessed(message.obj);
                                }
                            }
                        }
                        break;
                    } else {
                        break;
                    }
                // Any low byte other than 0 or 1 lands here; what, arg1 and obj are passed on
                // unchanged.
                default:
                    if (!frameListeners.isEmpty()) {
                        synchronized (frameListeners) {
                            Iterator it5 = frameListeners.iterator();
                            while (it5.hasNext()) {
                                ((GenericListener) it5.next()).onMessage(message.what, message.arg1, message.obj);
                            }
                        }
                        break;
                    } else {
                        break;
                    }
            }
        }
        // Removals run after dispatch, so no set changes while its listeners are being called.
        // Each queue is emptied once it has been applied.
        if (!this.pendingFrameRemovals.isEmpty()) {
            synchronized (this.pendingFrameRemovals) {
                Iterator it6 = this.pendingFrameRemovals.iterator();
                while (it6.hasNext()) {
                    frameListeners.remove((GenericListener) it6.next());
                }
            }
            this.pendingFrameRemovals.clear();
        }
        if (!this.pendingOutputRemovals.isEmpty()) {
            synchronized (this.pendingOutputRemovals) {
                Iterator it7 = this.pendingOutputRemovals.iterator();
                while (it7.hasNext()) {
                    this.outputListeners.remove((OutputListener) it7.next());
                }
            }
            this.pendingOutputRemovals.clear();
        }
        if (!this.pendingObjectRemovals.isEmpty()) {
            synchronized (this.pendingObjectRemovals) {
                Iterator it8 = this.pendingObjectRemovals.iterator();
                while (it8.hasNext()) {
                    objectListeners.remove((ObjectListener) it8.next());
                }
            }
            this.pendingObjectRemovals.clear();
        }
        // A flush clears the whole listener set and discards its pending removals. Each flush
        // flag is reset once applied.
        if (this.flushFrames) {
            // The flags are only read here. A flush requested between messages therefore takes
            // effect after the next message of any code has been dispatched.
            this.pendingFrameRemovals.clear();
            frameListeners.clear();
            this.flushFrames = false;
        }
        if (this.flushObjects) {
            objectListeners.clear();
            this.pendingObjectRemovals.clear();
            this.flushObjects = false;
        }
        if (this.flushOutput) {
            this.pendingOutputRemovals.clear();
            this.outputListeners.clear();
            this.flushOutput = false;
        }
    }

    /**
     * The Looper chosen here decides which thread runs handleMessage and therefore every listener
     * callback.
     */
    protected PipelineHandler(Looper looper) {
        super(looper);
    }
}
