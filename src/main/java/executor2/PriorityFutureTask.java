/*
 * Wraps a Runnable with its submission order so a priority queue can sort tasks by rank and then
 * by order.
 */
package executor2;

import app.proto.CommandCodes;

import java.util.concurrent.FutureTask;

/**
 * 优先级的FutureTask
 */
public final class PriorityFutureTask extends FutureTask<Runnable> implements Comparable {

    public final Runnable task;
    public final long order;

    public PriorityFutureTask(Runnable runnable, long order) {
        super(runnable, null);
        this.task = runnable;
        this.order = order;
    }

    // rank 较大者先执行；同级时先提交者先执行
    @Override
    public final int compareTo(Object o) {
        PriorityFutureTask other = (PriorityFutureTask) o;
        if (other == this) {
            return 0;
        } else {
            // A task that is not a PriorityRunnable counts as priority 1.
            int thisPriority = this.task instanceof PriorityRunnable ? ((PriorityRunnable) this.task).priority : 1;
            int otherPriority = other.task instanceof PriorityRunnable ? ((PriorityRunnable) other.task).priority : 1;
            // Returns 1 (runs later) when this rank is lower, or when ranks tie and this order is
            // not smaller, and never returns 0 for distinct tasks; e.g. equal ranks with orders 5
            // and 4 give 1 here, so order 4 runs first.
            return CommandCodes.rank(thisPriority) < CommandCodes.rank(otherPriority) || CommandCodes.rank(thisPriority) <= CommandCodes.rank(otherPriority) && this.order >= other.order ? 1 : -1;
        }
    }
}
