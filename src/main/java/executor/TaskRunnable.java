/*
 * Main-thread step of a cancel: calls the task's onCancelled, then removes it from the
 * running-task registry.
 */
package executor;

public final class TaskRunnable implements Runnable {
    public final TaskExecutor2.Task task;

    public TaskRunnable(TaskExecutor2.Task task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TaskExecutor2.Task task = this.task;
        task.onCancelled();
        task.unregister();
    }
}
