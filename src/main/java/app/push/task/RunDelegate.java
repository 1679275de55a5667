/*
 * Adapts a RunnableTask to Runnable by forwarding run to it on the calling thread.
 */
package app.push.task;

import task.RunnableTask;

public final class RunDelegate implements Runnable {
    public final RunnableTask delegate;

    public RunDelegate(RunnableTask runnableTask) {
        this.delegate = runnableTask;
    }

    @Override
    public final void run() {
        this.delegate.run();
    }
}
