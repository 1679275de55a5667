// Plain stand-in for the game engine's native event dispatcher (the engine is not in the project):
// events the engine queues are handed to the main thread by one posted task, which runs handlePosted.
package com.dorviria.xeengine.xnative;

import java.util.ArrayDeque;

public class XEEventDispatcher {
    private final ArrayDeque<Runnable> pending = new ArrayDeque<>();

    public synchronized void queueEvent(Runnable event) {
        pending.add(event);
    }

    /** Runs the events queued so far, oldest first. */
    public static void handlePosted(XEEventDispatcher dispatcher) {
        while (true) {
            Runnable event;
            synchronized (dispatcher) {
                event = dispatcher.pending.poll();
            }
            if (event == null) return;
            event.run();
        }
    }
}
