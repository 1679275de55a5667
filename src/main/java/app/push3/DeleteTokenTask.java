/*
 * Deletes the push token on a worker thread. It sends a delete request through RequestDispatcher,
 * blocks until that request's task completes, then clears the stored token; DispatchRunnable
 * submits it to HonorPushTaskRunner.
 */
package app.push3;

import android.content.Context;
import android.os.Handler;

import app.push.DefaultIdSource;
import app.router.CommonUtils;

import tasks.TaskSource;

import java.util.concurrent.Callable;

public final class DeleteTokenTask implements Callable<Void> {

    public final HonorPushTaskRunner runner;

    public DeleteTokenTask(HonorPushTaskRunner honorPushTaskRunner) {
        this.runner = honorPushTaskRunner;
    }

    @Override
    public final Void call() throws Exception {
        HonorPushTaskRunner honorPushTaskRunner = this.runner;
        DefaultIdSource defaultIdSource = honorPushTaskRunner.taskQueue;
        Context context = honorPushTaskRunner.context;
        // Throws NullPointerException if the runner's taskQueue is null.
        defaultIdSource.getClass();
        try {
            PushRequest request = new DeleteTokenRequest();
            request.header = ActivityRecreateCompat.newHeader();
            RequestDispatcher dispatcher = RequestDispatcher.INSTANCE;
            dispatcher.getClass();
            TaskSource taskSource = request.taskSource = new TaskSource(2);
            Handler handler = dispatcher.handler;
            // The TaskSource is stored on the request before the message is sent, so it is in
            // place when the handler receives the request.
            handler.sendMessage(handler.obtainMessage(1, request));
            ActivityRecreateCompat.await((TaskFuture) taskSource.task);
            // Reached only if await returns normally, so a failed delete keeps the saved token.
            CommonUtils.DEFAULT.savePushToken(context, null);
            return null;
        } catch (Exception e) {
            throw ActivityRecreateCompat.wrapException(e);
        }
    }
}
