/*
 * Holds the state shared through a static instance: two blocking task queues and a flag that
 * selects which one TaskDispatcher drains, the high-priority queue by default.
 */
package tracker;

import java.util.concurrent.LinkedBlockingQueue;

public final class TaskQueues {

    /**
     * TaskDispatcher creates this lazily under the TaskQueues class lock.
     */
    public static TaskQueues instance;

    public boolean useHighPriority = true;

    public final LinkedBlockingQueue<Runnable> highPriorityQueue = new LinkedBlockingQueue<>();
    public final LinkedBlockingQueue<Runnable> lowPriorityQueue = new LinkedBlockingQueue<>();
}
