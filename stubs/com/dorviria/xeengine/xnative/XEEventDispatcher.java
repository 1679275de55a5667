// Plain stand-in for the game engine's native event dispatcher (the engine is not in the project):
// events the engine queues are handed to the main thread by one posted task, which runs handlePosted.
package com.dorviria.xeengine.xnative;

import com.dorviria.xeengine.cv.bean.CVSegmentInfo;
import com.dorviria.xeengine.cv.bean.XEFaceSegmentInfo;
import com.dorviria.xeengine.cv.bean.XETTHeartInfo;
import com.dorviria.xeengine.event.IXEventDispatcher;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class XEEventDispatcher implements IXEventDispatcher {
    private final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    /** What reached the engine thread: the latest detection results and every event id, in order. */
    public XETTHeartInfo heartInfo;
    public XEFaceSegmentInfo faceSegmentInfo;
    public CVSegmentInfo segmentInfo;
    public final List<Long> events = new ArrayList<>();
    public final List<Object> items = new ArrayList<>();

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

    @Override
    public void dispatchSegmentInfo(CVSegmentInfo info) {
        dispatchSegment(this, info);
    }

    @Override
    public void dispatchTTHeartInfo(XETTHeartInfo info) {
        dispatchHeartInfo(this, info);
    }

    public static void dispatchHeartInfo(XEEventDispatcher dispatcher, XETTHeartInfo info) {
        dispatcher.heartInfo = info;
    }

    public static void dispatchFaceSegment(XEEventDispatcher dispatcher, XEFaceSegmentInfo info) {
        dispatcher.faceSegmentInfo = info;
    }

    public static void dispatchSegment(XEEventDispatcher dispatcher, CVSegmentInfo info) {
        dispatcher.segmentInfo = info;
    }

    public static void deliverEvents(XEEventDispatcher dispatcher, long[] events) {
        for (long event : events) {
            dispatcher.events.add(event);
        }
    }

    /** Delivers a batch of items (touch points, detected objects) to the engine thread. */
    public static void h(XEEventDispatcher dispatcher, List<?> items) {
        dispatcher.items.addAll(items);
    }
}
