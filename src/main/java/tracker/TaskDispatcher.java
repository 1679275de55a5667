/*
 * Drives tasks from the shared TaskQueues singleton. run blocks on whichever queue useHighPriority
 * selects, takes one Runnable and hands it to a single-thread executor, so tasks run one at a time
 * in the order taken, on a thread named TaskExecuteThread. The constructor creates the singleton
 * on first use, and run loops until an exception escapes.
 */
package tracker;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Takes tasks from the active queue and runs them one at a time.
 */
public final class TaskDispatcher implements Runnable {

    public TaskQueues queues;
    public ThreadPoolExecutor executor;

    public TaskDispatcher() {
        try {
            TaskQueues taskQueues;
            // The class lock ensures that concurrent constructors create only one TaskQueues
            // instance.
            synchronized (TaskQueues.class) {
                try {
                    if (TaskQueues.instance == null) {
                        TaskQueues.instance = new TaskQueues();
                    }
                } catch (Exception e) {
                }
                taskQueues = TaskQueues.instance;
            }
            queues = taskQueues;
            // One core thread, one maximum thread and an unbounded queue mean submitted tasks run
            // strictly one after another.
            executor = new ThreadPoolExecutor(1, 1,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue(), new ThreadNameFactory());
        } catch (Exception e) {
        }
    }

    @Override
    public final void run() {
        while (true) {

            try {

                TaskQueues taskQueues = queues;

                Runnable runnable = null;

                try {

                    // The flag is read on each pass. While the loop blocks on the high-priority
                    // queue, items in the low-priority queue wait even if the flag changes.
                    if (taskQueues.useHighPriority) {
                        runnable = taskQueues.highPriorityQueue.take();
                    } else {
                        runnable = taskQueues.lowPriorityQueue.take();
                    }
                } catch (Exception e) {
                }
                // If take was interrupted, runnable is still null, execute throws, and the outer
                // catch returns and ends the loop.
                executor.execute(runnable);
            } catch (Exception e) {
                return;
            }
        }
    }

}
