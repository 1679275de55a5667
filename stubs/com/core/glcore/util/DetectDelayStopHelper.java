// Stand-in for the GL core utilities of the media SDK (com.core.glcore), which no registry serves.
// Detectors that go unused are released a few frames later, not at once, so a detector switched off and on
// again between frames is not reloaded: delayRelease queues a release under the detector's id, each new frame
// counts the queued ones down and runs those that reach zero, and cancelRelease drops a queued one.
package com.core.glcore.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class DetectDelayStopHelper {
    /** Frames a detector may go unused before it is released. */
    public static final int DELAY_FRAMES = 30;

    private static final DetectDelayStopHelper INSTANCE = new DetectDelayStopHelper();

    private final Map<Integer, Pending> pending = new HashMap<>();

    private static final class Pending {
        int framesLeft = DELAY_FRAMES;
        final Runnable release;

        Pending(Runnable release) {
            this.release = release;
        }
    }

    public static DetectDelayStopHelper getInstance() {
        return INSTANCE;
    }

    /** Queues release under id unless one is queued already. */
    public synchronized void delayRelease(int id, Runnable release) {
        if (!pending.containsKey(id)) {
            pending.put(id, new Pending(release));
        }
    }

    public synchronized void cancelRelease(int id) {
        pending.remove(id);
    }

    public void onNewFrame() {
        Runnable[] due;
        synchronized (this) {
            if (pending.isEmpty()) {
                return;
            }
            java.util.List<Runnable> list = new java.util.ArrayList<>();
            for (Iterator<Pending> it = pending.values().iterator(); it.hasNext(); ) {
                Pending p = it.next();
                if (--p.framesLeft <= 0) {
                    it.remove();
                    list.add(p.release);
                }
            }
            due = list.toArray(new Runnable[0]);
        }
        for (Runnable r : due) {
            r.run();
        }
    }
}
