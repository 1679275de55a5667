/*
 * Executor that hands each runnable to TaskExecutor2.runOnMainThread, running it on the main
 * looper thread.
 */
package executor;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        TaskExecutor2.runOnMainThread(runnable);
    }
}
