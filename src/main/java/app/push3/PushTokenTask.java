/*
 * Fetches the push token on a worker thread by sending a get-token request through
 * RequestDispatcher and blocking until its task completes. When notifyService is set and the token
 * is non-empty, it also binds to the app's own messaging service before returning the token. The
 * bundle carrying the token is stored on the connection.
 */
package app.push3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.hihonor.push.framework.aidl.entity.PushTokenResult;

import tasks.TaskSource;

import java.util.concurrent.Callable;

public final class PushTokenTask implements Callable<String> {

    public final HonorPushTaskRunner runner;

    // Whether a fetched token is also handed to the app's messaging service.
    public final boolean notifyService;

    public PushTokenTask(HonorPushTaskRunner honorPushTaskRunner, boolean notifyService) {
        this.runner = honorPushTaskRunner;
        this.notifyService = notifyService;
    }

    @Override
    public final String call() throws Exception {
        HonorPushTaskRunner honorPushTaskRunner = this.runner;
        honorPushTaskRunner.taskQueue.getClass();
        String str;
        try {
            PushRequest request = new GetTokenRequest();
            request.header = ActivityRecreateCompat.newHeader();
            RequestDispatcher dispatcher = RequestDispatcher.INSTANCE;
            dispatcher.getClass();
            TaskSource taskSource = request.taskSource = new TaskSource(2);
            Handler handler = dispatcher.handler;
            handler.sendMessage(handler.obtainMessage(1, request));
            // The awaited result is cast to PushTokenResult. Any failure in sending or waiting is
            // rethrown through wrapException.
            str = ((PushTokenResult) ActivityRecreateCompat.await((TaskFuture) taskSource.task)).getPushToken();
        } catch (Exception e2) {
            throw ActivityRecreateCompat.wrapException(e2);
        }
        if (this.notifyService && !TextUtils.isEmpty(str)) {
            Bundle bundle = new Bundle();
            bundle.putString("event_type", "down_msg_receive_token");
            bundle.putString("push_token", str);
            MessagingServiceConnection connection = new MessagingServiceConnection();
            Context context = honorPushTaskRunner.context;
            try {
                Intent intent = new Intent();
                // Restricting the intent to this app's package means it matches only a service
                // declared here for the messaging-event action.
                intent.setPackage(context.getPackageName());
                intent.setAction("com.hihonor.push.action.MESSAGING_EVENT");
                Context appContext = connection.context = context.getApplicationContext();
                connection.bundle = bundle;
                // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if needed. The
                // connection keeps the bundle and the application context.
                appContext.bindService(intent, connection, 1);
            } catch (Exception e) {
                // A binding failure is swallowed, so the token is still returned.
                e.getMessage();
            }
        }
        return str;
    }
}
