/*
 * Runnable carrying a priority, always 1 as constructed here, that PriorityFutureTask reads when
 * ordering.
 */
package executor2;

/** 优先级 Runnable，提交时根据优先级调整排序。 */
public abstract class PriorityRunnable implements Runnable {
    public final int priority;

    public PriorityRunnable() {
        priority = 1;
    }

    @Override
    public final boolean equals(Object other) {
        // Counts as equal to a PriorityFutureTask wrapping this exact object, so a queue lookup by
        // the bare runnable matches its wrapper.
        if (other instanceof PriorityFutureTask) {
            Runnable task = ((PriorityFutureTask) other).task;
            if (task instanceof PriorityRunnable) {
                return task == this;
            }
        }
        return super.equals(other);
    }
}
