/*
 * Gives every thread it creates the name TaskExecuteThread, so the dispatcher's worker can be
 * recognized in thread dumps.
 */
package tracker;

import java.util.concurrent.ThreadFactory;

public final class ThreadNameFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "TaskExecuteThread");
    }

}
