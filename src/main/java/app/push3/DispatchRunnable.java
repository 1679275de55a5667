/*
 * Runs one of two actions chosen by kind. 0 delivers a finished token task's result to a
 * registered message service, and any other value submits a DeleteTokenTask with a callback. owner
 * and argument are cast differently in each branch, so callers must pair kind with matching
 * objects.
 */
package app.push3;

import org.json.JSONException;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public DispatchRunnable(int decider, Object owner, Object argument) {
        this.kind = decider;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The null check and the delivery both run under the owner's lock.
                synchronized (((IndexedAction) owner).lock) {
                    ServiceHolder serviceHolder = ((IndexedAction) owner).serviceHolder;
                    if (serviceHolder == null) {
                        return;
                    } else {
                        TaskFuture task = (TaskFuture) argument;
                        // With no service registered the result is dropped. A null payload, or a
                        // task that is not done without error, delivers nothing.
                        if (task.tryCancel()) {
                            PushToken payload = (PushToken) task.get();
                            if (payload != null) {
                                serviceHolder.service.b(payload);
                                return;
                            }
                            return;
                        } else if (task.getError() instanceof JSONException) {
                        }
                    }
                    return;
                }
            default:
                HonorPushTaskRunner runner = ((TorleTraDateSource) owner).runner;
                ResultCallback callback = (ResultCallback) argument;
                runner.submit(new DeleteTokenTask(runner), callback);
        }
    }
}
