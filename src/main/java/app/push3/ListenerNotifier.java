/*
 * Reacts when a TaskFuture completes, in one of two modes fixed by the constructor used. The int
 * parameter of the second constructor only selects mode 1.
 */
package app.push3;

import java.util.concurrent.Executor;

public final class ListenerNotifier implements EmojiTextStyle {

    public final Executor executor;
    public final LiveCommentInputController callback;
    public final Object lock;

    public final int mode;

    public ListenerNotifier(Executor executor, CompletionHandler task) {
        mode = 0;
        this.lock = new Object();
        this.callback = task;
        this.executor = executor;
    }

    public ListenerNotifier(Executor executor, CompletionHandler task, int ignored) {
        mode = 1;
        this.lock = new Object();
        this.callback = task;
        this.executor = executor;
    }

    @Override
    public final void onDone(TaskFuture task) {
        switch (mode) {
            // Mode 0 only waits until the task's lock is free.
            case 0:
                task.syncWait();
                return;
            default:
                // Mode 1 acts only when the task is not done without error. After waiting for the
                // lock, it runs a CallbackRunnable on the executor.
                if (!task.tryCancel()) {
                    task.syncWait();
                    Runnable runnable = new CallbackRunnable(1, this, task);
                    this.executor.execute(runnable);
                }
        }
    }
}
