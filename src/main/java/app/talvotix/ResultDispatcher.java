/*
 * Holds one target whose type depends on the constructor used: a TaskFuture settled by complete or
 * fail, a TimeListener list reset by clearEffects, a HashMap, or a Callback. Each method casts
 * target to the type it needs, so calling a method that does not match the stored type throws
 * ClassCastException.
 */
package app.talvotix;

import timing.TimeListener;
import app.push3.TaskFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResultDispatcher {
    public Object target;

    /**
     * Code 2 stores a new TaskFuture, 3 leaves target null, 4 stores a new ArrayList, and any
     * other code stores a HashMap.
     */
    public ResultDispatcher(int i2) {
        switch (i2) {
            case 2:
                this.target = new TaskFuture();
                return;
            case 3:
                return;
            case 4:
                this.target = new ArrayList();
                clearEffects();
                return;
            default:
                this.target = new HashMap();
                return;
        }
    }

    public final void clearEffects() {
        List<TimeListener> list = (List) this.target;
        for (TimeListener timeListener : list) {
            timeListener.clearEffectTimeInfos();
            timeListener.setGlobalEffect(false);
        }
    }

    public final void complete(Object obj) {
        TaskFuture taskFuture = (TaskFuture) this.target;
        synchronized (taskFuture.lock) {
            // Only the first complete or fail call settles the future, and later calls are
            // ignored. notifyAll wakes threads waiting on the lock, and the listeners run while
            // the lock is still held.
            if (!taskFuture.done) {
                taskFuture.done = true;
                taskFuture.delegate = obj;
                taskFuture.lock.notifyAll();
                taskFuture.notifyListeners();
            }
        }
    }

    public final void fail(Exception exc) {
        TaskFuture taskFuture = (TaskFuture) this.target;
        synchronized (taskFuture.lock) {
            if (!taskFuture.done) {
                taskFuture.done = true;
                taskFuture.error = exc;
                taskFuture.lock.notifyAll();
                taskFuture.notifyListeners();
            }
        }
    }

    public ResultDispatcher(Callback callback) {
        this.target = callback;
    }
}
