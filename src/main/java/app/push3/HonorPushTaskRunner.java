/*
 * Runs push tasks on a shared worker pool and reports each outcome through a ResultCallback on the
 * main thread. submit wraps the Callable in a Runnable that turns a result, an ApiException or any
 * other Exception into a main-thread runnable. It then hands that Runnable to ExecutorHolder's
 * lazily created pool.
 */
package app.push3;

import android.content.Context;

import com.normelix.gartalor.net.ApiException;

import app.push.DefaultIdSource;

import errors.PushError;

import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HonorPushTaskRunner {

    public final Context context;

    public final DefaultIdSource taskQueue;

    public HonorPushTaskRunner(Context context) {
        this.context = context;
        this.taskQueue = new DefaultIdSource();
    }

    public final <T> void submit(final Callable<T> task, final ResultCallback<T> callback) {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                ResultCallback callback2 = callback;
                HonorPushTaskRunner honorPushTaskRunner = HonorPushTaskRunner.this;

                try {
                    Object object = task.call();
                    honorPushTaskRunner.getClass();
                    // The result and the callback go to a runnable sent through runOnMainThread,
                    // so the callback moves from the worker to the main thread.
                    ExecutorHolder.runOnMainThread(new com.google.ar.core.c_2(callback2, object));
                } catch (ApiException e) {
                    // An ApiException keeps its own code and message; any other Exception maps to
                    // code 8003003 with the message "internal error."
                    int errorCode = e.getErrorCode();
                    String message = e.getMessage();
                    honorPushTaskRunner.getClass();
                    ExecutorHolder.runOnMainThread(new BaseUploader(callback2, errorCode, message));
                } catch (Exception e) {
                    PushError errorType = PushError.ERROR_NO_APPID;
                    honorPushTaskRunner.getClass();
                    ExecutorHolder.runOnMainThread(new BaseUploader(callback2, 8003003, "internal error."));
                }
            }
        };

        ExecutorHolder INSTANCE = ExecutorHolder.INSTANCE;
        if (INSTANCE.workerPool == null) {
            synchronized (INSTANCE.lock) {
                if (INSTANCE.workerPool == null) {
                    // The pool has core 1, max 10 and a one-second keep-alive. With the unbounded
                    // LinkedBlockingQueue, extra threads start only if the queue refuses a task,
                    // so tasks queue behind the single core thread, which may time out when idle.
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 10, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
                    threadPoolExecutor.allowCoreThreadTimeOut(true);
                    INSTANCE.workerPool = threadPoolExecutor;
                }
            }
        }

        INSTANCE.workerPool.execute(runnable);
    }
}
